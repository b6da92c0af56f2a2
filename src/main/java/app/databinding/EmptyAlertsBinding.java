/*
 * Binds a static empty-alerts view that holds an icon, a title and a description. The public
 * constructor collects the three tagged views, and the private one stores them, untags them and
 * calls invalidateAll. invalidateAll sets bit 0x1 and requests a rebind. executeBindings then
 * passes two fixed text keys to ViewBindingAdaptersKt.setLocalizedText for the title and
 * description, while the icon is not bound. No variable or observable sets a dirty bit, so the
 * texts are written again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;

public class EmptyAlertsBinding extends BaseBinding {

    /**
     * Both tables are null, so mapBindings collects only the views that carry binding tags, which
     * fill slots 0 to 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // track if any variable is dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ImageView emptyIcon;
    @NonNull
    private final TextView emptyTitle;
    @NonNull
    private final TextView emptyDescription;


    /**
     * Slot 0 is the icon, 1 the title and 2 the description. setTag(null) removes each binding tag
     * once its view is captured, and invalidateAll runs last so that every view field is set
     * before a rebind is requested.
     */
    private EmptyAlertsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, @NonNull Object[] bindings) {
        super(bindingComponent, roots[0], 0);
        this.emptyIcon = (ImageView) bindings[0];
        this.emptyIcon.setTag(null);
        this.emptyTitle = (TextView) bindings[1];
        this.emptyTitle.setTag(null);
        this.emptyDescription = (TextView) bindings[2];
        this.emptyDescription.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    public EmptyAlertsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // The snapshot was cleared under the lock, so a later invalidateAll sets 0x1 again and
        // schedules a fresh pass rather than being lost.
        if ((dirtyFlags & 0x1L) != 0) {
                ViewBindingAdaptersKt.setLocalizedText(this.emptyTitle, "empty_alerts_title", null);
                ViewBindingAdaptersKt.setLocalizedText(this.emptyDescription, "empty_alerts_desc", null);
        }

    }
}
