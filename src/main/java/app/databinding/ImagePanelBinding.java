/*
 * Concrete binding for an image panel that declares no variables and observes nothing, so each
 * binding pass only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImagePanelBinding extends ImagePanelBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array returned by mapBindings; slot 0 is the
     * root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags;
    public ImagePanelBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 plus the four ids registered in the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private ImagePanelBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 4, 2, 3 and 1 are cast and passed to the base constructor in its parameter order,
        // with zero local observable fields.
        super(bindingComponent, view, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        dirtyFlags = -1;
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.imagePanelContainer, 1);
        sViewsWithIds.put(app.resources.ViewIds.imagePanelImage, 2);
        sViewsWithIds.put(app.resources.ViewIds.imagePanelText, 3);
        sViewsWithIds.put(app.resources.ViewIds.imagePanelIcon, 4);
    }

    /**
     * Accepts every variable id and returns true without storing anything.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Nothing is bound, so the pass only resets the flags, which lets hasPendingBindings report
     * false afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
