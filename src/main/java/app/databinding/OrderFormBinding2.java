/*
 * Abstract binding for a search screen. It exposes the toolbar, fragment container, title, icon,
 * search input and clear button as final fields, and holds a SearchViewModel that a concrete
 * subclass sets through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class OrderFormBinding2 extends ViewDataBinding {
    @Bindable
    protected app.ui.search.SearchViewModel viewModel;
    @NonNull
    
    public final ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar toolbar;
    @NonNull
    
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    
    public final android.widget.TextView titleText;
    @NonNull
    
    public final android.widget.ImageView iconView;
    @NonNull
    
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.ImageView clearButton;


    protected OrderFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar toolbar
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , android.widget.TextView titleText
        , android.widget.ImageView iconView
        , android.widget.ImageView clearButton
        , android.widget.ImageView closeIcon
        , android.widget.LinearLayout contentLayout
        , android.widget.EditText searchInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
        this.titleText = titleText;
        this.iconView = iconView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }
    public abstract void setViewModel(@Nullable app.ui.search.SearchViewModel ViewModel);

}
