/*
 * Maps the aggregation row's views and binds one InstrumentItem.Aggregation to them. Five views go
 * to the AggregationBinding base; the display name, the three labels and the third value stay
 * private here. setItem stores the row, sets bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flags under the lock and, on either bit, rewrites all seven texts from the item's
 * display name, label keys and values, localizing the labels and setting the values directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import bet.adapter.InstrumentItem;
import com.clicktrades.android.R;
import kotlin.Triple;

/**
 * Binds an instrument's summary row (bet_list_item_aggregation): the display name, and three
 * values under their localized labels. Slots 1-7 are tagged (name, then label and value three
 * times); the expand button and its arrow are found by id. Dirty bits: 0x1 the row changed, 0x2 a
 * full rebind.
 */
public class BetListItemAggregationBinding extends AggregationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 and 9 become the base's expand button and arrow; slot 10, the values container,
        // is looked up but kept in no field.
        sViewsWithIds.put(R.id.aggregation_expand_button, 8);
        sViewsWithIds.put(R.id.aggregation_expand_icon, 9);
        sViewsWithIds.put(R.id.aggregation_values, 10);
    }

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    /**
     * Null until setItem runs.
     */
    @Nullable
    private InstrumentItem.Aggregation mItem;

    /**
     * All bits set at first; the constructor's invalidateAll narrows it to the full-rebind bit
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public BetListItemAggregationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, seven tagged texts and three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BetListItemAggregationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the first value and slot 5 the second, matching the label, value order that
        // slots 2 to 7 follow.
        super(bindingComponent, root, 0, (View) bindings[8], (ImageView) bindings[9], (TextView) bindings[3],
                (ConstraintLayout) bindings[0], (TextView) bindings[5]);
        // The tags of tagged views are cleared once mapBindings has read them.
        this.firstValueView.setTag(null);
        this.rootLayout.setTag(null);
        this.secondValueView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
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
        // Any other variable id is refused with false and leaves the row unchanged.
        if (BindingVariables.item != variableId) {
            return false;
        }
        setItem((InstrumentItem.Aggregation) variable);
        return true;
    }

    public void setItem(@Nullable InstrumentItem.Aggregation item) {
        this.mItem = item;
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
            mDirtyFlags = 0;
        }
        InstrumentItem.Aggregation item = mItem;
        // Either bit rewrites every text; no finer tracking exists, so one item change refreshes
        // all seven views.
        if ((dirtyFlags & 0x3L) != 0) {
            // Missing labels or values leave empty texts; a null label key keeps the label's text.
            Triple<String, String, String> labels = item != null ? item.getLabelKeys() : null;
            Triple<String, String, String> values = item != null ? item.getValues() : null;
            TextViewBindingAdapter.setText(mboundView1, item != null ? item.getInstrumentDisplayName() : null);
            // Example: label keys (a, b, c) and values (x, y, z) pair a with x in slots 2 and 3, b
            // with y in slots 4 and 5, c with z in slots 6 and 7.
            ViewBindingAdaptersKt.setLocalizedText(mboundView2, labels != null ? labels.getFirst() : null, null);
            TextViewBindingAdapter.setText(firstValueView, values != null ? values.getFirst() : null);
            ViewBindingAdaptersKt.setLocalizedText(mboundView4, labels != null ? labels.getSecond() : null, null);
            TextViewBindingAdapter.setText(secondValueView, values != null ? values.getSecond() : null);
            ViewBindingAdaptersKt.setLocalizedText(mboundView6, labels != null ? labels.getThird() : null, null);
            TextViewBindingAdapter.setText(mboundView7, values != null ? values.getThird() : null);
        }
    }
}
