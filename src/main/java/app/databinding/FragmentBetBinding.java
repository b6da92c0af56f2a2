/*
 * Holds the bet screen's views for TabsBinding and drives only its two includes. The constructor
 * maps six slots, registers the banner and pending-bonus bindings as contained bindings, clears
 * tags and requests a pass. invalidateAll, hasPendingBindings and setLifecycleOwner all reach both
 * includes. executeBindings clears the one flag and lets each include bind itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.ResourceIds;
import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

/**
 * The bet screen: toolbar, banner and pending-bonus includes, tab strip and pager. No variables;
 * a pass only runs the includes' own bindings.
 */
public class FragmentBetBinding extends TabsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Slots: root 0, toolbar 1, banner include 2, pending-bonus include 3, tabs 4, pager 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"cosmos_banner_layout", "banner_pending_bonus_layout"},
            new int[] {2, 3}, new int[] {ResourceIds.cosmos_banner_layout, ResourceIds.banner_pending_bonus_layout});
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits set, so the binding reports pending work until invalidateAll narrows the flags to
     * 0x1 and a pass clears them.
     */
    private long dirtyFlags = -1L;

    public FragmentBetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private FragmentBetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The banner include in slot 2 becomes toolbarBinding and the pending-bonus include in
        // slot 3 becomes sectionBinding. Slot 1 is the toolbar view itself.
        super(bindingComponent, root, 0
            , (AvatarBinding) bindings[2], (ProgressBindingBase) bindings[3]
            , (ExpandableToolbar) bindings[1], (TabLayout) bindings[4]
            , (ViewPager2) bindings[5]);
        // Registered as contained so the includes' rebind requests pass through this binding.
        setContainedBinding(toolbarBinding);
        setContainedBinding(sectionBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.tabs.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        toolbarBinding.invalidateAll();
        sectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding's own flag is clear.
        return toolbarBinding.hasPendingBindings() || sectionBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as accepted, as generated
        // bindings without variables do.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData observed in either include follows the same lifecycle.
        sectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so every field change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing reads the flag. Clearing it is what lets hasPendingBindings turn false once
            // the includes are done.
            dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(sectionBinding);
    }
}
