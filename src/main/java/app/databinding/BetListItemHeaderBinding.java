/*
 * Turns an InstrumentItem.Header into three localized column labels. The public constructor maps
 * the inflated layout's views into a six-slot array and hands them to ToolbarContentBinding. It
 * then clears their tags and schedules a full bind. setItem, or setVariable with the item id,
 * stores the header in the inherited mToolbarHolder and sets a dirty bit. executeBindings later
 * reads the header's three label keys. Both sides share one synchronized flag word, so setters may
 * run while a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import bet.adapter.InstrumentItem;
import com.clicktrades.android.R;
import kotlin.Triple;

/**
 * Binds the column titles above an instrument's cards (bet_list_item_header): the header's three
 * label keys, localized, in the title, subtitle and detail views. Slots 1-3 are tagged; the two
 * guidelines are found by id. Dirty bits: 0x1 the header changed, 0x2 a full rebind.
 */
public class BetListItemHeaderBinding extends ToolbarContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Guidelines carry ids rather than binding tags, so they are found by id and placed in
        // slots 4 and 5. The size 6 passed to mapBindings covers slots 0-5.
        sViewsWithIds.put(R.id.header_detail_guideline, 4);
        sViewsWithIds.put(R.id.header_order_guideline, 5);
    }

    /**
     * Starts with all bits set, so the binding reports pending work from the start. The
     * constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public BetListItemHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BetListItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base keeps its second view argument as titleView, the third as subtitleView and the
        // last as detailView.
        super(bindingComponent, root, 0, (Guideline) bindings[4], (TextView) bindings[1], (TextView) bindings[2],
                (ConstraintLayout) bindings[0], (Guideline) bindings[5], (TextView) bindings[3]);
        // mapBindings located these views through their binding tags. Once the views are held in
        // fields, the tags are reset to null.
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, telling the caller this layout does not declare that
        // variable.
        if (BindingVariables.item != variableId) {
            return false;
        }
        setItem((InstrumentItem.Header) variable);
        return true;
    }

    public void setItem(@Nullable InstrumentItem.Header item) {
        // Stored outside the lock. The 0x1 bit set next makes the coming pass read it again.
        this.mToolbarHolder = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock. A setter that runs during the pass sets
            // fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        InstrumentItem.Header header = mToolbarHolder;
        // 0x3 covers both a header change and a full rebind. After invalidateAll the flags are
        // 0x2; 0x2 & 0x3 is nonzero, so the labels are bound even before any header is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null header, or null keys, each of the three views is passed a null key.
            Triple<String, String, String> labels = header != null ? header.getLabelKeys() : null;
            ViewBindingAdaptersKt.setLocalizedText(titleView, labels != null ? labels.getFirst() : null, null);
            ViewBindingAdaptersKt.setLocalizedText(subtitleView, labels != null ? labels.getSecond() : null, null);
            ViewBindingAdaptersKt.setLocalizedText(detailView, labels != null ? labels.getThird() : null, null);
        }
    }
}
