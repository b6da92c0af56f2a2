/*
 * Wraps a progress row layout whose eight views are located once and handed to the base class. It
 * binds no variables and watches no observables, so a rebind only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ViewIds;

@SuppressWarnings("unchecked")
public class ProgressRowBinding extends ProgressBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map their views to slots 1 to 7; slot 0 is the root, and mapBindings is told there
        // are 8 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.progress_title, 1);
        sViewsWithIds.put(ViewIds.progress_header, 2);
        sViewsWithIds.put(ViewIds.progress_footer, 3);
        sViewsWithIds.put(ViewIds.progress_label, 4);
        sViewsWithIds.put(ViewIds.progress_value, 5);
        sViewsWithIds.put(ViewIds.progress_status, 6);
        sViewsWithIds.put(ViewIds.progress_bar, 7);
    }
    /**
     * Holds 0x1 after invalidateAll and drops to 0 after executeBindings; hasPendingBindings tests
     * nothing else.
     */
    private long mDirtyFlags = -1;

    public ProgressRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProgressRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is registered for change tracking. The base constructor
        // takes the views in its own parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ProgressBar) bindings[7]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            );
        // Only the root's tag is cleared here; the other seven views are located through
        // sViewsWithIds.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no change report can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; clearing the flag ends the pending state that
        // invalidateAll set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
