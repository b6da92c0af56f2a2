/*
 * Binds a single header TextView that shows a fixed localized string, with no variables and no
 * observed data. The constructor's invalidateAll sets bit 0x1 and requests a rebind;
 * executeBindings takes and clears the flags and, when that bit was set, writes the text through
 * setLocalizedText with the key below. Apart from invalidateAll and the field's initial value,
 * nothing sets the bit, so the text is written again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;

public class UploadHeaderBinding extends AbstractBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView headerText;

    public UploadHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, filled by the header view at index 0 from its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private UploadHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.headerText = (TextView) bindings[0];
        // Clears the binding tag used to locate the view before the root takes this binding as its
        // tag.
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a change to report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, since there are no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Masking keeps the write to passes that follow invalidateAll; a pass with the bit clear
        // does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.headerText, "upload_other_document_header", null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
