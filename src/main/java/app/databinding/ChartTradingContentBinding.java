package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.order.OrderViewModel;

/**
 * The order panel at the bottom of the chart screens (chart_trading_content): the sheet, its
 * expand arrow, the sell and buy buttons and the quantity section, bound to the order view model.
 */
public abstract class ChartTradingContentBinding extends ViewDataBinding {
  public final View bottomSheetLayout;

  public final View arrowView;

  public final Button sellButton;

  public final Button buyButton;

  public final OrderFormLayoutBinding orderQuantitySection;

  protected OrderViewModel orderViewModel;

  protected ChartTradingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSheetLayout, View arrowView, Button sellButton, Button buyButton,
      OrderFormLayoutBinding orderQuantitySection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLayout = bottomSheetLayout;
    this.arrowView = arrowView;
    this.sellButton = sellButton;
    this.buyButton = buyButton;
    this.orderQuantitySection = orderQuantitySection;
  }

  public OrderViewModel getOrderViewModel() {
    return orderViewModel;
  }

  public abstract void setOrderViewModel(OrderViewModel orderViewModel);
}
