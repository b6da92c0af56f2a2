/*
 * Exposes a cancel button, a RecyclerView and a confirm button for a document list layout. It also
 * has a protected OtherDocumentViewModel field, which a subclass binds through setUploadState.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.upload.OtherDocumentViewModel;

public abstract class RecyclerButtonsBinding extends ViewDataBinding {

    public final Button mCancelButton;
    public final RecyclerView mRecyclerView;
    public final Button mConfirmButton;

    protected OtherDocumentViewModel mModel;

    /**
     * buttonCancel becomes mCancelButton and buttonSubmit becomes mConfirmButton. Both are
     * Buttons, so passing them in the wrong order would still compile but swap the two actions.
     */
    protected RecyclerButtonsBinding(Object bindingComponent, View root, int localFieldCount,
                                     LinearLayout contentView, Button buttonCancel,
                                     RecyclerView recyclerView,
                                     Button buttonSubmit) {
        super(bindingComponent, root, localFieldCount);

        this.mCancelButton = buttonCancel;
        this.mRecyclerView = recyclerView;
        this.mConfirmButton = buttonSubmit;
    }

    public abstract void setUploadState(OtherDocumentViewModel model);
}
