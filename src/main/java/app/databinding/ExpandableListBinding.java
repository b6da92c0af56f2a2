/*
 * Binds a layout holding a toolbar, a recycler list and a progress bar to a MenuViewModel, and
 * keeps the progress bar's visibility in step with the model's progressVisible flag. Changes
 * arrive in two ways. setModel marks the model as replaced, and a listener registered on
 * progressVisible marks that field through onFieldChange. Both only set dirty bits and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock and pushes the current
 * value to the view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class ExpandableListBinding extends RecyclerProgressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids to slots 2 and 3 of the bindings array. Slots 0 and 1, the root and
     * the progress bar, are filled from the layout's binding tags, which the constructor clears
     * afterwards.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.recyclerView, 2);
        sViewsWithIds.put(ViewIds.expandableToolbar, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ExpandableListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: [0] root, [1] progress bar, [2] recycler, [3] toolbar, matching the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExpandableListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding listens to; the only one, slot 0,
        // is used for progressVisible.
        super(bindingComponent, root, 1, (ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.ProgressBar) bindings[1]);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. Any bit inside 0x7 makes executeBindings reread the
            // value, so this alone forces a complete pass.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (app.resources.BindingVariables.viewModel == variableId) {
            setModel((app.viewmodel2.MenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(app.viewmodel2.MenuViewModel Model) {
        this.mViewModel = Model;
        synchronized (this) {
            // 0x2 marks the model as replaced, which executeBindings handles the same as a field
            // change because it falls inside mask 0x7.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local slot 0 is the progressVisible observable that executeBindings registers.
            case 0:
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // Only notifications carrying _all count. Any other field id returns false and sets no
        // bit.
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change arriving during the pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            androidx.databinding.ObservableBoolean viewModelProgressVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleBoolean0 = false;
        app.viewmodel2.MenuViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                    // read viewModel.progressVisible
                    viewModelProgressVisible = viewModel.getProgressVisible();
                }
                    // Registering slot 0 attaches the listener to whichever observable the current
                    // model holds. With no model, null is registered here.
                    updateRegistration(0, viewModelProgressVisible);


                // With no model or no observable the value stays false. For example, setModel with
                // progressVisible true gives flags 0x2, which hits mask 0x7, and true reaches
                // setVisible.
                if (viewModelProgressVisible != null) {
                    // read viewModel.progressVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleBoolean0 = viewModelProgressVisible.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            app.binding.adapters.ViewBindingAdaptersKt.setVisible(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleBoolean0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.progressVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
