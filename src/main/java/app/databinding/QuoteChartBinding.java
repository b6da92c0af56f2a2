/*
 * Abstract binding for an instrument quote and chart layout. It exposes public final text views,
 * buttons, image buttons, groups, a chart view, an icon and an included
 * ChartTradingContentBinding. It also holds a protected InstrumentChartViewModel and
 * ObservableBoolean that subclasses set through setModel and setVisible. The constructor receives
 * 21 views in layout order and stores 18 of them; the instrumentQuote constraint layout and both
 * guidelines are not kept in fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.ui.chart.InstrumentChartViewModel;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartView;
import com.fenvetro.dxmarket.client.util.DispatchPressedImageButton;

public abstract class QuoteChartBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final Button firstButton;

  public final Button secondButton;

  public final Group firstGroup;

  public final DispatchPressedImageButton firstImageButton;

  public final DispatchPressedImageButton secondImageButton;

  public final DispatchPressedImageButton thirdImageButton;

  public final Button thirdButton;

  public final ChartTradingContentBinding chartTradingContent;

  public final ChartView chartView;

  public final Group secondGroup;

  public final TextView firstLabel;

  public final ImageView iconView;

  public final TextView secondLabel;

  public final Group thirdGroup;

  public final TextView emptyStateText;

  public final TextView tipText;

  /**
   * This is the chart model a subclass stores in setModel and reads when binding.
   */
  protected InstrumentChartViewModel model;

  /**
   * This is the flag a subclass stores in setVisible.
   */
  protected ObservableBoolean visible;

  protected QuoteChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, Button firstButton, Button secondButton,
      Group firstGroup, DispatchPressedImageButton firstImageButton,
      DispatchPressedImageButton secondImageButton, ConstraintLayout instrumentQuote,
      DispatchPressedImageButton thirdImageButton, Button thirdButton,
      ChartTradingContentBinding chartTradingContent, ChartView chartView, Group secondGroup,
      TextView firstLabel, ImageView iconView, Guideline iconTopGuideline, TextView secondLabel,
      Guideline iconBottomGuideline, Group thirdGroup, TextView emptyStateText, TextView tipText) {
    // _localFieldCount sizes the registration slots a subclass can use for observables such as
    // visible.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstGroup = firstGroup;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.thirdImageButton = thirdImageButton;
    this.thirdButton = thirdButton;
    // This is the binding of an included layout, kept so callers can reach that layout's views
    // through it.
    this.chartTradingContent = chartTradingContent;
    this.chartView = chartView;
    this.secondGroup = secondGroup;
    this.firstLabel = firstLabel;
    this.iconView = iconView;
    this.secondLabel = secondLabel;
    this.thirdGroup = thirdGroup;
    this.emptyStateText = emptyStateText;
    this.tipText = tipText;
  }

  /**
   * Concrete bindings implement this setter to store the model and schedule a rebind.
   */
  public abstract void setModel(InstrumentChartViewModel model);

  /**
   * Concrete bindings implement this setter to store the flag and schedule a rebind.
   */
  public abstract void setVisible(ObservableBoolean visible);
}
