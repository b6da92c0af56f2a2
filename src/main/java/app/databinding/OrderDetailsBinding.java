/*
 * Binds the order details screen to an OrderDetailsViewModel. The model's details LiveData fills
 * the value texts, the trend visibility and the trend bar weights. Its loading-state
 * ObservableBoolean switches between the content container and the progress bar. setViewModel()
 * and the two observed sources each set their own dirty bit, and executeBindings() re-reads only
 * the sources whose bit or the full-invalidation bit is set, re-registering its observers as it
 * reads them. Constant label keys are bound only after invalidateAll(), and the included toolbar
 * binding is invalidated, queried, given the lifecycle owner and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.binding.adapters.ViewBindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import orderdetails.OrderDetailsItem;
import orderdetails.OrderDetailsViewModel;

public class OrderDetailsBinding extends FragmentOrderDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 32 slots: tagged views at 0 to 22, the included toolbar binding at 23, and the id-only
        // icons and header at 24 to 31.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The default_toolbar include sits inside view 1, the content container, and its binding
        // fills slot 23.
        sIncludes.setIncludes(
            1,
            new String[] {"default_toolbar"},
            new int[] {23},
            new int[] {ResourceIds.default_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bullish_trend_icon, 24);
        sViewsWithIds.put(ViewIds.details_header, 25);
        sViewsWithIds.put(ViewIds.leverage_icon, 26);
        sViewsWithIds.put(ViewIds.trading_hours_icon, 27);
        sViewsWithIds.put(ViewIds.overnight_it_icon, 28);
        sViewsWithIds.put(ViewIds.rollover_date_icon, 29);
        sViewsWithIds.put(ViewIds.available_out_th_icon, 30);
        sViewsWithIds.put(ViewIds.traders_trend_icon, 31);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final FrameLayout contentContainer;
    private final ProgressBar progressBar;

    public OrderDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private OrderDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the toolbar binding, 1 the details LiveData and 2 the
        // loading-state flag.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[20]
            , (ToolbarTitleBinding) bindings[23]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentContainer = (FrameLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.progressBar = (ProgressBar) bindings[22];
        this.progressBar.setTag(null);
        this.availableOutThValue.setTag(null);
        this.availableOutThLabel.setTag(null);
        this.bearishTrendLabel.setTag(null);
        this.bearishTrendValue.setTag(null);
        this.bullishTrendLabel.setTag(null);
        this.bullishTrendValue.setTag(null);
        this.leverageValue.setTag(null);
        this.leverageLabel.setTag(null);
        this.minTradeSizeValue.setTag(null);
        this.minTradeSizeLabel.setTag(null);
        this.overnightItValue.setTag(null);
        this.overnightItLabel.setTag(null);
        this.rolloverDateValue.setTag(null);
        this.rolloverDateLabel.setTag(null);
        this.tradersTrendLabel.setTag(null);
        this.tradingHoursValue.setTag(null);
        this.tradingHoursLabel.setTag(null);
        this.tradersTrendContainer.setTag(null);
        this.bearishTrendBar.setTag(null);
        this.bullishTrendBar.setTag(null);
        // Routes the toolbar's rebind requests through this binding so both update in one pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is full invalidation. It falls inside every mask in executeBindings(),
                // so all values, visibilities and labels are rewritten.
                mDirtyFlags = 0x10L;
        }
        // The toolbar gets its own full invalidation, since executeBindingsOn() only applies what
        // the toolbar has marked dirty.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because executeBindings() runs it
        // too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only viewModel is recognised. Other ids return false, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OrderDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed: details then resolve to nulls and zeros and loading to false, so
     * the content container shows and the trend views hide.
     */
    @Override
    public void setViewModel(OrderDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Forwarded so the toolbar binding uses the same lifecycle owner; the details LiveData
     * registered in executeBindings() is observed through this owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 1 and 2 match the first arguments of updateLiveDataRegistration and updateRegistration
     * in executeBindings(); id 0 is routed to the toolbar handler.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarTitleBinding) object, fieldId);
            case 1 :
                return onChangeLiveDataDetails((androidx.lifecycle.LiveData<orderdetails.OrderDetailsItem>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarTitleBinding Toolbar, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveDataDetails(androidx.lifecycle.LiveData<orderdetails.OrderDetailsItem> LiveDataDetails, int fieldId) {
        // A new details value sets bit 0x2. That bit is inside the 0x1a mask but not 0x1c, so only
        // the details views are rebound and the loading views are left alone.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.databinding.ObservableBoolean ViewModelLoadingState, int fieldId) {
        // A loading-state flip sets bit 0x4. That bit is inside 0x1c but not 0x1a, so only the two
        // visibility toggles run again.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderDetailsViewModel viewModel = this.viewModel;
        float detailsBearishRate = 0.0F;
        String detailsOvernightIt;
        String detailsRolloverDate;
        float detailsBullishRate;
        String detailsAvailableOutTh;
        boolean detailsTradersTrendVisible;
        String detailsTradingHours;
        String detailsMinTradeSize;
        String detailsLeverage;
        String viewModelFormatBearishRate;
        String viewModelFormatBullishRate;
        boolean viewModelLoadingStateGetNot;
        boolean viewModelLoadingStateGet;

        // 0x1e is the union of the details mask 0x1a and the loading mask 0x1c. When bit 0x1 (a
        // toolbar change) is the only one set, every read is skipped.
        if ((dirtyFlags & 0x1eL) != 0) {
            // 0x1a means the details changed (0x2), a new model was set (0x8) or a full
            // invalidation happened (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<OrderDetailsItem> liveDataDetails;
                if (viewModel != null) {
                    liveDataDetails = viewModel.getDetails();
                } else {
                    liveDataDetails = null;
                }
                // Re-registers field 1 on the current LiveData, which replaces any earlier
                // observation. Passing null removes it, so swapping models stops updates from the
                // old one.
                updateLiveDataRegistration(1, liveDataDetails);
                OrderDetailsItem details;
                if (liveDataDetails != null) {
                    // getValue() is null until the LiveData has been given a value, which leads to
                    // the empty defaults below.
                    details = liveDataDetails.getValue();
                } else {
                    details = null;
                }
                // detailsBearishRate needs no reset in the null branch because it was declared as
                // 0.0F.
                if (details != null) {
                    detailsBearishRate = details.getBearishRate();
                    detailsOvernightIt = details.getOvernightIt();
                    detailsAvailableOutTh = details.getAvailableOutTh();
                    detailsTradersTrendVisible = details.isTradersTrendVisible();
                    detailsBullishRate = details.getBullishRate();
                    detailsTradingHours = details.getTradingHours();
                    detailsMinTradeSize = details.getMinTradeSize();
                    detailsLeverage = details.getLeverage();
                    detailsRolloverDate = details.getRolloverDate();
                } else {
                    detailsRolloverDate = null;
                    detailsOvernightIt = null;
                    detailsBullishRate = 0.0F;
                    detailsAvailableOutTh = null;
                    detailsTradersTrendVisible = false;
                    detailsTradingHours = null;
                    detailsMinTradeSize = null;
                    detailsLeverage = null;
                }
                // formatRate still runs, with 0.0F, when details are missing, as long as a model
                // exists.
                if (viewModel != null) {
                    viewModelFormatBearishRate = viewModel.formatRate(detailsBearishRate);
                    viewModelFormatBullishRate = viewModel.formatRate(detailsBullishRate);
                } else {
                    viewModelFormatBearishRate = null;
                    viewModelFormatBullishRate = null;
                }
            } else {
                detailsRolloverDate = null;
                detailsOvernightIt = null;
                detailsBullishRate = 0.0F;
                detailsAvailableOutTh = null;
                detailsTradersTrendVisible = false;
                detailsTradingHours = null;
                detailsMinTradeSize = null;
                detailsLeverage = null;
                viewModelFormatBearishRate = null;
                viewModelFormatBullishRate = null;
            }
            // 0x1c means the loading state changed (0x4), a new model was set (0x8) or a full
            // invalidation happened (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean viewModelLoadingState;
                if (viewModel != null) {
                    viewModelLoadingState = viewModel.getLoadingState();
                } else {
                    viewModelLoadingState = null;
                }
                // Field 2 follows the current model's ObservableBoolean, so a later flip arrives
                // as onFieldChange(2, ...).
                updateRegistration(2, viewModelLoadingState);
                if (viewModelLoadingState != null) {
                    viewModelLoadingStateGet = viewModelLoadingState.get();
                } else {
                    viewModelLoadingStateGet = false;
                }
                // Example: loading true shows the progress bar and hides the content container. A
                // null model or null flag gives false, so the content shows instead.
                viewModelLoadingStateGetNot = !viewModelLoadingStateGet;
            } else {
                viewModelLoadingStateGet = false;
                viewModelLoadingStateGetNot = false;
            }
        } else {
            // Only bit 0x1 was set. These defaults are never applied, since every apply block
            // below checks a mask that excludes 0x1.
            viewModelLoadingStateGet = false;
            detailsRolloverDate = null;
            detailsOvernightIt = null;
            viewModelLoadingStateGetNot = false;
            detailsTradersTrendVisible = false;
            detailsBullishRate = 0.0F;
            detailsAvailableOutTh = null;
            detailsTradingHours = null;
            detailsMinTradeSize = null;
            detailsLeverage = null;
            viewModelFormatBearishRate = null;
            viewModelFormatBullishRate = null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdaptersKt.setVisible(this.contentContainer, viewModelLoadingStateGetNot);
            ViewBindingAdaptersKt.setVisible(this.progressBar, viewModelLoadingStateGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.availableOutThValue, detailsAvailableOutTh);
            // The trend labels, values and container share one visibility flag, so they appear or
            // hide together.
            ViewBindingAdaptersKt.setVisible(this.bearishTrendLabel, detailsTradersTrendVisible);
            ViewBindingAdaptersKt.setVisible(this.bearishTrendValue, detailsTradersTrendVisible);
            TextViewBindingAdapter.setText(this.bearishTrendValue, viewModelFormatBearishRate);
            ViewBindingAdaptersKt.setVisible(this.bullishTrendLabel, detailsTradersTrendVisible);
            ViewBindingAdaptersKt.setVisible(this.bullishTrendValue, detailsTradersTrendVisible);
            TextViewBindingAdapter.setText(this.bullishTrendValue, viewModelFormatBullishRate);
            TextViewBindingAdapter.setText(this.leverageValue, detailsLeverage);
            TextViewBindingAdapter.setText(this.minTradeSizeValue, detailsMinTradeSize);
            TextViewBindingAdapter.setText(this.overnightItValue, detailsOvernightIt);
            TextViewBindingAdapter.setText(this.rolloverDateValue, detailsRolloverDate);
            ViewBindingAdaptersKt.setVisible(this.tradersTrendLabel, detailsTradersTrendVisible);
            TextViewBindingAdapter.setText(this.tradingHoursValue, detailsTradingHours);
            ViewBindingAdaptersKt.setVisible(this.tradersTrendContainer, detailsTradersTrendVisible);
            // Bar weights take the raw rates, not the formatted strings; with no details, both
            // weights are 0.0F.
            ViewBindingAdaptersKt.setLayoutWeight(this.bearishTrendBar, detailsBearishRate);
            ViewBindingAdaptersKt.setLayoutWeight(this.bullishTrendBar, detailsBullishRate);
        }
        // Static localized labels, bound only after invalidateAll()
        if ((dirtyFlags & 0x10L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.availableOutThLabel,
                    "order_details_available_out_th",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.bearishTrendLabel,
                    "statistics_bearish_trend",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.bullishTrendLabel,
                    "statistics_bullish_trend",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.leverageLabel,
                    "order_details_leverage",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.minTradeSizeLabel,
                    "order_details_min_trade_size",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.overnightItLabel,
                    "order_details_overnight_it",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.rolloverDateLabel,
                    "order_details_rollover_date",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.tradersTrendLabel,
                    "order_details_traders_trend",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.tradingHoursLabel,
                    "order_details_trading_hours",
                    null);
        }
        // Runs the toolbar's pending bindings last, after this layout's own views are set.
        executeBindingsOn(toolbar);
    }
    /**
     * Bits: 0x1 toolbar, 0x2 details LiveData, 0x4 loading state, 0x8 view model, 0x10 full
     * invalidation. Starts with all bits set until the constructor's invalidateAll() replaces it
     * with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
