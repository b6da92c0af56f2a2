/*
 * Binds one instrument row. setItem() stores an InstrumentItem and sets bit 0x1, invalidateAll()
 * sets bit 0x2, and both schedule a rebind. executeBindings() snapshots and clears the flags under
 * the lock. Whenever either bit is set, it copies the name and change text into views, enables the
 * buy and sell buttons from the item's permissions, and dims the matching label and price to 0.4
 * alpha when that action is not allowed. The constant buy and sell label keys are bound only on
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingVariables;
import app.resources.ViewIds;
import instrumentlist.InstrumentItem;

public class CosmosBuySellBinding extends InstrumentItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression land in slots 9 to 13 of the mapped
        // array, after the nine tagged views in slots 0 to 8.
        sViewsWithIds.put(ViewIds.instrument_image, 9);
        sViewsWithIds.put(ViewIds.rates_container, 10);
        sViewsWithIds.put(ViewIds.end_guideline, 11);
        sViewsWithIds.put(ViewIds.start_guideline, 12);
        sViewsWithIds.put(ViewIds.indicator_image, 13);
    }

    public CosmosBuySellBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: nine tagged views plus the five id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CosmosBuySellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Each tag cleared here was how mapBindings found the view; clearing it leaves the tag
        // free for other use.
        this.changeText.setTag(null);
        this.buyButton.setTag(null);
        this.buyLabel.setTag(null);
        this.buyPrice.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        this.sellButton.setTag(null);
        this.sellLabel.setTag(null);
        this.sellPrice.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation, and it also falls inside the 0x3 mask in
                // executeBindings(), so the item-driven views are rewritten too.
                mDirtyFlags = 0x2L;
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

    /**
     * Only the item variable is recognised. Any other id changes nothing and returns false, and a
     * non-InstrumentItem value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.item == variableId) {
            setItem((InstrumentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null item is accepted: executeBindings() then clears both texts and disables and dims both
     * buttons.
     */
    @Override
    public void setItem(InstrumentItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that item changed before the rebind is queued.
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstrumentItem item = this.item;
        boolean itemCanBuy = false;
        float itemCanBuyFloat1f04f = 0.0F;
        // 0x3 covers both a new item (0x1) and full invalidation (0x2); either one means every
        // item-derived view is rewritten.
        long itemDirtyFlags = dirtyFlags & 0x3L;
        String itemAbsoluteToPercentText;
        boolean itemCanSell;
        String itemName;
        float itemCanSellFloat1f04f;

        if (itemDirtyFlags != 0) {
            // With a null item, canBuy keeps its false initial value, so both actions end up
            // disabled.
            if (item != null) {
                itemAbsoluteToPercentText = item.getAbsoluteToPercentText();
                itemCanBuy = item.getCanBuy();
                itemCanSell = item.getCanSell();
                itemName = item.getName();
            } else {
                itemName = null;
                itemAbsoluteToPercentText = null;
                itemCanSell = false;
            }
            if (itemDirtyFlags != 0) {
                if(itemCanBuy) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCanSell) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: canBuy true and canSell false give alpha 1.0 to the buy label and price and
            // 0.4 to the sell ones, with only the buy button enabled.
            itemCanSellFloat1f04f = ((!itemCanSell) ? (0.4F) : (1.0F));
            itemCanBuyFloat1f04f = ((itemCanBuy) ? (1.0F) : (0.4F));
        } else {
            // These defaults are never applied, because the 0x3 block below is skipped when
            // neither bit is set.
            itemName = null;
            itemAbsoluteToPercentText = null;
            itemCanSell = false;
            itemCanSellFloat1f04f = 0.0F;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.changeText, itemAbsoluteToPercentText);
            ViewBindingAdaptersKt.setEnabled(this.buyButton, itemCanBuy);
            TextViewBindingAdapter.setText(this.nameText, itemName);
            ViewBindingAdaptersKt.setEnabled(this.sellButton, itemCanSell);
            // View.setAlpha needs API level 11, so older platforms skip the dimming but still
            // toggle the buttons.
            if (getBuildSdkInt() >= 11) {
                this.buyLabel.setAlpha(itemCanBuyFloat1f04f);
                this.buyPrice.setAlpha(itemCanBuyFloat1f04f);
                this.sellLabel.setAlpha(itemCanSellFloat1f04f);
                this.sellPrice.setAlpha(itemCanSellFloat1f04f);
            }
        }
        // The label keys are constants, so they are written only on full invalidation and not on
        // each item change.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.buyLabel,
                    "cosmos_buy",
                    null);
            ViewBindingAdaptersKt.setLocalizedText(this.sellLabel,
                    "cosmos_sell",
                    null);
        }
    }
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; both are read and zeroed together at
     * the start of executeBindings().
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
