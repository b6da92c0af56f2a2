/*
 * Extends the shared quote chart binding with this layout's twenty-two slots and one included
 * order panel, and writes view state from the model's observable fields and the visible flag.
 * Setters and field changes set bits in mDirtyFlags and request a rebind; executeBindings takes
 * and clears the bits under the lock, then updates only the views whose mask matches,
 * re-registering each observable it reads so later changes reach onFieldChange. Each pass ends by
 * running the include's bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fenvetro.dxmarket.client.ui.quote.details.ChartView;
import com.fenvetro.dxmarket.client.util.DispatchPressedImageButton;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.ui.chart.ChartSimpleInstrumentInfo;
import app.ui.chart.InstrumentChartViewModel;

/**
 * Binds fragment_instrument_chart, the lightweight chart (the old quote chart's ChartView): the
 * instrument header (name, change, sell and buy rates; shown with the model's contentVisible), the
 * chart controls (hidden in full screen), the empty state, and the included order panel
 * (chart_trading_content). Observed fields: 0 instrumentInfo, 1 contentVisible, 2 emptyState,
 * 3 visible. Dirty bits: 0x1-0x8 those fields, 0x10 the model, 0x20 visible, 0x40 full rebind.
 */
public class FragmentInstrumentChartBinding extends QuoteChartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Twenty-two slots, 0 to 21; only slot 21, declared on the root, is an include, so its
        // entry in the bindings array is a child binding rather than a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[] {"chart_trading_content"}, new int[] {21},
                new int[] {ResourceIds.chart_trading_content});
    }
    @NonNull
    private final FrameLayout root;
    @NonNull
    private final ConstraintLayout content;
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentInstrumentChartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, null));
    }

    private FragmentInstrumentChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 observed fields, one for each local field id from 0 to 3 that onFieldChange
        // accepts.
        super(bindingComponent, root, 4, (TextView) bindings[2], (TextView) bindings[3], (Button) bindings[7],
                (Button) bindings[11], (Group) bindings[16], (DispatchPressedImageButton) bindings[8],
                (DispatchPressedImageButton) bindings[9], (ConstraintLayout) bindings[1],
                (DispatchPressedImageButton) bindings[10], (Button) bindings[12],
                (ChartTradingContentBinding) bindings[21], (ChartView) bindings[13], (Group) bindings[17],
                (TextView) bindings[4], (ImageView) bindings[6], (Guideline) bindings[19], (TextView) bindings[5],
                (Guideline) bindings[20], (Group) bindings[18], (TextView) bindings[14], (TextView) bindings[15]);
        this.root = (FrameLayout) bindings[0];
        this.content = (ConstraintLayout) bindings[1];
        // Clears the tag on every view in the array; the include at slot 21 is a binding, not a
        // View, so the instanceof check skips it, as it skips any null slot.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        setContainedBinding(this.chartTradingContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the flags: 0x40 alone matches every mask in
            // executeBindings, so the full pass still updates every view.
            mDirtyFlags = 0x40L;
        }
        chartTradingContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return chartTradingContent.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.model == variableId) {
            setModel((InstrumentChartViewModel) variable);
        } else if (BindingVariables.visible == variableId) {
            setVisible((ObservableBoolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(@Nullable InstrumentChartViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x10 is part of the 0x51, 0x52 and 0x54 masks, so a new model makes the next
            // pass reread the info, content and empty-state fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable ObservableBoolean visible) {
        // Registered as field 3 before it is stored, so a later change to the flag sets bit 0x8
        // through onFieldChange.
        updateRegistration(3, visible);
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.visible);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chartTradingContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes of fields 0 to 3 count; each maps to its own bit, e.g. field
        // 2, the empty state, sets 1 << 2 = 0x4, which only the 0x54 mask reads.
        if (fieldId != BindingVariables._all || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstrumentChartViewModel model = this.model;
        // Mask 0x51 is a full rebind, a new model or a change of the info field; a null model or
        // null info leaves all four labels with null text.
        if ((dirtyFlags & 0x51L) != 0) {
            ObservableField<ChartSimpleInstrumentInfo> infoField = model == null ? null : model.getInstrumentInfo();
            updateRegistration(0, infoField);
            ChartSimpleInstrumentInfo info = infoField == null ? null : infoField.get();
            TextViewBindingAdapter.setText(this.titleText, info == null ? null : info.getInstrumentName());
            TextViewBindingAdapter.setText(this.subtitleText, info == null ? null : info.getChange());
            TextViewBindingAdapter.setText(this.firstLabel, info == null ? null : info.getSellRate());
            TextViewBindingAdapter.setText(this.secondLabel, info == null ? null : info.getBuyRate());
        }
        if ((dirtyFlags & 0x52L) != 0) {
            ObservableBoolean contentVisible = model == null ? null : model.getContentVisible();
            updateRegistration(1, contentVisible);
            // A missing model or flag passes false, the same as a flag that is off.
            ViewBindingAdaptersKt.setVisible(this.firstGroup, contentVisible != null && contentVisible.get());
        }
        if ((dirtyFlags & 0x54L) != 0) {
            ObservableBoolean emptyState = model == null ? null : model.getEmptyState();
            updateRegistration(2, emptyState);
            ViewBindingAdaptersKt.setVisible(this.thirdGroup, emptyState != null && emptyState.get());
        }
        // Mask 0x68 is a full rebind, a new visible flag or a change to it; a null flag counts as
        // off, so the second group is shown unless the flag is set and true.
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableBoolean fullScreen = this.visible;
            ViewBindingAdaptersKt.setVisible(this.secondGroup, fullScreen == null || !fullScreen.get());
        }
        // The localized button labels depend on no variable, so they are written only on a full
        // rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.secondButton, "cosmos_sell", null);
            ViewBindingAdaptersKt.setLocalizedText(this.thirdButton, "cosmos_buy", null);
        }
        // Called on every pass, whatever bits were set for this binding's own views.
        executeBindingsOn(this.chartTradingContent);
    }
}
