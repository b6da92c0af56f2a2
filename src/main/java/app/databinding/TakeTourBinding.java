/*
 * Binds one step of a tour popup. setCompleted() stores a Boolean and sets bit 0x1, and
 * invalidateAll() sets bit 0x2. Whenever either bit is set, executeBindings() picks the next
 * button's localized key from the completed flag. The constant swipe-hint and skip keys are
 * written only on full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;

public class TakeTourBinding extends PopupTourBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TakeTourBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, all tagged views: the root at 0 and the three text views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TakeTourBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange() never has a case to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.swipeHintText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.skipButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 also falls inside the 0x3 mask, so a full invalidation rewrites the next
                // button as well.
                mDirtyFlags = 0x2L;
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

    /**
     * Only completed is recognised and other ids return false; a non-Boolean value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.completed == variableId) {
            setCompleted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * null is accepted and reads as false when binding.
     */
    @Override
    public void setCompleted(Boolean Completed) {
        this.completed = Completed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.completed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean completed = this.completed;
        // 0x3 means completed changed or a full invalidation happened.
        long completedDirtyFlags = dirtyFlags & 0x3L;
        java.lang.String completedNextDone;

        if (completedDirtyFlags != 0) {
                // read safeUnbox(completed)
                boolean completedBooleanFalseCompletedTrue = safeUnbox(completed);
            if (completedDirtyFlags != 0) {
                if(completedBooleanFalseCompletedTrue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: completed true gives the key done; false or null gives next.
                completedNextDone = ((completedBooleanFalseCompletedTrue) ? ("done") : ("next"));
        } else {
            // This null is never written, because the next button is only bound under the same 0x3
            // mask.
            completedNextDone = null;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.swipeHintText,
                    "positions_take_tour_swipe",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.skipButton,
                    "skip",
                    null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.nextButton,
                    completedNextDone,
                    null);
        }
    }
    /**
     * Bit 0x1 marks a new completed value and 0x2 a full invalidation. Starts with all bits set
     * until the constructor's invalidateAll() replaces it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
