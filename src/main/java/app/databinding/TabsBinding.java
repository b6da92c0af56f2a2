/*
 * Abstract holder for a tabbed layout: an expandable toolbar, a TabLayout and a ViewPager2, plus
 * two included bindings for an avatar header and a section. It declares no variables, so the
 * concrete binding has only views to map. The constructor stores each one unchanged as a public
 * final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

public abstract class TabsBinding extends ViewDataBinding {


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

    protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount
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

}
