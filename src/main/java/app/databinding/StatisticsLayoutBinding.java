/*
 * Abstract binding for the statistics layout that holds two view models for a subclass and exposes
 * the layout's views as public final fields. The constructor forwards the component, the root view
 * and the observable-field count to ViewDataBinding, then stores each passed view once. The
 * abstract setters let StatisticsFragmentBinding record a model and schedule its binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import app.statistics.InstrumentInfoViewModel;
import app.statistics.StatisticsFieldsHandler;

public abstract class StatisticsLayoutBinding extends ViewDataBinding {

    // --- Bindable Fields ---
    protected InstrumentInfoViewModel opinionViewModel;
    /**
     * Both model fields start null and are written by the subclass setters. The subclass copies
     * them into locals before each binding pass and before handling a click.
     */
    protected StatisticsFieldsHandler    statisticsViewModel;

    // --- Public Views ---
    public final FlexboxLayout tagsLayout;
    /**
     * In StatisticsFragmentBinding, tagsLayout, contentLayout, extraView and iconView follow
     * isBlendContentVisible(), while titleView shows when it is false.
     */
    public final LinearLayout  contentLayout;
    public final TextView      titleView;
    public final TextView      availableHoursView;
    /**
     * valueView receives the available-hours value text, and availableHoursView holds its caption
     * key.
     */
    public final TextView      valueView;
    /**
     * changeView and labelView take the bearish and bullish trend texts, and they are shown only
     * while isTradersTrendVisible() is true.
     */
    public final TextView      changeView;
    public final TextView      extraView;
    public final ImageView     iconView;
    public final TextView      labelView;

    /**
     * priceView shows the close quote value, while highView and lowView receive the
     * trading-conditions and daily-change caption keys.
     */
    public final TextView   priceView;
    public final TextView   highView;
    public final View divider;
    public final TextView   lowView;
    /**
     * progressSlider takes getDailyChangeBidValue() as its progress.
     */
    public final AppCompatSeekBar         progressSlider;

    /**
     * arrowIcon carries the trading-conditions click listener, which has source id 3.
     */
    public final ImageView arrowIcon;
    public final TextView openLabelView;
    public final TextView closeLabelView;
    /**
     * The separator views and the divider come from id-only slots 41 to 47 and receive no binding.
     */
    public final View    separatorView;

    public final TextView     leverageView;

    public final TextView netChangeLabelView;
    /**
     * statusView shows the low quote value, and netChangeLabelView shows the leverage value.
     */
    public final TextView statusView;

    public final View separatorTwoView;
    public final TextView netChangeView;
    /**
     * percentChangeView shows the net change together with its colour, and traderTrendView shows
     * the open quote value.
     */
    public final TextView percentChangeView;
    public final TextView traderTrendView;

    public final View separatorThreeView;

    public final TextView        percentChangeLabelView;
    /**
     * volumeView shows the percent change text and its colour.
     */
    public final TextView        volumeView;
    public final View    separatorFourView;

    public final TextView traderTrendLabelView;
    /**
     * trendIcon carries the listener with source id 1 and is shown together with the trader trend
     * group.
     */
    public final ImageView   trendIcon;

    public final View     separatorFiveView;
    /**
     * tradingStatusView gets the trading hours title, tradingConditionsView the trading hours
     * value, and dailyChangeView the trading status value.
     */
    public final TextView tradingStatusView;
    public final TextView tradingConditionsView;


    public final View    separatorSixView;
    public final TextView tradingStatusLabelView;
    public final TextView dailyChangeView;

    /**
     * volatilityBar and volatilityDivider receive the sell and buy rates through setLayoutWeight,
     * and their container follows isTradersTrendVisible().
     */
    public final View volatilityBar;
    public final LinearLayout volatilityContainer;
    public final View volatilityDivider;
    // --- Constructor ---
    protected StatisticsLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                      FlexboxLayout tagsLayout, LinearLayout contentLayout,
                                      TextView titleView, TextView availableHoursView, TextView valueView,
                                      TextView changeView, TextView extraView, ImageView iconView,
                                      TextView labelView, TextView priceView, TextView highView,
                                      View divider, TextView lowView, AppCompatSeekBar progressSlider,
                                      ImageView arrowIcon, TextView openLabelView, TextView closeLabelView,
                                      View separatorView, TextView leverageView, TextView netChangeLabelView,
                                      TextView statusView, View separatorTwoView, TextView netChangeView,
                                      TextView percentChangeView, TextView traderTrendView, View separatorThreeView,
                                      TextView percentChangeLabelView, TextView volumeView, View separatorFourView,
                                      LinearLayout spacerLayout, TextView traderTrendLabelView, ImageView trendIcon,
                                      View separatorFiveView, TextView tradingStatusView, TextView tradingConditionsView,
                                      View separatorSixView, TextView tradingStatusLabelView, TextView dailyChangeView,
                                      View volatilityBar, LinearLayout volatilityContainer, View volatilityDivider) {
        // ViewDataBinding must be constructed first, and the final fields below are then set
        // exactly once each.
        super(bindingComponent, root, localFieldCount);
        this.tagsLayout              = tagsLayout;
        this.contentLayout           = contentLayout;
        this.titleView               = titleView;
        this.availableHoursView      = availableHoursView;
        this.valueView               = valueView;
        this.changeView              = changeView;
        this.extraView               = extraView;
        this.iconView                = iconView;
        this.labelView               = labelView;
        this.priceView               = priceView;
        this.highView                = highView;
        this.divider                 = divider;
        this.lowView                 = lowView;
        this.progressSlider          = progressSlider;
        this.arrowIcon               = arrowIcon;
        this.openLabelView           = openLabelView;
        this.closeLabelView          = closeLabelView;
        this.separatorView           = separatorView;
        this.leverageView            = leverageView;
        this.netChangeLabelView      = netChangeLabelView;
        this.statusView              = statusView;
        this.separatorTwoView        = separatorTwoView;
        this.netChangeView           = netChangeView;
        this.percentChangeView       = percentChangeView;
        this.traderTrendView         = traderTrendView;
        this.separatorThreeView      = separatorThreeView;
        this.percentChangeLabelView  = percentChangeLabelView;
        this.volumeView              = volumeView;
        this.separatorFourView       = separatorFourView;
        this.traderTrendLabelView    = traderTrendLabelView;
        this.trendIcon               = trendIcon;
        this.separatorFiveView       = separatorFiveView;
        this.tradingStatusView       = tradingStatusView;
        this.tradingConditionsView   = tradingConditionsView;
        this.separatorSixView        = separatorSixView;
        this.tradingStatusLabelView  = tradingStatusLabelView;
        this.dailyChangeView         = dailyChangeView;
        this.volatilityBar           = volatilityBar;
        this.volatilityContainer     = volatilityContainer;
        this.volatilityDivider       = volatilityDivider;
    }

    // --- Variable Setters ---
    public abstract void setStatisticsViewModel(@Nullable StatisticsFieldsHandler viewModel);
    /**
     * In StatisticsFragmentBinding, each setter stores the model, sets its dirty bit, notifies
     * listeners and requests a rebind.
     */
    public abstract void setOpinionViewModel(@Nullable InstrumentInfoViewModel viewModel);
}
