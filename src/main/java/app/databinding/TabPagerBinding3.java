/*
 * Abstract binding for a tabbed screen. It exposes an included app-bar binding, the tab strip, an
 * included ToolbarTitleBinding kept as emptyState and a ViewPager2, and holds the category tabs
 * view model that subclasses apply through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.categories.CategoryTabsViewModel;

public abstract class TabPagerBinding3 extends ViewDataBinding {


    @NonNull
    public final SpinnerPairBinding appBar;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ToolbarTitleBinding emptyState;
    @NonNull
    public final ViewPager2 viewPager;
    @Nullable
    protected CategoryTabsViewModel viewModel;


    protected TabPagerBinding3(Object something, View eyebrow, int canadia, SpinnerPairBinding namespaceapp, TabLayout tabLayout
            , ToolbarTitleBinding appBarLayout, ViewPager2 coordinatorLayout) {
        super(something, eyebrow, canadia);
        // Parameters are stored in declaration order, so the ToolbarTitleBinding argument becomes
        // emptyState and the ViewPager2 argument becomes viewPager.
        this.appBar = namespaceapp;
        this.tabs = tabLayout;
        this.emptyState = appBarLayout;
        this.viewPager = coordinatorLayout;
    }

    public abstract void setViewModel(@Nullable CategoryTabsViewModel sysutil);

}
