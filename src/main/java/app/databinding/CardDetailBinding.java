/*
 * Fills a card detail layout from one alert. setData stores the alert and marks the binding dirty,
 * and the framework later calls executeBindings. That pass reads the alert's getValues triple and
 * getNote and pushes the results into five views. Setters and the binding pass share mDirtyFlags,
 * and every read or write of it holds the lock on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import bet.adapter.InstrumentItem;
import app.resources.BindingVariables;
import app.resources.ViewIds;

import java.util.ArrayList;

import kotlin.Triple;

/**
 * Binds an InstrumentItem.Alert into the card detail layout. Dirty bit 1 means the data changed and bit 2
 * means a full rebind; executeBindings tests both together (mask 3), so either one refreshes every
 * view.
 */
public class CardDetailBinding extends UploadAcceptanceBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 6–11 of the bindings array.
     * Slots 0–5 are tagged views that mapBindings finds by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mRoot;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.top_container, 6);
        sViewsWithIds.put(ViewIds.bottom_container, 7);
        sViewsWithIds.put(ViewIds.card_view, 8);
        sViewsWithIds.put(ViewIds.content_layout, 9);
        sViewsWithIds.put(ViewIds.start_guideline, 10);
        sViewsWithIds.put(ViewIds.end_guideline, 11);
    }

    public CardDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 12 slots because the highest slot used is 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CardDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must line up with the superclass constructor's parameter order. Slots 10
        // and 11 are the two guidelines, and slot 9 is the content layout.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (ImageView) bindings[1], (Guideline) bindings[10], (CardView) bindings[8], (FrameLayout) bindings[6], (FrameLayout) bindings[7], (ConstraintLayout) bindings[9], (Guideline) bindings[11]);
        // Clears the tags that mapBindings used to find these views, so the tags are free again
        // once binding is set up.
        titleView.setTag(null);
        subtitleView.setTag(null);
        descriptionView.setTag(null);
        headerView.setTag(null);
        iconView.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Queues a first full pass so the views are filled even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is overwritten. This is harmless because
            // executeBindings treats bits 1 and 2 the same way.
            this.mDirtyFlags = 2;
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
        // No observable fields are registered (the local field count passed up is 0), so no change
        // notification is ever handled here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable id is accepted. Any other id returns false so the caller knows it
        // was not consumed. A value that is not an Alert throws ClassCastException.
        if (BindingVariables.item != variableId) {
            return false;
        }
        setData((InstrumentItem.Alert) variable);
        return true;
    }

    public void setData(InstrumentItem.Alert Data) {
        // Stores the alert in the superclass field. A null alert is allowed, and it makes the next
        // pass clear the texts and hide the icon.
        this.screenCallbacks = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String subtitle;
        boolean isIcon;
        synchronized (this) {
            // The flags are copied and reset under the lock. If setData races with this pass, it
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InstrumentItem.Alert alert = this.screenCallbacks;
        String titleKey = null;
        String subtitleKey = null;
        ArrayList<String> subtitleArgs = null;
        if ((dirtyFlags & 3) != 0) {
            // Triple slot use: first goes to headerView as a localization key, second goes to
            // descriptionView as plain text, and third goes to subtitleView as a list of keys.
            Triple<String, String, ArrayList<String>> textData = alert != null ? alert.getValues() : null;
            String icon = alert != null ? alert.getNote() : null;
            if (textData != null) {
                ArrayList<String> subtitleArgs2 = textData.getThird();
                subtitle = textData.getSecond();
                subtitleArgs = subtitleArgs2;
                subtitleKey = textData.getFirst();
            } else {
                subtitle = null;
            }
            // Example: a note of "abc" is shown in titleView and makes iconView visible. A null
            // note, or a null alert, clears titleView and hides iconView.
            isIcon = icon != null;
            titleKey = icon;
        } else {
            isIcon = false;
            subtitle = null;
        }
        // Without either dirty bit the views are left untouched, so a pass that changes nothing
        // writes nothing.
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleKey);
            ViewBindingAdaptersKt.setTextFromKeys(this.subtitleView, subtitleArgs);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, subtitle);
            ViewBindingAdaptersKt.setLocalizedText(this.headerView, subtitleKey, null);
            ViewBindingAdaptersKt.setVisible(this.iconView, isIcon);
        }
    }
}
