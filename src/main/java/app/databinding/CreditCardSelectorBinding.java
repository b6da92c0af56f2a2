package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.BaseVerificationCenterViewModel;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

/**
 * Base for the document selectors layout (content_upload_documents_selectors): a browse and a
 * take-photo button for one document type, their clicks going to the verification view model,
 * enabled by the enabled state.
 */
public abstract class CreditCardSelectorBinding extends ViewDataBinding {
    @NonNull
    public final Button browseButton;
    @NonNull
    public final Button takePhotoButton;

    @Nullable
    protected DocumentTypeEnum documentType;
    @Nullable
    protected BaseVerificationCenterViewModel presenter;
    @Nullable
    protected Boolean enabledState;

    protected CreditCardSelectorBinding(Object bindingComponent, View root, int localFieldCount,
            Button browseButton, Button takePhotoButton) {
        super(bindingComponent, root, localFieldCount);
        this.browseButton = browseButton;
        this.takePhotoButton = takePhotoButton;
    }

    public abstract void setDocumentType(@Nullable DocumentTypeEnum documentType);

    public abstract void setPresenter(@Nullable BaseVerificationCenterViewModel presenter);

    public abstract void setEnabledState(@Nullable Boolean enabledState);
}
