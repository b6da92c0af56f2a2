/*
 * Abstract binding for an instrument chart screen that exposes the coordinator root, a chart view
 * and the binding of an included toolbar layout, and takes a chart view model through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import wh.InstrumentTradingChartViewModel;

import ua.gartevan.tradingview.TradingView;

public abstract class TradingLayoutBinding extends ViewDataBinding {
  public final CoordinatorLayout rootView;

  /**
   * Nested binding of the included toolbar, not a view.
   */
  public final ChartTradingContentBinding toolbar;

  public final TradingView chartView;

  protected InstrumentTradingChartViewModel mViewModel;

  protected TradingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootView, ChartTradingContentBinding toolbar,
      ConstraintLayout contentLayout, TradingView chartView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chartView = chartView;
  }

  public abstract void setViewModel(InstrumentTradingChartViewModel viewModel);
}
