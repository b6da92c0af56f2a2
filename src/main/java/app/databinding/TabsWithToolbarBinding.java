/*
 * Holds the same views as the plain tabs binding (toolbar, TabLayout, ViewPager2 and two included
 * bindings) plus a HomeTabsViewModel variable. The constructor stores the views and passes the
 * observable-field count to ViewDataBinding. Setting the view model, and whatever views depend on
 * it, is left to the concrete subclass through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.home.HomeTabsViewModel;
import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

public abstract class TabsWithToolbarBinding extends ViewDataBinding {


    // variables
    @Nullable
    protected HomeTabsViewModel viewModel;
    // views
    @NonNull
    public final AvatarBinding toolbarBinding;
    @NonNull
    public final ProgressBindingBase sectionBinding;
    @NonNull
    public final ExpandableToolbar toolbar;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager2 pager;

    protected TabsWithToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarBinding toolbarBinding, ProgressBindingBase sectionBinding
        , ExpandableToolbar toolbar, TabLayout tabs
        , ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.toolbarBinding = toolbarBinding;
        this.sectionBinding = sectionBinding;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.pager = pager;
    }

    /**
     * Declared abstract; the concrete binding decides which views react to the view model.
     */
    public abstract void setViewModel(@Nullable HomeTabsViewModel viewModel);

}
