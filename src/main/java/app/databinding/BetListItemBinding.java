/*
 * Maps a position or order card's thirteen views and binds one InstrumentItem.CardViewModel to its
 * texts and marks. The constructor hands twelve views to the CardBaseBinding base in that base's
 * parameter order and keeps only the root frame here. setItem stores the model in the base's
 * mViewModel, sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under
 * the lock and, on either bit, writes the two texts from the model's values pair and sets the
 * visibility of the two marks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingVariables;
import app.resources.ViewIds;
import com.clicktrades.android.R;
import bet.adapter.InstrumentItem;
import kotlin.Pair;

/**
 * Binds a position or order card (bet_list_item): the two-line side/amount/price text, the
 * profit or loss, and the stop-loss and take-profit marks, each shown only when set. Slots 1-4 are
 * tagged; the rest are found by id. Dirty bits: 0x1 the card changed, 0x2 a full rebind.
 */
public class BetListItemBinding extends CardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Eight views are looked up by id into slots 5 to 12; slots 0 to 4 are found by their
        // binding tags.
        sViewsWithIds.put(ViewIds.top_container, 5);
        sViewsWithIds.put(ViewIds.bottom_container, 6);
        sViewsWithIds.put(ViewIds.card_view, 7);
        sViewsWithIds.put(ViewIds.start_guideline, 8);
        sViewsWithIds.put(ViewIds.end_guideline, 9);
        sViewsWithIds.put(R.id.close_image, 10);
        sViewsWithIds.put(R.id.bet_price, 11);
        sViewsWithIds.put(R.id.bet_total, 12);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits set at first; invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public BetListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: five tagged views and eight mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BetListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's parameter order is not the slot order (10, 8, 7, 5, 2, 1, 6, 9, 11, 12, 3,
        // 4), so each slot is cast to the type the base expects in that position.
        super(bindingComponent, root, 0, (ImageView) bindings[10], (Guideline) bindings[8], (CardView) bindings[7],
                (FrameLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (FrameLayout) bindings[6],
                (Guideline) bindings[9], (TextView) bindings[11], (TextView) bindings[12], (View) bindings[3],
                (View) bindings[4]);
        // Only the tagged views, the root among them, have their tags cleared here.
        this.mFirstText.setTag(null);
        this.mSecondText.setTag(null);
        this.stopLoss.setTag(null);
        this.takeProfit.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Any other variable id is refused with false and leaves the card unchanged.
        if (BindingVariables.item != variableId) {
            return false;
        }
        setItem((InstrumentItem.CardViewModel) variable);
        return true;
    }

    public void setItem(@Nullable InstrumentItem.CardViewModel item) {
        // The model is kept in the base's mViewModel field, which executeBindings reads.
        this.mViewModel = item;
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
        InstrumentItem.CardViewModel item = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null card clears both texts and hides both marks. The value's colour is set by
            // the adapter.
            Pair<String, String> values = item != null ? item.getValues() : null;
            // The pair's first string goes to mSecondText and its second to mFirstText: for a pair
            // (a, b), mSecondText shows a and mFirstText shows b.
            TextViewBindingAdapter.setText(mSecondText, values != null ? values.getFirst() : null);
            TextViewBindingAdapter.setText(mFirstText, values != null ? values.getSecond() : null);
            // GONE rather than INVISIBLE, so an unset mark takes no space; a mark shows only when
            // the item is non-null and its flag is true.
            stopLoss.setVisibility(item != null && item.getStopLoss() ? View.VISIBLE : View.GONE);
            takeProfit.setVisibility(item != null && item.getTakeProfit() ? View.VISIBLE : View.GONE);
        }
    }
}
