/*
 * Binds an instrument statistics screen from two view models. StatisticsFieldsHandler supplies the
 * quote, change, trading-hours and trend values, and InstrumentInfoViewModel formats the bullish
 * and bearish trend texts and handles three icon clicks. Each setter sets its dirty bit (0x1 for
 * statistics, 0x2 for opinion) and requests a rebind, while invalidateAll sets 0x4 for the fixed
 * text keys and click listeners. executeBindings snapshots and clears the bits, reads only the
 * values that the set bits require, and writes them into the views inherited from
 * StatisticsLayoutBinding. Clicks reach onClick through ClickDispatcher objects that the
 * constructor builds with distinct source ids.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import app.binding.callback.ClickDispatcher;
import app.binding.callback.ClickDispatcher.ClickCallback;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ViewIds;
import app.statistics.InstrumentInfoViewModel;
import app.statistics.StatisticsFieldsHandler;

public class StatisticsFragmentBinding extends StatisticsLayoutBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 40 to 47 hold the spacer, divider and separators, which are found by view id.
        // Slots 0 to 39 come from binding tags, giving the 48 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.statistics_spacer, 40);
        sViewsWithIds.put(ViewIds.statistics_separator_four, 41);
        sViewsWithIds.put(ViewIds.statistics_separator_two, 42);
        sViewsWithIds.put(ViewIds.statistics_separator_three, 43);
        sViewsWithIds.put(ViewIds.statistics_divider, 44);
        sViewsWithIds.put(ViewIds.statistics_separator, 45);
        sViewsWithIds.put(ViewIds.statistics_separator_five, 46);
        sViewsWithIds.put(ViewIds.statistics_separator_six, 47);
    }
    // views
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * scrollView and loadingProgress alternate: the binding pass gives isDataLoaded() to the first
     * and its negation to the second.
     */
    @NonNull
    private final ScrollView scrollView;
    /**
     * The four quote labels receive only fixed text keys on a full refresh (0x4), while the quote
     * values go to inherited views.
     */
    @NonNull
    private final TextView openQuotesView;
    @NonNull
    private final TextView highQuotesView;
    @NonNull
    private final TextView lowQuotesView;
    @NonNull
    private final TextView closeQuotesView;
    @NonNull
    private final ProgressBar loadingProgress;

    // listeners
    @Nullable
    private final View.OnClickListener openClickListener;
    /**
     * The three listeners are assigned once in the constructor and attached during the 0x4 pass:
     * open to iconView, trend to trendIcon and trading conditions to arrowIcon.
     */
    @Nullable
    private final View.OnClickListener trendClickListener;
    @Nullable
    private final View.OnClickListener tradingConditionsClickListener;

    @Override
    public void setStatisticsViewModel(@Nullable StatisticsFieldsHandler statisticsViewModel) {
        // Bit 0x1 marks the statistics model. A null model is accepted, and the next pass then
        // binds the default values: null texts, zero numbers and false flags.
        this.statisticsViewModel = statisticsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.statisticsViewModel);
        super.requestRebind();
    }

    @Override
    public void setOpinionViewModel(@Nullable InstrumentInfoViewModel opinionViewModel) {
        // The opinion model is announced under BindingVariables.viewModel, the same id that
        // setVariable maps to it. Bit 0x2 makes the next pass recompute the trend texts.
        this.opinionViewModel = opinionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // statisticsViewModel
        StatisticsFieldsHandler statisticsViewModel1 = statisticsViewModel;
        // opinionViewModel
        InstrumentInfoViewModel opinionViewModel1 = opinionViewModel;
        // statisticsViewModel.getSellRateValue()
        float sellRate = 0f;
        // statisticsViewModel.getBuyRateValue()
        float buyRate = 0f;
        // opinionViewModel.bearishTrendText(sellRate)
        String bearishTrendText = null;
        // opinionViewModel.bullishTrendText(buyRate)
        String bullishTrendText = null;
        // These are the defaults used when a model is null or its section is skipped: null texts,
        // zero numbers and false flags.
        String tradingHoursTitle = null;
        int dailyChangeProgress = 0;
        String netChangeValue = null;
        String tradingStatusValue = null;
        boolean blendContentVisible = false;
        String availableHoursValue = null;
        boolean tradersTrendVisible = false;
        String percentChangeValue = null;
        String highQuotesValue = null;
        int netChangeColor = 0;
        int percentChangeColor = 0;
        String leverageValue = null;
        boolean dataLoaded = false;
        String tradingHoursValue = null;
        String openQuotesValue = null;
        String dailyChangeValue = null;
        String closeQuotesValue = null;
        String lowQuotesValue = null;
        // !statisticsViewModel.isBlendContentVisible()
        boolean blendContentHidden = false;
        // !statisticsViewModel.isDataLoaded()
        boolean loading = false;

        // The trend texts depend on both models, because the opinion model formats rates read from
        // the statistics model. A change to either model, or a full refresh, therefore recomputes
        // them.
        if ((dirtyFlags & 0x7L) != 0) {

                // Without a statistics model both rates stay 0f, and the opinion model is still
                // asked to format them.
                if (statisticsViewModel1 != null) {
                    sellRate = statisticsViewModel1.getSellRateValue();
                    buyRate = statisticsViewModel1.getBuyRateValue();
                }
                if (opinionViewModel1 != null) {
                    bearishTrendText = opinionViewModel1.bearishTrendText(sellRate);
                    bullishTrendText = opinionViewModel1.bullishTrendText(buyRate);
                }

                // The statistics fields are read only when that model changed or on a full
                // refresh. After an opinion-only change (0x2) they keep their defaults, and their
                // views are not written either.
                if ((dirtyFlags & 0x5L) != 0) {

                    if (statisticsViewModel1 != null) {
                        tradingHoursTitle = statisticsViewModel1.getTradingHoursTitleField();
                        dailyChangeProgress = statisticsViewModel1.getDailyChangeBidValue();
                        netChangeValue = statisticsViewModel1.getNetChangeValueField();
                        tradingStatusValue = statisticsViewModel1.getTradingStatusValueField();
                        blendContentVisible = statisticsViewModel1.isBlendContentVisible();
                        availableHoursValue = statisticsViewModel1.getAvailableHoursValueField();
                        tradersTrendVisible = statisticsViewModel1.isTradersTrendVisible();
                        percentChangeValue = statisticsViewModel1.getPercentChangeValueField();
                        highQuotesValue = statisticsViewModel1.getHighQuotesValueField();
                        netChangeColor = statisticsViewModel1.getNetChangeValueColor();
                        percentChangeColor = statisticsViewModel1.getPercentChangeValueColor();
                        leverageValue = statisticsViewModel1.getLeverageValueField();
                        dataLoaded = statisticsViewModel1.isDataLoaded();
                        tradingHoursValue = statisticsViewModel1.getTradingHoursValueField();
                        openQuotesValue = statisticsViewModel1.getOpenQuotesValueField();
                        dailyChangeValue = statisticsViewModel1.getDailyChangeValueField();
                        closeQuotesValue = statisticsViewModel1.getCloseQuotesValueField();
                        lowQuotesValue = statisticsViewModel1.getLowQuotesValueField();
                    }

                    // These values are negations, so the title and the progress bar show exactly
                    // when the blend content and the loaded content are hidden. Example: with no
                    // statistics model, dataLoaded is false and loading is true.
                    blendContentHidden = !blendContentVisible;
                    loading = !dataLoaded;
                }
        }
        // Every view driven by the statistics model is written in this one block. The colour calls
        // follow the text calls on percentChangeView and volumeView, and the two rates are passed
        // to setLayoutWeight for volatilityBar and volatilityDivider.
        if ((dirtyFlags & 0x5L) != 0) {

                // blendContentVisible drives tagsLayout, contentLayout, extraView and iconView
                // together, while titleView gets its negation.
                ViewBindingAdaptersKt.setVisible(this.tagsLayout, blendContentVisible);
                ViewBindingAdaptersKt.setVisible(this.contentLayout, blendContentVisible);
                ViewBindingAdaptersKt.setVisible(this.scrollView, dataLoaded);
                ViewBindingAdaptersKt.setVisible(this.loadingProgress, loading);
                ViewBindingAdaptersKt.setVisible(this.titleView, blendContentHidden);
                TextViewBindingAdapter.setText(this.valueView, availableHoursValue);
                // tradersTrendVisible drives changeView, labelView, traderTrendLabelView,
                // trendIcon and volatilityContainer, so the trend texts, icon and bar change
                // visibility as one group.
                ViewBindingAdaptersKt.setVisible(this.changeView, tradersTrendVisible);
                ViewBindingAdaptersKt.setVisible(this.extraView, blendContentVisible);
                ViewBindingAdaptersKt.setVisible(this.iconView, blendContentVisible);
                ViewBindingAdaptersKt.setVisible(this.labelView, tradersTrendVisible);
                TextViewBindingAdapter.setText(this.priceView, closeQuotesValue);
                SeekBarBindingAdapter.setProgress(this.progressSlider, dailyChangeProgress);
                TextViewBindingAdapter.setText(this.openLabelView, dailyChangeValue);
                TextViewBindingAdapter.setText(this.closeLabelView, highQuotesValue);
                TextViewBindingAdapter.setText(this.netChangeLabelView, leverageValue);
                TextViewBindingAdapter.setText(this.statusView, lowQuotesValue);
                TextViewBindingAdapter.setText(this.percentChangeView, netChangeValue);
                ViewBindingAdaptersKt.setTextColorValue(this.percentChangeView, netChangeColor);
                TextViewBindingAdapter.setText(this.traderTrendView, openQuotesValue);
                TextViewBindingAdapter.setText(this.volumeView, percentChangeValue);
                ViewBindingAdaptersKt.setTextColorValue(this.volumeView, percentChangeColor);
                ViewBindingAdaptersKt.setVisible(this.traderTrendLabelView, tradersTrendVisible);
                ViewBindingAdaptersKt.setVisible(this.trendIcon, tradersTrendVisible);
                TextViewBindingAdapter.setText(this.tradingStatusView, tradingHoursTitle);
                TextViewBindingAdapter.setText(this.tradingConditionsView, tradingHoursValue);
                TextViewBindingAdapter.setText(this.dailyChangeView, tradingStatusValue);
                ViewBindingAdaptersKt.setLayoutWeight(this.volatilityBar, sellRate);
                ViewBindingAdaptersKt.setVisible(this.volatilityContainer, tradersTrendVisible);
                ViewBindingAdaptersKt.setLayoutWeight(this.volatilityDivider, buyRate);
        }
        // The fixed text keys and the click listeners depend on no model, so they are applied only
        // on a full refresh. After construction the flags hold only 0x4, so the first pass runs
        // this block and the trend block with null models.
        if ((dirtyFlags & 0x4L) != 0) {

                ViewBindingAdaptersKt.setLocalizedText(this.openQuotesView, "statistics_open_quotes", null);
                ViewBindingAdaptersKt.setLocalizedText(this.highQuotesView, "statistics_high_quotes", null);
                ViewBindingAdaptersKt.setLocalizedText(this.lowQuotesView, "statistics_low_quotes", null);
                ViewBindingAdaptersKt.setLocalizedText(this.closeQuotesView, "statistics_close_quotes", null);
                ViewBindingAdaptersKt.setLocalizedText(this.titleView, "statistics_analysis_and_opinions", null);
                ViewBindingAdaptersKt.setLocalizedText(this.availableHoursView, "statistics_available_out_of_trading_hours", null);
                ViewBindingAdaptersKt.setLocalizedText(this.extraView, "statistics_blend_details", null);
            this.iconView.setOnClickListener(openClickListener);
                ViewBindingAdaptersKt.setLocalizedText(this.highView, "statistics_trading_conditions", null);
                ViewBindingAdaptersKt.setLocalizedText(this.lowView, "statistics_daily_change", null);
            this.arrowIcon.setOnClickListener(tradingConditionsClickListener);
                ViewBindingAdaptersKt.setLocalizedText(this.leverageView, "statistics_leverage", null);
                ViewBindingAdaptersKt.setLocalizedText(this.netChangeView, "statistics_net_change", null);
                ViewBindingAdaptersKt.setLocalizedText(this.percentChangeLabelView, "statistics_percent_change", null);
                ViewBindingAdaptersKt.setLocalizedText(this.traderTrendLabelView, "statistics_traders_trend", null);
            this.trendIcon.setOnClickListener(trendClickListener);
                ViewBindingAdaptersKt.setLocalizedText(this.tradingStatusLabelView, "statistics_trading_status", null);
        }
        // This block is written last, from the texts computed in the 0x7 block. With no opinion
        // model both texts stay null.
        if ((dirtyFlags & 0x7L) != 0) {

                TextViewBindingAdapter.setText(this.changeView, bearishTrendText);
                TextViewBindingAdapter.setText(this.labelView, bullishTrendText);
        }
    }

    // dispatches clicks from the ClickDispatcher instances by their source id
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The model is read at click time, so a click before setOpinionViewModel does nothing.
        // Source 1 comes from trendIcon and calls triggerPriceRefresh, 2 comes from iconView and
        // calls triggerBasketRefresh, and 3 comes from arrowIcon and calls triggerFeatureRefresh.
        switch(sourceId) {
            case 1: {
                InstrumentInfoViewModel opinionViewModel1 = opinionViewModel;
                if ((opinionViewModel1  != null )) {
                    opinionViewModel1.triggerPriceRefresh();
                }
                break;
            }
            case 2: {
                InstrumentInfoViewModel opinionViewModel1 = opinionViewModel;
                if ((opinionViewModel1  != null )) {
                    opinionViewModel1.triggerBasketRefresh();
                }
                break;
            }
            case 3: {
                InstrumentInfoViewModel opinionViewModel1 = opinionViewModel;
                if ((opinionViewModel1  != null )) {
                    opinionViewModel1.triggerFeatureRefresh();
                }
                break;
            }
        }
    }


    // track if any variable is dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Maps 48 slots from the root, using sViewsWithIds for the id-only views, before the private
     * constructor unpacks them.
     */
    public StatisticsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 48, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x4 left by construction, until the first
        // pass runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning exactly 0x4 discards the initial all-ones value. The model sections
                // then run only through the 0x7 mask until a setter adds 0x1 or 0x2.
                mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and nothing is registered, so no observable change ever reaches
        // this method.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false. A value of the wrong type for a known id fails its cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.statisticsViewModel == variableId) {
            setStatisticsViewModel((StatisticsFieldsHandler) variable);
        }
        else if (BindingVariables.viewModel == variableId){
            setOpinionViewModel((InstrumentInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    private StatisticsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not the slot order, so
        // each cast must match both the view class and the slot. For example, slot 13 is the
        // FlexboxLayout tagsLayout and slot 44 is the divider.
        super(bindingComponent, view, 0
            , (FlexboxLayout) bindings[13]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[21]
            , (TextView) bindings[30]
            , (android.view.View) bindings[44]
            , (TextView) bindings[26]
            , (AppCompatSeekBar) bindings[28]
            , (ImageView) bindings[29]
            , (TextView) bindings[27]
            , (TextView) bindings[19]
            , (android.view.View) bindings[45]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[20]
            , (android.view.View) bindings[42]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[18]
            , (android.view.View) bindings[43]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (android.view.View) bindings[41]
            , (LinearLayout) bindings[40]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (android.view.View) bindings[46]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (android.view.View) bindings[47]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (android.view.View) bindings[7]
            , (LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            );
        // setTag(null) clears the binding tag from each view that this class binds.
        this.tagsLayout.setTag(null);
        this.contentLayout.setTag(null);
        // rootFrame, scrollView, the quote labels and loadingProgress have no field in the parent
        // class, so they are cast from their slots here.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.openQuotesView = (TextView) bindings[14];
        this.openQuotesView.setTag(null);
        this.highQuotesView = (TextView) bindings[15];
        this.highQuotesView.setTag(null);
        this.lowQuotesView = (TextView) bindings[16];
        this.lowQuotesView.setTag(null);
        this.closeQuotesView = (TextView) bindings[17];
        this.closeQuotesView.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[39];
        this.loadingProgress.setTag(null);
        this.titleView.setTag(null);
        this.availableHoursView.setTag(null);
        this.valueView.setTag(null);
        this.changeView.setTag(null);
        this.extraView.setTag(null);
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.priceView.setTag(null);
        this.highView.setTag(null);
        this.lowView.setTag(null);
        this.progressSlider.setTag(null);
        this.arrowIcon.setTag(null);
        this.openLabelView.setTag(null);
        this.closeLabelView.setTag(null);
        this.leverageView.setTag(null);
        this.netChangeLabelView.setTag(null);
        this.statusView.setTag(null);
        this.netChangeView.setTag(null);
        this.percentChangeView.setTag(null);
        this.traderTrendView.setTag(null);
        this.percentChangeLabelView.setTag(null);
        this.volumeView.setTag(null);
        this.traderTrendLabelView.setTag(null);
        this.trendIcon.setTag(null);
        this.tradingStatusView.setTag(null);
        this.tradingConditionsView.setTag(null);
        this.tradingStatusLabelView.setTag(null);
        this.dailyChangeView.setTag(null);
        this.volatilityBar.setTag(null);
        this.volatilityContainer.setTag(null);
        this.volatilityDivider.setTag(null);
        setRootTag(view);
        // The listeners must exist before invalidateAll, because the 0x4 pass it schedules
        // attaches them. Each dispatcher receives this binding as its callback and the source id
        // that onClick switches on.
        this.openClickListener = new ClickDispatcher(this, 2);
        this.trendClickListener = new ClickDispatcher(this, 1);
        this.tradingConditionsClickListener = new ClickDispatcher(this, 3);
        invalidateAll();
    }
}
