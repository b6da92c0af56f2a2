/*
 * Binding for a row of three social sign-in image buttons that has no variables or observables.
 * Its only work is on the first pass after invalidateAll, when each button is passed to
 * setVisibleForFeature with its own feature key, so visibility depends on those keys and not on
 * any model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SocialLoginBinding extends SocialButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags;
    public SocialLoginBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root layout at 0 and the three buttons at 1 to 3, all found by binding
        // tags.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private SocialLoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 3, 1 and 2 go to the base constructor in its parameter order.
        super(bindingComponent, view, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        dirtyFlags = -1;
        appleButton.setTag(null);
        facebookButton.setTag(null);
        googleButton.setTag(null);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    static {
        sViewsWithIds = null;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, yet every id returns true.
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so this block runs once per full refresh.
        if ((dirtyFlags & 0x1L) != 0) {
            app.binding.adapters.ViewBindingAdaptersKt.setVisibleForFeature(this.appleButton, "social_login.apple.enabled");
            app.binding.adapters.ViewBindingAdaptersKt.setVisibleForFeature(this.facebookButton, "social_login.fb.enabled");
            app.binding.adapters.ViewBindingAdaptersKt.setVisibleForFeature(this.googleButton, "social_login.google.enabled");
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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

}
