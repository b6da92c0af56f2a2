/*
 * Binds an upload-residence-document view model to a page with status text, acceptance labels, a
 * loading spinner and two included layouts: a horizontal progress bar and document selectors.
 * Setters and the three observable callbacks only set dirtyFlags bits. executeBindings reads and
 * clears them, re-registers the observables it reads, updates only the affected views, then runs
 * the included bindings. Lifecycle owner, invalidation and pending-binding checks are forwarded to
 * both included bindings so the page binds as one unit.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.ui.documents.UploadResidenceIdViewModel;
import app.media.DocumentStatusDescription;

public class UploadResidenceIdBinding extends HeaderPageBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final TextView acceptInternetTv;
    private final TextView acceptTv;
    private final FrameLayout rootFrame;
    private final ConstraintLayout container2;
    private final ProgressBar progressBar;

    private final ProgressIndicatorBinding horizontalProgress;
    private final CreditCardSelectorBinding documentSelectors;
    private final TextView bankTv;
    private final TextView phoneTv;
    private final TextView utilityTv;
    /**
     * Bits: 1 document status, 2 loading, 4 progress (local fields 0 to 2), 8 a new view model, 16
     * a full rebind.
     */
    private long dirtyFlags;

    static {
        // Slot 4 holds two included layouts, placed at slots 13 and 14 of the mapped array; with
        // viewsWithIds null, the remaining slots come from views tagged in the layout.
        includes = new ViewDataBinding.IncludedLayouts(15);
        includes.setIncludes(4, new String[]{"content_upload_document_horizontal_progress_bar", "content_upload_documents_selectors"}, new int[]{13, 14}, new int[]{ResourceIds.content_upload_document_horizontal_progress_bar, ResourceIds.content_upload_documents_selectors});
        viewsWithIds = null;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        horizontalProgress.setLifecycleOwner(owner);
        documentSelectors.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int vid, Object variable) {
        boolean varSet = true;
        if (BindingVariables.viewModel == vid) {
            setPageState((UploadResidenceIdViewModel) variable);
        } else {
            varSet = false;
        }
        return varSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        boolean varSet;
        switch (localFieldId) {
            case 0:
                varSet = outerDocumentStatus((ObservableField<DocumentStatusDescription>) data, fieldId);
                return varSet;
            case 1:
                varSet = outerLoading((ObservableBoolean) data, fieldId);
                return varSet;
            case 2:
                varSet = outerCount((ObservableInt) data, fieldId);
                return varSet;
            default:
                return false;
        }
    }

    public UploadResidenceIdBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 15, includes, viewsWithIds));
    }

    private UploadResidenceIdBinding(DataBindingComponent component, View view, Object[] boundComponents) {
        // Passes three observed fields and hands five of the mapped views to HeaderPageBinding,
        // whose inherited fields are cleared of tags below.
        super(component, view, 3, (TextView) boundComponents[6], (FrameLayout) boundComponents[4], (TextView) boundComponents[5], (TextView) boundComponents[2], (TextView) boundComponents[3]);
        this.dirtyFlags = -1;
        this.rootFrame = (FrameLayout) boundComponents[0];
        this.rootFrame.setTag(null);
        this.container2 = (ConstraintLayout) boundComponents[1];
        this.container2.setTag(null);
        this.acceptTv = (TextView) boundComponents[10];
        this.acceptTv.setTag(null);
        this.acceptInternetTv = (TextView) boundComponents[11];
        this.acceptInternetTv.setTag(null);
        this.progressBar = (ProgressBar) boundComponents[12];
        this.progressBar.setTag(null);
        this.horizontalProgress = (ProgressIndicatorBinding) boundComponents[13];
        // setContainedBinding links the included binding to this one, so rebind requests from it
        // are scheduled through this page.
        setContainedBinding(this.horizontalProgress);
        this.documentSelectors = (CreditCardSelectorBinding) boundComponents[14];
        setContainedBinding(this.documentSelectors);
        this.bankTv = (TextView) boundComponents[7];
        this.bankTv.setTag(null);
        this.phoneTv = (TextView) boundComponents[8];
        this.phoneTv.setTag(null);
        this.utilityTv = (TextView) boundComponents[9];
        this.utilityTv.setTag(null);
        this.headerText.setTag(null);
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone enables every branch in executeBindings because each mask tested there
            // includes it; the included bindings are invalidated too so they rebind in the same
            // pass.
            this.dirtyFlags = 16;
        }
        this.horizontalProgress.invalidateAll();
        this.documentSelectors.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first under the lock; the included bindings are
        // asked only after the lock is released.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.horizontalProgress.hasPendingBindings()) {
            return true;
        } else if (this.documentSelectors.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setPageState(UploadResidenceIdViewModel pageState) {
        // Marks bit 8, which every view-model-derived mask (24, 25, 26, 28) contains, so a new
        // model refreshes status, loading, progress and the selectors' presenter.
        this.viewModel = pageState;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    private boolean outerDocumentStatus(ObservableField<DocumentStatusDescription> documentStatus, int fieldId) {
        // Only a whole-object change (_all) counts; other field ids are ignored and reported as
        // unhandled.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean outerLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean outerCount(ObservableInt count, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and clearing under the lock keeps any change that arrives during binding for
            // the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UploadResidenceIdViewModel model = this.viewModel;
        String statusText;
        boolean loading;
        int gravity;
        boolean isPos;
        boolean notLoading;
        int statusColor;
        int count;
        boolean isZero;
        // 31 covers bits 1 to 16; 25 is 16, 8 and 1, the bits that affect the document status.
        if ((dirty & 31) != 0) {
            if ((dirty & 25) != 0) {
                ObservableField<DocumentStatusDescription> docStatusData;
                if (model != null) {
                    docStatusData = model.getDocumentStatus();
                } else {
                    docStatusData = null;
                }
                updateRegistration(0, docStatusData);
                DocumentStatusDescription docStatus;
                if (docStatusData != null) {
                    docStatus = docStatusData.get();
                } else {
                    docStatus = null;
                }
                // A null model, field or status gives null text and 0 for gravity and color, and
                // those values go straight into subtitleText later.
                if (docStatus != null) {
                    gravity = docStatus.getAlignment();
                    statusColor = docStatus.getColor();
                    statusText = docStatus.getName();
                } else {
                    statusText = null;
                    gravity = 0;
                    statusColor = 0;
                }
            } else {
                statusText = null;
                gravity = 0;
                statusColor = 0;
            }
            if ((26 & dirty) != 0) {
                ObservableBoolean loadingData;
                if (model != null) {
                    loadingData = model.getLoading();
                } else {
                    loadingData = null;
                }
                updateRegistration(1, loadingData);
                if (loadingData != null) {
                    loading = loadingData.get();
                } else {
                    loading = false;
                }
                // With no loading source, loading is false and notLoading is true, so container2
                // gets visible true and progressBar gets false.
                notLoading = !loading;
            } else {
                loading = false;
                notLoading = false;
            }
            if ((28 & dirty) != 0) {
                ObservableInt countData;
                if (model != null) {
                    countData = model.getProgress();
                } else {
                    countData = null;
                }
                updateRegistration(2, countData);
                if (countData != null) {
                    count = countData.get();
                } else {
                    count = 0;
                }
                // -1 is a distinct case. For example, -1 gives isPos false and isZero true, while
                // 0 or 3 gives isPos true and isZero false; values below -1 make both false.
                isPos = count > -1;
                isZero = count == -1;
            } else {
                isZero = false;
                isPos = false;
                count = 0;
            }
        } else {
            gravity = 0;
            statusColor = 0;
            statusText = null;
            isPos = false;
            loading = false;
            notLoading = false;
            isZero = false;
            count = 0;
        }
        if ((26 & dirty) != 0) {
            ViewBindingAdaptersKt.setVisible(this.container2, notLoading);
            ViewBindingAdaptersKt.setVisible(this.progressBar, loading);
        }
        // Fixed setup done only on a full rebind: the localized strings and the proof-of-residence
        // document type for the selectors.
        if ((16 & dirty) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.acceptTv, "upload_residence_id_accept_tv", null);
            ViewBindingAdaptersKt.setLocalizedText(this.acceptInternetTv, "upload_residence_id_accept_internet", null);
            this.documentSelectors.setDocumentType(DocumentTypeEnum.PROOF_OF_RESIDENCE);
            ViewBindingAdaptersKt.setLocalizedText(this.bankTv, "upload_residence_id_accept_bank", null);
            ViewBindingAdaptersKt.setLocalizedText(this.phoneTv, "upload_residence_id_accept_phone", null);
            ViewBindingAdaptersKt.setLocalizedText(this.utilityTv, "upload_residence_id_accept_utility", null);
            ViewBindingAdaptersKt.setLocalizedText(this.headerText, "upload_residence_id_acceptance_title", null);
            ViewBindingAdaptersKt.setLocalizedText(this.titleText, "upload_residence_id_header", null);
            ViewBindingAdaptersKt.setLocalizedText(this.actionText, "upload_residence_id_subheader", null);
        }
        // Progress and selector state are driven by the same count, so they switch together; the
        // horizontal progress root is passed isPos and the selectors' root is passed isZero.
        if ((28 & dirty) != 0) {
            ViewBindingAdaptersKt.setVisible(this.horizontalProgress.getRoot(), isPos);
            this.horizontalProgress.setProgress(count);
            this.documentSelectors.setEnabledState(isZero);
            ViewBindingAdaptersKt.setInvisible(this.documentSelectors.getRoot(), isZero);
        }
        if ((24 & dirty) != 0) {
            // The selectors receive the view model itself as their presenter whenever the model is
            // replaced or a full rebind runs.
            this.documentSelectors.setPresenter(model);
        }
        if ((25 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, statusText);
            // Alignment and color come from the same status object as the text, so all three
            // change together.
            this.subtitleText.setGravity(gravity);
            this.subtitleText.setTextColor(statusColor);
        }
        // Included bindings run last, after this pass has pushed progress, document type, enabled
        // state and presenter into them, so they bind with the new values right away.
        executeBindingsOn(this.horizontalProgress);
        executeBindingsOn(this.documentSelectors);
    }

}
