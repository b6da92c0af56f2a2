/*
 * Abstract binding for a screen with a toolbar, tab layout and ViewPager2, exposed as public final
 * fields. A subclass implements setViewModel to hold and bind a verification center view model.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.media.VerificationCenterViewModel;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    protected VerificationCenterViewModel viewModel;

    public abstract void setViewModel(VerificationCenterViewModel viewModel);

    /**
     * Returns whatever the subclass last stored, or null before any view model is set.
     */
    public VerificationCenterViewModel getViewModel() {
        return viewModel;
    }

    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.pager = viewPager;
    }

}
