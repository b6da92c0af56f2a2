/*
 * Binds a change-password form with an included header: on a full refresh it sets fixed
 * localisation keys as hints on the two input layouts and as the save button text, and passes
 * title, subtitle and back visibility to the header binding. The header is a contained binding in
 * observer slot 0; invalidation, pending checks, lifecycle owner and binding passes are all
 * forwarded to it, so both refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class UnauthorizedFormBinding extends FormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags;
    public UnauthorizedFormBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root at 0, the inputs and button at 1 to 3 by tags, the included header
        // at 4 and the title at 5 from the static maps.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private UnauthorizedFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (UnauthorizedHeaderBinding) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        dirtyFlags = -1;
        passwordLayout.setTag(null);
        // Registers the header as this binding's contained child; its work is run from
        // executeBindings through executeBindingsOn.
        setContainedBinding(headerInclude);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        confirmLayout.setTag(null);
        saveButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    static {
        // The root (index 0) includes the header layout into slot 4; the title is located by its
        // id into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"unauthorized_user_header"}, new int[] {4}, new int[] {app.resources.ResourceIds.unauthorized_user_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.formTitle, 5);
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x2 comes only from invalidateAll; bit 0x1 from a header change has no block of its
        // own, so such a pass only runs the header's bindings.
        if ((dirtyFlags & 0x2L) != 0) {
            app.binding.adapters.ViewBindingAdaptersKt.setTextInputHint(this.passwordLayout, "cosmos_confirm_password_hint");
            // Header setters come before executeBindingsOn below, so the header binds these values
            // in the same pass.
            this.headerInclude.setTitleText("cosmos_login");
            this.headerInclude.setShowBack(true);
            this.headerInclude.setSubtitleText("cosmos_change_password");
            app.binding.adapters.ViewBindingAdaptersKt.setTextInputHint(this.confirmLayout, "cosmos_password");
            app.binding.adapters.ViewBindingAdaptersKt.setLocalizedText(this.saveButton, "cosmos_save", null);
        }
        ViewDataBinding.executeBindingsOn(headerInclude);
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Also invalidated so the header gets its own full refresh.
        headerInclude.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes LiveData with the same owner.
        headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderInclude((UnauthorizedHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderInclude(UnauthorizedHeaderBinding HeaderInclude, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
