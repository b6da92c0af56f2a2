/*
 * Fills a static placeholder's title and description from localization keys that are fixed when
 * the binding is built. The public constructor uses the empty orders keys. The protected one lets
 * a subclass pass other keys through the same view mapping. There are no variables or observables,
 * so invalidateAll's bit 1 is the only trigger, and each pass re-applies both keys.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;

public class EmptyOrdersBinding extends BaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by tag and none by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mDescription;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final String titleKey;
    private final String descriptionKey;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1;

    public EmptyOrdersBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, "empty_orders_title", "empty_orders_desc");
    }

    /** The same placeholder with other texts (the positions list's). */
    protected EmptyOrdersBinding(DataBindingComponent bindingComponent, View[] root, String titleKey,
            String descriptionKey) {
        // Three slots, in order: icon, title and description.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds),
                titleKey, descriptionKey);
    }

    private EmptyOrdersBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings,
            String titleKey, String descriptionKey) {
        // The layout's top-level views arrive as an array. The first one becomes the binding's
        // root.
        super(bindingComponent, root[0], 0);
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
        this.mIcon = (ImageView) bindings[0];
        this.mIcon.setTag(null);
        this.mTitle = (TextView) bindings[1];
        this.mTitle.setTag(null);
        this.mDescription = (TextView) bindings[2];
        this.mDescription.setTag(null);
        // The array overload tags every top-level view with this binding, not just the first.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 is set only by invalidateAll, so the texts are applied on a full rebind and never
        // in between.
        if ((dirtyFlags & 1) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.mTitle, titleKey, null);
            ViewBindingAdaptersKt.setLocalizedText(this.mDescription, descriptionKey, null);
        }
    }
}
