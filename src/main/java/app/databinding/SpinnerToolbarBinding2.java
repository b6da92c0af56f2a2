/*
 * Binds a layout with a toolbar, a text view and a spinner inside a coordinator root, with no
 * variables and no observable fields. The only state it tracks is the single full-rebind bit:
 * invalidateAll sets it and requests a rebind, and executeBindings just clears it, leaving the
 * views as inflated.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SpinnerToolbarBinding2 extends SpinnerToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.toolbar, 1);
        sViewsWithIds.put(app.resources.ViewIds.textView, 2);
        // Slots 1 to 3 are located by view id; slot 0 is the root.
        sViewsWithIds.put(app.resources.ViewIds.spinner, 3);
    }

    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    /**
     * All bits are set at creation, so hasPendingBindings is true until the constructor's
     * invalidateAll resets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SpinnerToolbarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SpinnerToolbarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots are listened to, so onFieldChange has no cases and
        // always returns false.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatSpinner) bindings[3], (android.widget.TextView) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1]);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without reading or storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, which makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
