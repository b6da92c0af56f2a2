/*
 * Abstract binding base for a search screen: a toolbar, a search text input and a RecyclerView
 * list. It also declares a protected SearchViewModel field and an abstract setViewModel that
 * concrete subclasses implement.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.search.SearchViewModel;

public abstract class ToolbarSearchBinding extends ViewDataBinding {

    protected ToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchInput, RecyclerView list, Toolbar toolbar
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.list = list;
        this.toolbar = toolbar;
    }
    public final EditText searchInput;
    public final RecyclerView list;
    public final Toolbar toolbar;
    protected SearchViewModel viewModel;
    public abstract void setViewModel(SearchViewModel viewModel);
}
