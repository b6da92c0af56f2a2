/*
 * Wires the document screen's two buttons to the upload model and keeps the confirm button's
 * enabled state in step with one observable flag of the model. Setting the model or a change of
 * that flag sets a bit and requests a rebind; executeBindings re-registers the flag on every pass,
 * then resets the listeners and the enabled state as the bits require.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.BindingVariables;
import app.upload.OtherDocumentViewModel;

/**
 * Binds the other-documents tab (fragment_upload_other_document): the documents' list, a button
 * that adds a row for one more document and one that uploads the first, enabled once every row
 * has a type and a file. Bits: 0x1 the rows' state, 0x2 the model set, 0x4 full invalidation.
 */
public class FragmentUploadOtherDocumentBinding extends RecyclerButtonsBinding {
    private final LinearLayout contentView;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x4.
     */
    private long dirtyFlags = -1L;

    public FragmentUploadOtherDocumentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentUploadOtherDocumentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 goes to the parent as well as to contentView; slot 1 is the list,
        // slot 2 the button wired to addPlaceholder and slot 3 the confirm button.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (Button) bindings[2], (RecyclerView) bindings[1],
            (Button) bindings[3]);
        contentView = (LinearLayout) bindings[0];
        contentView.setTag(null);
        mRecyclerView.setTag(null);
        mCancelButton.setTag(null);
        mConfirmButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setUploadState((OtherDocumentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUploadState(OtherDocumentViewModel model) {
        mModel = model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        OtherDocumentViewModel model = mModel;
        ObservableField<Boolean> ready = model == null ? null : model.getNoDocumentsSelectedFlag();
        // Registered whatever the bits, so slot 0 always follows the current model's flag; a null
        // model passes null.
        updateRegistration(0, ready);
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 is a new model or a full invalidation; each lambda captures the model read
            // in this pass, and a null model removes the listeners.
            mCancelButton.setOnClickListener(model == null ? null : v -> model.addPlaceholder());
            mConfirmButton.setOnClickListener(model == null ? null : v -> model.uploadPendingItem());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing model, flag or value leaves
            // the button disabled.
            mConfirmButton.setEnabled(ready != null && safeUnbox(ready.get()));
        }
    }
}
