/*
 * Binds a two-text header layout that has no variables and no observed fields; it only locates its
 * views and hands them to TextPairBinding. invalidateAll sets the done mask and executeBindings
 * clears it without writing anything, so hasPendingBindings reports only whether that rebind has
 * run yet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class HeaderBinding extends TextPairBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.secondText, 1);
        sViewsWithIds.put(ViewIds.firstText, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long done;

    public HeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root at 0, and the two texts at 1 and 2 taken from sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, sViewsWithIds));
    }
    private HeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No local observable fields are reserved; the super call passes slot 2 as the first text
        // and slot 1 as the second.
        super(bindingComponent, view, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.done = -1;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);

        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.done= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int property, Object text, int intoView) {
        return false;
    }

    @Override
    public boolean setVariable(int source, @Nullable Object zylo) {
        // Reports any variable id as set, although nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.done = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.done != 0L) {
                return true;
            }
        }
        return false;

    }
}
