/*
 * Binds one document entry of an upload list. A ListItem.ContentItem drives a note field, an
 * action button, a status title and three included layouts, while an OtherDocumentViewModel is
 * passed to two of those includes. Setters and the item's note ObservableField set bits in
 * mDirtyFlags. executeBindings recomputes only the affected values, pushes them into the views and
 * child bindings, and then runs the children's own bind pass. Text typed into the note flows back
 * to the item through an inverse listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.media.DocumentStatusDescription;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.upload.ListItem;
import app.upload.OtherDocumentViewModel;
import app.upload.UploadState;
import kotlin.Pair;

public class UploadDocumentBinding extends EditTextButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots in total. The three included layouts sit inside the view at
        // slot 3 and are stored as their own bindings in slots 6, 7 and 8, matching the casts in
        // the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3
            , new String[] {"content_upload_document_horizontal_progress_bar", "content_upload_documents_selectors", "content_upload_documents_attached"}
            , new int[] {6, 7, 8}
            , new int[] { ResourceIds.content_upload_document_horizontal_progress_bar, ResourceIds.content_upload_documents_selectors, ResourceIds.content_upload_documents_attached});
        sViewsWithIds = new SparseIntArray();
        // The divider has only a view id and takes slot 9.
        sViewsWithIds.put(ViewIds.documentDivider, 9);
    }
    // views
    private final ConstraintLayout mRoot;
    private final ProgressIndicatorBinding mProgressBinding;
    private final CreditCardSelectorBinding mSelectorsBinding;
    private final ActionBarBinding mAttachedBinding;
    // writes the edited text back into itemModel.note
    private InverseBindingListener mEditTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mItemModel at the moment of the edit, so text typed while no item or no note
            // field is bound is dropped. Setting the note fires bit 0x1, and the rebind writes the
            // same text back. TextViewBindingAdapter.setText leaves the field alone when the text
            // is unchanged, so no loop starts.
            String itemModelNoteGet = TextViewBindingAdapter.getTextString(inputField);
            ListItem.ContentItem itemModel = mItemModel;

            if (itemModel != null) {
                ObservableField<String> itemModelNote = itemModel.getNote();

                if (itemModelNote != null) {
                    itemModelNote.set(itemModelNoteGet);
                }
            }
        }
    };
    /**
     * Bits are 0x1 for the note field, 0x2 itemModel, 0x4 errorModel and 0x8 full invalidation. -1
     * keeps every bit set until invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public UploadDocumentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UploadDocumentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one observed field (the note), then the views unpacked by position, so array
        // indexes and argument order must stay in step.
        super(bindingComponent, root, 1
            , (View) bindings[9]
            , (EditText) bindings[5]
            , (Button) bindings[2]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mProgressBinding = (ProgressIndicatorBinding) bindings[6];
        setContainedBinding(mProgressBinding);
        this.mSelectorsBinding = (CreditCardSelectorBinding) bindings[7];
        setContainedBinding(mSelectorsBinding);
        this.mAttachedBinding = (ActionBarBinding) bindings[8];
        setContainedBinding(mAttachedBinding);
        this.inputField.setTag(null);
        this.actionButton.setTag(null);
        this.actionContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask executeBindings tests, so it forces all item, error and
                // one-time setup work. The includes are invalidated too because their state is set
                // from here.
                mDirtyFlags = 0x8L;
        }
        mProgressBinding.invalidateAll();
        mSelectorsBinding.invalidateAll();
        mAttachedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in any include counts as pending for this binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mProgressBinding.hasPendingBindings()) {
            return true;
        }
        if (mSelectorsBinding.hasPendingBindings()) {
            return true;
        }
        if (mAttachedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists: the note ObservableField registered in executeBindings. Its
        // whole-object change sets 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteLiveData((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteLiveData(ObservableField<String> NoteLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner down so LiveData used inside the includes follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mProgressBinding.setLifecycleOwner(lifecycleOwner);
        mSelectorsBinding.setLifecycleOwner(lifecycleOwner);
        mAttachedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItemModel(ListItem.ContentItem ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.itemModel);
        super.requestRebind();
    }
    @Override
    public void setErrorModel(OtherDocumentViewModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.itemModel == variableId) {
            setItemModel((ListItem.ContentItem) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setErrorModel((OtherDocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ListItem.ContentItem itemModel = mItemModel;
        OtherDocumentViewModel errorModel = mErrorModel;
        boolean itemBusy = false;
        // 0xb covers a note change, a new item and invalidation, and any of these re-reads the
        // note. For example, a note edit alone (0x1) refreshes only the note text and skips the
        // updates gated by 0xa.
        boolean noteDirty = (dirtyFlags & 0xbL) != 0L;
        boolean itemCancellable;
        boolean itemKnownType;
        int itemProgress;
        boolean stateSelected;
        boolean stateIdle;
        int statusColor;
        boolean itemRetryable;
        int statusAlignment;
        String typeName;
        String statusName;
        String noteText;
        DocumentTypeEnum documentType;
        if (noteDirty) {
            // 0xa (itemModel or invalidation) gates everything read from the item except the note.
            // With a null item every flag becomes false, progress and color become 0 and the texts
            // become null.
            if ((dirtyFlags & 0xaL) != 0L) {
                Pair<DocumentTypeEnum, String> itemType;
                DocumentStatusDescription itemStatus;
                UploadState itemState;
                if (itemModel != null) {
                    itemCancellable = itemModel.isUploadNotStarted();
                    itemBusy = itemModel.isUploadStarted();
                    itemKnownType = itemModel.hasKnownType();
                    itemProgress = itemModel.getProgress();
                    itemType = itemModel.getType();
                    itemRetryable = itemModel.isUploadAvailable();
                    itemState = itemModel.getState();
                    itemStatus = itemModel.getStatus();
                } else {
                    itemCancellable = false;
                    itemBusy = false;
                    itemState = null;
                    itemKnownType = false;
                    itemProgress = 0;
                    itemType = null;
                    itemRetryable = false;
                    itemStatus = null;
                }
                // getType returns a Pair: the first part goes to the selector include and the
                // second becomes the action button's text.
                if (itemType != null) {
                    documentType = itemType.getFirst();
                    typeName = itemType.getSecond();
                } else {
                    typeName = null;
                    documentType = null;
                }
                // The state is compared by identity, so a null state makes both visibility flags
                // false.
                stateSelected = itemState == UploadState.SELECTED;
                stateIdle = itemState == UploadState.IDLE;
                // A missing status gives color 0 (transparent), gravity 0 and no title text.
                if (itemStatus != null) {
                    statusColor = itemStatus.getColor();
                    statusName = itemStatus.getName();
                    statusAlignment = itemStatus.getAlignment();
                } else {
                    statusColor = 0;
                    statusAlignment = 0;
                    statusName = null;
                }
            } else {
                itemCancellable = false;
                itemBusy = false;
                stateSelected = false;
                stateIdle = false;
                statusColor = 0;
                itemKnownType = false;
                itemProgress = 0;
                typeName = null;
                itemRetryable = false;
                statusAlignment = 0;
                documentType = null;
                statusName = null;
            }
            ObservableField<String> itemModelNote;
            if (itemModel != null) {
                itemModelNote = itemModel.getNote();
            } else {
                itemModelNote = null;
            }
            // Re-registers slot 0 on the current item's note each pass, so the binding follows a
            // newly set item.
            updateRegistration(0, itemModelNote);
            if (itemModelNote != null) {
                noteText = itemModelNote.get();
            } else {
                noteText = null;
            }
        } else {
            documentType = null;
            itemRetryable = false;
            statusName = null;
            itemCancellable = false;
            statusAlignment = 0;
            stateSelected = false;
            stateIdle = false;
            statusColor = 0;
            typeName = null;
            itemKnownType = false;
            itemProgress = 0;
            noteText = null;
        }
        long errorModelDirtyFlags = dirtyFlags & 0xcL;
        // The progress include is shown while the upload has started, the selectors while the
        // state is IDLE and the attached bar while it is SELECTED. The note input is enabled while
        // the upload has not started, and the action button while isUploadAvailable is true.
        if ((dirtyFlags & 0xaL) != 0L) {
            ViewBindingAdaptersKt.setVisible(this.mProgressBinding.getRoot(), itemBusy);
            this.mProgressBinding.setProgress(itemProgress);
            this.mSelectorsBinding.setDocumentType(documentType);
            ViewBindingAdaptersKt.setVisible(this.mSelectorsBinding.getRoot(), stateIdle);
            this.mSelectorsBinding.setEnabledState(itemKnownType);
            this.mAttachedBinding.setBackAction(itemModel);
            ViewBindingAdaptersKt.setVisible(this.mAttachedBinding.getRoot(), stateSelected);
            this.inputField.setEnabled(itemCancellable);
            this.actionButton.setEnabled(itemRetryable);
            ViewBindingAdaptersKt.setLocalizedText(this.actionButton, typeName, null);
            TextViewBindingAdapter.setText(this.titleText, statusName);
            this.titleText.setGravity(statusAlignment);
            this.titleText.setTextColor(statusColor);
        }
        // Only a new errorModel or invalidation passes it on to the two includes.
        if (errorModelDirtyFlags != 0L) {
            this.mSelectorsBinding.setPresenter(errorModel);
            this.mAttachedBinding.setSelectedItem(errorModel);
        }
        if (noteDirty) {
            // A null item or null note passes null, which leaves the field empty.
            TextViewBindingAdapter.setText(this.inputField, noteText);
        }
        // One-time setup tied to 0x8: the hint and subtitle come from resource keys and the
        // inverse listener is attached. The listener reads mItemModel live, so it needs no
        // reattaching when the item changes.
        if ((dirtyFlags & 0x8L) != 0L) {
                ViewBindingAdaptersKt.setEditTextHint(this.inputField, "upload_other_document_note_hint");
                TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, mEditTextListener);
                ViewBindingAdaptersKt.setLocalizedText(this.subtitleText, "upload_other_document_type", null);
        }
        // The includes bind last, after this pass has set their variables, so they show the new
        // values in the same frame.
        ViewDataBinding.executeBindingsOn(mProgressBinding);
        ViewDataBinding.executeBindingsOn(mSelectorsBinding);
        ViewDataBinding.executeBindingsOn(mAttachedBinding);
    }
}
