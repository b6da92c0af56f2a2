/*
 * Binds a chart screen whose root includes a separate content layout, driving a progress bar and
 * the chart view from the view model's loading flag. The included ChartTradingContentBinding is
 * held as toolbar and kept in step: invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to it. The loading ObservableBoolean is observed through local slot
 * 1, so toggling it rebinds without resetting the view model. Setter and observer bits are cleared
 * in executeBindings, which shows exactly one of the progress bar and the chart.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.adapters.ViewBindingAdaptersKt;

public class ChartTradingBinding extends app.databinding.TradingLayoutBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Slot 0, the root, contains one included layout, chart_trading_content, whose binding is
        // placed in slot 3 of the five-slot array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(0, new String[] {"chart_trading_content"}, new int[] {3}, new int[] {app.resources.ResourceIds.chart_trading_content});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The content layout has an id but no binding expression, so it is found by id and stored
        // in slot 4.
        VIEWS_WITH_IDS.put(app.resources.ViewIds.chartContentLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public ChartTradingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private ChartTradingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the included binding and 1 for the loading flag.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (app.databinding.ChartTradingContentBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (ua.gartevan.tradingview.TradingView) bindings[1]
            );
        this.rootView.setTag(null);
        // Registers the included binding, so its changes reach this binding's onFieldChange as
        // local field 0.
        setContainedBinding(this.toolbar);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.chartView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidating the include as well makes a full rebind refresh its views too, not just
        // this layout's.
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
        // Pending work in the include counts as pending here, so a caller that flushes this
        // binding does not skip it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (app.resources.BindingVariables.viewModel == variableId) {
            setViewModel((wh.InstrumentTradingChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both bindings follow the same lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((app.databinding.ChartTradingContentBinding) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A content change only sets bit 0x1, which no mask in executeBindings tests; the include
     * refreshes itself through executeBindingsOn at the end of every pass.
     */
    private boolean onChangeContent(app.databinding.ChartTradingContentBinding Content, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable wh.InstrumentTradingChartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Loading_f5 = false;
        boolean ViewModel_loading = false;
        wh.InstrumentTradingChartViewModel ViewModel = this.mViewModel;
        androidx.databinding.ObservableBoolean viewModelLoading = null;

        // Mask 0xe is the loading flag (0x2), the view model (0x4) or full invalidation (0x8). A
        // null view model or flag leaves loading false, so the chart shows and the progress bar
        // hides.
        if ((dirtyFlags & 0xeL) != 0) {


            if (ViewModel != null) {
                // read viewModel.loading
                viewModelLoading = ViewModel.getLoading();
            }
            updateRegistration(1, viewModelLoading);


            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                Loading_f5 = viewModelLoading.get();
            }


            // read !viewModel.loading.get()
            ViewModel_loading = !Loading_f5;
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: loading true gives setVisible(progressBar, true) and setVisible(chartView,
            // false). The two values are always opposite.
            ViewBindingAdaptersKt.setVisible(this.progressBar, Loading_f5);
            ViewBindingAdaptersKt.setVisible(this.chartView, ViewModel_loading);
        }
        // Runs the include's pending bindings on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
