/*
 * Declares handles for a list screen with a RecyclerView and a ProgressBar, plus a MenuViewModel
 * variable that subclasses receive through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MenuViewModel;
import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

public abstract class RecyclerProgressBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
  protected MenuViewModel mViewModel;

    /**
     * The expandableToolbar argument is accepted but not kept as a field; only the list and
     * progress views are exposed.
     */
    protected RecyclerProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExpandableToolbar expandableToolbar, RecyclerView recyclerView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
    public abstract void setModel(@Nullable MenuViewModel model);
}
