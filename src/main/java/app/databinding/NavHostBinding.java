/*
 * Binds the top-level navigation layout: a root LinearLayout holding an included bottom navigation
 * layout and a fragment container. The included layout's binding is attached as a contained
 * binding, and invalidateAll(), hasPendingBindings() and setLifecycleOwner() all pass through to
 * it. A whole-object change reported for local field 0 sets bit 0x1 here. This binding has no
 * variables of its own, so executeBindings() clears its flags and then runs the child's pending
 * bindings in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;

public class NavHostBinding extends FragmentHostBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the included bottom navigation binding at 1 and the fragment
        // container at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside view 0, the root, and its binding is stored in slot 1.
        sIncludes.setIncludes(
            0,
            new String[] {"bottom_navigation_layout"},
            new int[] {1},
            new int[] {ResourceIds.bottom_navigation_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.nav_host_fragment, 2);
    }
    private final LinearLayout rootLayout;

    public NavHostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, handled in onFieldChange as the bottom navigation binding.
        super(bindingComponent, root, 1
            , (OnboardingHeaderBinding) bindings[1]
            , (FragmentContainerView) bindings[2]
            );
        // Makes the child's rebind requests go through this binding, so parent and child update
        // together.
        setContainedBinding(this.bottomNavigation);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well; otherwise its flags stay clear and executeBindingsOn()
        // would leave its views as they were.
        bottomNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomNavigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomNavigation((OnboardingHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomNavigation(OnboardingHeaderBinding BottomNavigation, int fieldId) {
        // Only a whole-object change (_all) counts: it sets bit 0x1 and returns true so a rebind
        // is requested.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings right after clearing this binding's flags, in the same
        // pass.
        executeBindingsOn(bottomNavigation);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
