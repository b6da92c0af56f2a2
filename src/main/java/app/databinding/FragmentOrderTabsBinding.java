/*
 * Binds the order tab screen, whose one variable, the order view model, reaches the included order
 * form only on the next pass, not when it is set. Both includes are child bindings kept in step
 * with this one: invalidation, pending checks, lifecycle owner and execution all reach them. Bits
 * of mDirtyFlags: 0x1 model set, 0x2 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;

import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.ResourceIds;

/**
 * The order tab screen (fragment_order_tabs): the toolbar include at slot 2, the tab strip at
 * slot 1 and the order form include at slot 3. The screen's view model is handed to the order
 * form.
 */
public class FragmentOrderTabsBinding extends SettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Both includes sit on the root, slot 0; names, slots and layout ids pair by position.
        sIncludes.setIncludes(0, new String[] {"default_toolbar", "fragment_order"},
            new int[] {2, 3}, new int[] {ResourceIds.default_toolbar, ResourceIds.fragment_order});
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentOrderTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentOrderTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the model is handed on, not watched, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (OrderItemsBinding) bindings[3]
            , (TabLayout) bindings[1]
            , (ToolbarTitleBinding) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tabs.setTag(null);
        setContainedBinding(this.orderItemsContainer);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies in the 0x3 mask, so a full rebind hands the current model, possibly null,
            // to the order form again.
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        orderItemsContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An include's pending work counts, so the screen reports pending even with its own flags
        // clear.
        return toolbarBinding.hasPendingBindings() || orderItemsContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OrderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1: the order form receives the new model on the next pass, not at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        orderItemsContainer.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        // Runs the setter on the include before executing it, so the order form binds the model in
        // this same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            orderItemsContainer.setOrderViewModel(viewModel);
        }
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(orderItemsContainer);
    }
}
