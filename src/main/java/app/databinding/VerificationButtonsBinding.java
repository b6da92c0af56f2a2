/*
 * Binds two document buttons, browse and take photo, to a verification view model, a document type
 * and an enabled flag. Each setter stores its value in a base field, sets its own dirty bit and
 * requests a rebind; executeBindings then updates only the button properties tied to the changed
 * bits. Both buttons share one click listener that forwards to the model's onClick, carry the
 * document type as their view tag and get fixed localized labels on a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.media.BaseVerificationCenterViewModel;
import app.resources.BindingVariables;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

public class VerificationButtonsBinding extends CreditCardSelectorBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private DocumentClickListener clickListener;
    /**
     * Bits: 0x1 document type, 0x2 presenter, 0x4 enabled flag, 0x8 full refresh; the masks 0x9,
     * 0xa and 0xc each pair one setter bit with 0x8.
     */
    private long dirtyFlags;
    public VerificationButtonsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private VerificationButtonsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        dirtyFlags = -1;
        rootLayout = (LinearLayout) bindings[0];
        // Layout tags used by mapBindings are cleared here; the document type later reuses the
        // button tags.
        rootLayout.setTag(null);
        browseButton.setTag(null);
        takePhotoButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    static {
        sViewsWithIds = null;
    }

    /**
     * The viewModel variable id feeds setPresenter; unknown ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.documentType == variableId) {
            setDocumentType((DocumentTypeEnum) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setPresenter((BaseVerificationCenterViewModel) variable);
        } else if (BindingVariables.enabledState == variableId) {
            setEnabledState((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setDocumentType(DocumentTypeEnum documentType) {
        this.documentType = documentType;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.documentType);
        super.requestRebind();
    }

    public void setPresenter(BaseVerificationCenterViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void setEnabledState(Boolean enabledState) {
        this.enabledState = enabledState;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.enabledState);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.fenvetro.dxmobile.markets.api.DocumentTypeEnum documentType = this.documentType;
        app.media.BaseVerificationCenterViewModel presenter = this.presenter;
        Boolean enabledState = this.enabledState;
        DocumentClickListener presenterOnClickAndroidOnClickListenerNullPresenter = null;
        boolean enabledStateBoolean = false;

        // The listener is created once and rebound to each new presenter; with a null presenter
        // the local stays null, so both buttons lose their click listener below.
        if ((dirtyFlags & 0xaL) != 0) {
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidOnClickListenerNullPresenter = (((clickListener == null) ? (clickListener = new DocumentClickListener()) : clickListener).bind(presenter));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(enabledState)
            enabledStateBoolean = androidx.databinding.ViewDataBinding.safeUnbox(enabledState);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.browseButton.setOnClickListener(presenterOnClickAndroidOnClickListenerNullPresenter);
            this.takePhotoButton.setOnClickListener(presenterOnClickAndroidOnClickListenerNullPresenter);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The document type becomes each button's view tag, replacing the null tag set in the
            // constructor.
            this.browseButton.setTag(documentType);
            this.takePhotoButton.setTag(documentType);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.browseButton.setEnabled(enabledStateBoolean);
            this.takePhotoButton.setEnabled(enabledStateBoolean);
        }
        // Labels are set only on a full refresh because their keys never change.
        if ((dirtyFlags & 0x8L) != 0) {
            app.binding.adapters.ViewBindingAdaptersKt.setLocalizedText(this.browseButton, "verification_center_browse", null);
            app.binding.adapters.ViewBindingAdaptersKt.setLocalizedText(this.takePhotoButton, "verification_center_take_photo", null);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 0x8, which matches every mask in executeBindings, so all
            // properties are pushed again.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * One reusable instance per binding; bind returns null for a null model so the caller can
     * clear the listener, and onClick forwards the clicked view to the model.
     */
    public static class DocumentClickListener implements android.view.View.OnClickListener{
        private app.media.BaseVerificationCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view);
        }
        public DocumentClickListener bind (app.media.BaseVerificationCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

}
