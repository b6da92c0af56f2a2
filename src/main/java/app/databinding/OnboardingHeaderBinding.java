package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The bottom navigation layout, included by the main activity and the onboarding screen; its root
 * is the navigation view itself.
 */
public abstract class OnboardingHeaderBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  protected OnboardingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
  }
}
