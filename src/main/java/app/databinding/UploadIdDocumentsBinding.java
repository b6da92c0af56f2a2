/*
 * Drives an identity-document upload screen from an UploadIdViewModel. It shows either a loading
 * spinner or the content, shows front and back status text, and for each side shows an included
 * progress indicator and an included selector row. The model's four observables (progress, front
 * data, loading, back data) are each registered at a local slot, and their change callbacks set
 * one dirty bit each; replacing the model or invalidating sets two more. executeBindings reads
 * only the parts whose bits are set and derives visibility from the progress value and the
 * document type. It then pushes values into its own views and the included bindings, and finally
 * runs those included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.media.DocumentStatusDescription;
import app.model.UploadIdViewModel;
import app.resources.BindingVariables;
import app.resources.ResourceIds;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

public class UploadIdDocumentsBinding extends SummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout frameLayout;
    private final ConstraintLayout constraintLayout;
    private final ProgressBar progressBar;
    private final ProgressIndicatorBinding idFrontProgressInclude;
    private final CreditCardSelectorBinding idFrontSelectorsInclude;
    private final ProgressIndicatorBinding idBackProgressInclude;
    private final CreditCardSelectorBinding idBackSelectorsInclude;
    /**
     * Bits: 1 progress, 2 front data, 4 loading, 8 back data, 16 model replaced, 32 full rebind.
     * executeBindings adds bits 0x40 to 0x2000 to its local copy only. Starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The container in slot 5 holds the includes placed in slots 16 and 17, which become the
        // front indicator and front selectors. The container in slot 8 holds slots 18 and 19, the
        // back pair.
        sIncludes.setIncludes(5, new String[]{"content_upload_document_horizontal_progress_bar", "content_upload_documents_selectors"}, new int[]{16, 17}, new int[]{ResourceIds.content_upload_document_horizontal_progress_bar, ResourceIds.content_upload_documents_selectors});
        sIncludes.setIncludes(8, new String[]{"content_upload_document_horizontal_progress_bar", "content_upload_documents_selectors"}, new int[]{18, 19}, new int[]{ResourceIds.content_upload_document_horizontal_progress_bar, ResourceIds.content_upload_documents_selectors});
        // No view is looked up by id; every slot is filled from tags or includes.
        sViewsWithIds = null;
    }

    public UploadIdDocumentsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private UploadIdDocumentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, 0 to 3, that onFieldChange handles. The
        // remaining views go to the base type in the order its constructor takes them.
        super(bindingComponent, root, 4, (TextView) bindings[7], (FrameLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[14], (TextView) bindings[4], (FrameLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[3]);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[15];
        this.progressBar.setTag(null);
        this.idFrontProgressInclude = (ProgressIndicatorBinding) bindings[16];
        // Each include is attached as a child binding. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings each forward to these same four.
        setContainedBinding(this.idFrontProgressInclude);
        this.idFrontSelectorsInclude = (CreditCardSelectorBinding) bindings[17];
        setContainedBinding(this.idFrontSelectorsInclude);
        this.idBackProgressInclude = (ProgressIndicatorBinding) bindings[18];
        setContainedBinding(this.idBackProgressInclude);
        this.idBackSelectorsInclude = (CreditCardSelectorBinding) bindings[19];
        setContainedBinding(this.idBackSelectorsInclude);
        this.labelOne.setTag(null);
        this.containerOne.setTag(null);
        this.valueOne.setTag(null);
        this.valueTwo.setTag(null);
        this.valueThree.setTag(null);
        this.containerTwo.setTag(null);
        this.fieldOne.setTag(null);
        this.fieldTwo.setTag(null);
        this.fieldThree.setTag(null);
        this.fieldFour.setTag(null);
        this.fieldFive.setTag(null);
        this.fieldSix.setTag(null);
        this.fieldSeven.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is the only bit that reapplies the document types and fixed texts. The includes
            // are invalidated as well so they also rebind in full.
            this.mDirtyFlags = 32L;
        }
        this.idFrontProgressInclude.invalidateAll();
        this.idFrontSelectorsInclude.invalidateAll();
        this.idBackProgressInclude.invalidateAll();
        this.idBackSelectorsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts. The checks run front progress, front selectors, back
        // progress, back selectors, returning at the first one that reports true.
        if (this.idFrontProgressInclude.hasPendingBindings()) {
            return true;
        } else if (this.idFrontSelectorsInclude.hasPendingBindings()) {
            return true;
        } else if (this.idBackProgressInclude.hasPendingBindings()) {
            return true;
        } else if (this.idBackSelectorsInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false and leaves the model unchanged.
        if (BindingVariables.viewModel == variableId) {
            setSummary((UploadIdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(UploadIdViewModel Summary) {
        this.mViewModel = Summary;
        synchronized (this) {
            // 16 makes the next pass reread every observable from the new model, because each of
            // the masks 0x31, 0x32, 0x34 and 0x38 includes it.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 progress, 1 front data, 2
        // loading, 3 back data.
        switch (localFieldId) {
            case 0:
                return onChangeBackProgressValue((ObservableInt) object, fieldId);
            case 1:
                return onChangeFrontProgressItem((ObservableField) object, fieldId);
            case 2:
                return onChangeFrontSelectorsFlag((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeBackSelectorsItem((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFrontProgressItem(ObservableField<DocumentStatusDescription> ObservableField, int fieldId) {
        // Only _all notifications count. Bit 2 makes the next pass refresh the front status text
        // in fieldOne.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFrontSelectorsFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        // Slot 2 holds the loading flag. Bit 4 makes the next pass reapply the content and spinner
        // visibility.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBackSelectorsItem(ObservableField<DocumentStatusDescription> ObservableField, int fieldId) {
        // Bit 8 makes the next pass refresh the back status text in valueOne.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBackProgressValue(ObservableInt ObservableInt, int fieldId) {
        // Bit 1 makes the next pass recompute progress, both indicators and both selector rows.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each include receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.idFrontProgressInclude.setLifecycleOwner(lifecycleOwner);
        this.idFrontSelectorsInclude.setLifecycleOwner(lifecycleOwner);
        this.idBackProgressInclude.setLifecycleOwner(lifecycleOwner);
        this.idBackSelectorsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step keeps a change that arrives mid-pass for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UploadIdViewModel viewModel = this.mViewModel;
        int progress;
        boolean progressStarted;
        boolean progressIdle;
        boolean loading;
        boolean notLoading;
        String backName;
        int backGravity;
        int backColor;
        String frontName;
        int frontGravity;
        int frontColor;
        // 0x3f covers every bit set outside this method; with none of them set, everything below
        // takes its defaults.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableInt viewModelProgress = null;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                }
                updateRegistration(0, viewModelProgress);
                // A missing observable gives progress 0, which counts as started and not idle. For
                // example, with no model, progress is 0, progressStarted is true and progressIdle
                // is false.
                progress = viewModelProgress != null ? viewModelProgress.get() : 0;
                progressStarted = progress > -1;
                progressIdle = progress == -1;
                // mark which side of each progress condition the document type checks below depend on
                dirtyFlags |= progressStarted ? 0x200L | 0x800L : 0x100L | 0x400L;
                // The document checks need 0x200 or 0x40 for back and 0x800 or 0x1000 for front,
                // so they run exactly when progress is not -1. For example, progress -1 sets
                // 0x100, 0x400, 0x80 and 0x2000, none of which is in 0x1a40, so both document
                // flags stay false.
                dirtyFlags |= progressIdle ? 0x80L | 0x2000L : 0x40L | 0x1000L;
            } else {
                // These defaults never reach a view, because every block that uses them is also
                // guarded by 0x31.
                progress = 0;
                progressStarted = false;
                progressIdle = false;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<DocumentStatusDescription> viewModelFrontData = null;
                if (viewModel != null) {
                    viewModelFrontData = viewModel.getFrontData();
                }
                updateRegistration(1, viewModelFrontData);
                // A missing observable or a null value gives a null name, gravity 0 and color 0,
                // all later pushed to fieldOne.
                DocumentStatusDescription viewModelFrontDataGet = viewModelFrontData != null ? viewModelFrontData.get() : null;
                if (viewModelFrontDataGet != null) {
                    // The alignment is applied as the text gravity of fieldOne.
                    frontGravity = viewModelFrontDataGet.getAlignment();
                    frontColor = viewModelFrontDataGet.getColor();
                    frontName = viewModelFrontDataGet.getName();
                } else {
                    frontName = null;
                    frontGravity = 0;
                    frontColor = 0;
                }
            } else {
                frontName = null;
                frontGravity = 0;
                frontColor = 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(2, viewModelLoading);
                // A missing loading observable counts as not loading, so the content gets true and
                // the spinner false.
                loading = viewModelLoading != null ? viewModelLoading.get() : false;
                notLoading = !loading;
            } else {
                loading = false;
                notLoading = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<DocumentStatusDescription> viewModelBackData = null;
                if (viewModel != null) {
                    viewModelBackData = viewModel.getBackData();
                }
                updateRegistration(3, viewModelBackData);
                // Back data follows the same null rules as front data and feeds valueOne.
                DocumentStatusDescription viewModelBackDataGet = viewModelBackData != null ? viewModelBackData.get() : null;
                if (viewModelBackDataGet != null) {
                    backName = viewModelBackDataGet.getName();
                    backGravity = viewModelBackDataGet.getAlignment();
                    backColor = viewModelBackDataGet.getColor();
                } else {
                    backColor = 0;
                    backName = null;
                    backGravity = 0;
                }
            } else {
                backColor = 0;
                backName = null;
                backGravity = 0;
            }
        } else {
            progress = 0;
            progressIdle = false;
            loading = false;
            frontName = null;
            backColor = 0;
            backName = null;
            notLoading = false;
            backGravity = 0;
            progressStarted = false;
            frontGravity = 0;
            frontColor = 0;
        }
        boolean isBackDocument;
        boolean isFrontDocument;
        if ((dirtyFlags & 0x1a40L) != 0) {
            DocumentTypeEnum viewModelDocumentType = null;
            if (viewModel != null) {
                // The document type is read directly, with no listener, so a new value is picked
                // up only in a pass that carries a progress-related bit.
                viewModelDocumentType = viewModel.getDocumentType();
            }
            // For example, progress 40 with PROOF_OF_ID_FRONT gives isFrontDocument true and
            // isBackDocument false.
            isBackDocument = (dirtyFlags & 0x240L) != 0 && viewModelDocumentType == DocumentTypeEnum.PROOF_OF_ID_BACK;
            isFrontDocument = (dirtyFlags & 0x1800L) != 0 && viewModelDocumentType == DocumentTypeEnum.PROOF_OF_ID_FRONT;
        } else {
            isFrontDocument = false;
            isBackDocument = false;
        }
        boolean frontProgressVisible;
        boolean frontSelectorsInvisible;
        boolean backProgressVisible;
        boolean backSelectorsInvisible;
        if ((dirtyFlags & 0x31L) != 0) {
            // Continuing that example, frontProgressVisible is true, backProgressVisible false,
            // backSelectorsInvisible true and frontSelectorsInvisible false. With progress -1,
            // both selector rows get true and both indicators get false.
            frontSelectorsInvisible = progressIdle || isBackDocument;
            backProgressVisible = progressStarted && isBackDocument;
            backSelectorsInvisible = progressIdle || isFrontDocument;
            frontProgressVisible = progressStarted && isFrontDocument;
        } else {
            frontProgressVisible = false;
            backSelectorsInvisible = false;
            frontSelectorsInvisible = false;
            backProgressVisible = false;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The content and the spinner always receive opposite values.
            ViewBindingAdaptersKt.setVisible(this.constraintLayout, notLoading);
            ViewBindingAdaptersKt.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Both indicators get the same progress value, and both selector rows get progressIdle
            // as their enabled state; only the visibility values differ per side.
            this.idFrontProgressInclude.setProgress(progress);
            ViewBindingAdaptersKt.setVisible(this.idFrontProgressInclude.getRoot(), frontProgressVisible);
            this.idFrontSelectorsInclude.setEnabledState(progressIdle);
            ViewBindingAdaptersKt.setInvisible(this.idFrontSelectorsInclude.getRoot(), frontSelectorsInvisible);
            this.idBackProgressInclude.setProgress(progress);
            ViewBindingAdaptersKt.setVisible(this.idBackProgressInclude.getRoot(), backProgressVisible);
            this.idBackSelectorsInclude.setEnabledState(progressIdle);
            ViewBindingAdaptersKt.setInvisible(this.idBackSelectorsInclude.getRoot(), backSelectorsInvisible);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Document types and fixed localized texts are applied only when bit 32 is set, not on
            // passes caused by field changes.
            this.idFrontSelectorsInclude.setDocumentType(DocumentTypeEnum.PROOF_OF_ID_FRONT);
            this.idBackSelectorsInclude.setDocumentType(DocumentTypeEnum.PROOF_OF_ID_BACK);
            ViewBindingAdaptersKt.setLocalizedText(this.labelOne, "upload_id_back_document", null);
            ViewBindingAdaptersKt.setLocalizedText(this.valueTwo, "upload_id_require_expiration_date", null);
            ViewBindingAdaptersKt.setLocalizedText(this.valueThree, "upload_id_front_document", null);
            ViewBindingAdaptersKt.setLocalizedText(this.fieldTwo, "upload_id_header", null);
            ViewBindingAdaptersKt.setLocalizedText(this.fieldThree, "upload_id_require_birthday", null);
            ViewBindingAdaptersKt.setLocalizedText(this.fieldFour, "upload_id_require_full_name", null);
            ViewBindingAdaptersKt.setLocalizedText(this.fieldFive, "upload_id_require_photo", null);
            ViewBindingAdaptersKt.setLocalizedText(this.fieldSix, "upload_id_requirements_title", null);
            ViewBindingAdaptersKt.setLocalizedText(this.fieldSeven, "upload_id_subheader", null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both selector rows share the same model as presenter, reassigned when the model is
            // replaced or on a full rebind.
            this.idFrontSelectorsInclude.setPresenter(viewModel);
            this.idBackSelectorsInclude.setPresenter(viewModel);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Back status name, alignment and color go to valueOne.
            TextViewBindingAdapter.setText(this.valueOne, backName);
            this.valueOne.setGravity(backGravity);
            this.valueOne.setTextColor(backColor);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Front status name, alignment and color go to fieldOne.
            TextViewBindingAdapter.setText(this.fieldOne, frontName);
            this.fieldOne.setGravity(frontGravity);
            this.fieldOne.setTextColor(frontColor);
        }
        // Includes run last, after this pass has set their variables, so they bind the values
        // pushed above.
        executeBindingsOn(this.idFrontProgressInclude);
        executeBindingsOn(this.idFrontSelectorsInclude);
        executeBindingsOn(this.idBackProgressInclude);
        executeBindingsOn(this.idBackSelectorsInclude);
    }
}
