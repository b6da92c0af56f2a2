/*
 * Holds the RecyclerView of a list layout and a protected CommentaryViewModel field. A subclass
 * binds that model in setListItem; the constructor passes the root and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.CommentaryViewModel;

public abstract class ListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    protected CommentaryViewModel mItem;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount,
                          RecyclerView recycler) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recycler;
    }


    public abstract void setListItem(CommentaryViewModel model);
}
