/*
 * Abstract binding for a host layout that pairs an included bottom navigation binding with a
 * fragment container view. Subclasses such as NavHostBinding pass both in from their mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBinding extends ViewDataBinding {

    protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount, OnboardingHeaderBinding bottomNavigation, FragmentContainerView navHost
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.navHost = navHost;
    }
    public final OnboardingHeaderBinding bottomNavigation;
    public final FragmentContainerView navHost;

}
