/*
 * Shows or hides the progress bar from the list model's loading flag, with the list itself handed
 * to the shared recycler binding. setListModel and changes of the observed flag set bits and
 * request a rebind; executeBindings takes the bits, re-registers the flag and writes the bar's
 * visibility in one step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.instrument.list.BaseInstrumentListViewModel;
import app.resources.BindingVariables;
import app.resources.ViewIds;

/**
 * An instrument list with a progress bar shown while the list model is loading. Bits of
 * dirtyFlags: 0x1 loading value, 0x2 list model, 0x4 full invalidation.
 */
public class FragmentInstrumentListBinding extends RecyclerListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots: root 0, progress bar 1 (by tag), list 2 (by id).
        sViewsWithIds.put(ViewIds.recyclerView, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;

    /**
     * Starts all ones; the constructor's invalidateAll then sets it to 0x4.
     */
    private long dirtyFlags = -1L;

    public FragmentInstrumentListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is one past the highest slot, 2, which sViewsWithIds gives to the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentInstrumentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model's loading flag, in slot 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 lies in the 0x7 mask, so the next pass still updates
            // the bar.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags only: this layout has no include whose pending work needs checking.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.viewModel == variableId) {
            // The layout's viewModel variable feeds setListModel; any other id returns false.
            setListModel((BaseInstrumentListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListModel(@Nullable BaseInstrumentListViewModel listModel) {
        this.listModel = listModel;
        synchronized (this) {
            // Bit 0x2: the next pass reads the loading flag of the new model and moves the
            // registration in slot 0 to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes of slot 0 count; a change to a named property of the flag
        // returns false and sets nothing.
        if (localFieldId == 0 && fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x7 covers all three bits, so any cause, whether a flag change, a new model or a full
        // invalidation, reruns the same block.
        if ((dirtyFlags & 0x7L) != 0) {
            BaseInstrumentListViewModel listModel = this.listModel;
            ObservableBoolean loading = listModel == null ? null : listModel.getLoading();
            // Re-registered on each pass, so slot 0 follows the current model's flag.
            updateRegistration(0, loading);
            // A missing model or flag counts as not loading.
            this.progressBar.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
        }
    }
}
