/*
 * Concrete binding for a two-text layout with no bound variables. It finds the views, hands the
 * primary and secondary text views to DualTextBinding, and keeps the dirty-flag bookkeeping the
 * library expects, while executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class TitleSubtitleBinding extends DualTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the views found by id; slot 0 is the root ConstraintLayout.
        viewsWithIds.put(ViewIds.secondaryText, 1);
        viewsWithIds.put(ViewIds.primaryText, 2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int vid, Object variable) {
        // Reports every variable id as handled without storing the value.
        return true;
    }

    public TitleSubtitleBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includes, viewsWithIds));
    }

    private TitleSubtitleBinding(DataBindingComponent component, View rootLayout, Object[] boundComponents) {
        // Zero observed fields are passed, since nothing here registers for changes.
        super(component, rootLayout, 0, (TextView) boundComponents[2], (TextView) boundComponents[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) boundComponents[0];
        this.rootLayout.setTag(null);
        setRootTag(rootLayout);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 is enough because executeBindings has no per-view work to select.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
