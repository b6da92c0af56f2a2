/*
 * Concrete binding for the summary row layout. It finds the root by tag and the four summary views
 * by id, then hands them to ItemSummaryBinding. It declares no variables and registers no
 * observables. As a result, executeBindings only clears the pending flag and writes nothing to the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class ItemDetailBinding extends ItemSummaryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // All four summary views are located by id into slots 1–4. The root, found by tag, is slot
        // 0.
        sViewsWithIds.put(ViewIds.summary_title, 1);
        sViewsWithIds.put(ViewIds.summary_subtitle, 2);
        sViewsWithIds.put(ViewIds.summary_value, 3);
        sViewsWithIds.put(ViewIds.summary_icon, 4);
    }

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon (slot 4) comes first to match the superclass parameter order. The text views
        // follow in slots 1, 2 and 3.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, so hasPendingBindings stays true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag ends the pending state. No view is written because nothing is
            // bound.
            this.mDirtyFlags = 0;
        }
    }
}
