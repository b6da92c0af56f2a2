/*
 * Abstract binding exposing a group, a ViewPager2, a TabLayout and a Toolbar, plus a protected
 * InstrumentDetailsViewModel presenter. Subclasses set the presenter through setPresenter; the
 * constructor stores the four views in the order given.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import instrument.details.InstrumentDetailsViewModel;

public abstract class TabPagerBinding extends ViewDataBinding {
  public final Group group;

  public final ViewPager2 pager;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  /**
   * This stays null until a subclass's setPresenter stores a model.
   */
  protected InstrumentDetailsViewModel presenter;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, ViewPager2 pager, TabLayout tabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  public abstract void setPresenter(InstrumentDetailsViewModel presenter);
}
