/*
 * Connects the chart order panel's views and its nested quantity-section binding to an
 * OrderViewModel. Construction maps six slots, registers the include as a contained binding and
 * requests a full bind. setOrderViewModel stores the model, sets bit 0x1 and asks for a pass. The
 * pass sets the sell and buy labels on a full rebind and then runs the include's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each also reach the include, so the pair
 * acts as one binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.ResourceIds;

/**
 * Binds chart_trading_content, the chart screens' order panel: the bottom sheet (slot 1), its
 * arrow, the sell and buy buttons with their localized labels, and the included quantity section
 * (order_quantity_section, bound by the chart's order fragment). Dirty bits: 0x1 the view model,
 * 0x2 full rebind.
 */
public class ChartTradingContentBinding2 extends ChartTradingContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include's parent is slot 1, the bottom sheet. Its binding lands in slot 5 and
        // inflates the order_quantity_section layout.
        sIncludes.setIncludes(1, new String[] {"order_quantity_section"}, new int[] {5},
                new int[] {ResourceIds.order_quantity_section});
    }
    @NonNull
    private final CoordinatorLayout root;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChartTradingContentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private ChartTradingContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2],
                (Button) bindings[3], (Button) bindings[4], (OrderFormLayoutBinding) bindings[5]);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.bottomSheetLayout.setTag(null);
        this.arrowView.setTag(null);
        this.sellButton.setTag(null);
        this.buyButton.setTag(null);
        // Registering the include makes this binding its container, so the include's rebind
        // requests are routed through this binding.
        setContainedBinding(this.orderQuantitySection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full rebind of the panel also redraws the
        // quantity section.
        orderQuantitySection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear. Pending work in the include still
        // counts as pending.
        return orderQuantitySection.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.orderViewModel == variableId) {
            setOrderViewModel((OrderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOrderViewModel(@Nullable OrderViewModel orderViewModel) {
        this.orderViewModel = orderViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.orderViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData observed inside the include needs the same owner, so the owner is forwarded.
        orderQuantitySection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so bits set during the pass schedule another
            // pass.
            mDirtyFlags = 0;
        }
        // The button labels use constant keys, so they are set only when the full-rebind bit 0x2
        // is present. A view-model change alone (0x1) does not reset them.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.sellButton, "cosmos_sell", null);
            ViewBindingAdaptersKt.setLocalizedText(this.buyButton, "cosmos_buy", null);
        }
        // Runs on every pass. The include decides from its own dirty state whether anything
        // changes.
        executeBindingsOn(orderQuantitySection);
    }
}
