/*
 * Holds the views of a container layout with an expandable toolbar and binds no data to them. The
 * public constructor maps five slots, using sViewsWithIds for the views found only by id. The
 * private constructor hands four of those views to the MainContainerBinding constructor and keeps
 * the root frame in its own field. executeBindings only clears the dirty flags, so a pass
 * requested by invalidateAll changes nothing on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

import app.resources.ViewIds;

public class ExpandableToolbarBinding extends MainContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the bindings array. Slot 0 is left for the
        // tagged root frame, which gives the five slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.calculators, 1);
        sViewsWithIds.put(ViewIds.watchlist_container, 2);
        sViewsWithIds.put(ViewIds.busy_indicator, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
    }
    // track if any variable is dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final FrameLayout rootFrame;


    private ExpandableToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The argument order differs from the slot order: slot 2 (the fragment container) comes
        // first, then slots 1, 4 and 3. Each cast must stay aligned with the sViewsWithIds table
        // or it fails at construction.
        super(bindingComponent, view, 0
            , (FragmentContainerView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (ExpandableToolbar) bindings[4]
            , (ProgressBar) bindings[3]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    public ExpandableToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
