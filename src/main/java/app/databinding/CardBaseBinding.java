/*
 * Abstract data-binding base that keeps the instrument card layout's views as public final fields,
 * so concrete bindings and their callers can reach them directly. A concrete subclass passes every
 * view in positionally and handles mViewModel itself.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import bet.adapter.InstrumentItem;

/**
 * Abstract base holding the card views for an InstrumentItem.CardViewModel. The two Guideline arguments
 * are not stored, and mViewModel is not assigned here.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
    public final CardView mCard;
    public final ImageView mImage;
    public final FrameLayout mTopContainer;
    public final TextView mSecondText;
    public final FrameLayout mBottomContainer;
    public final TextView mPriceText;
    public final TextView mTotalText;
    public final TextView mFirstText;
    public final View stopLoss;
    public final View takeProfit;
    /**
     * Protected so that a concrete subclass can hold and read the bound card model here.
     */
    protected InstrumentItem.CardViewModel mViewModel;

    /**
     * The parameters are ordered differently from the fields, so a subclass must pass each view in
     * exactly this parameter order. Swapping two views of the same type still compiles but binds
     * the wrong view.
     */
    protected CardBaseBinding(Object bindingComponent, View view, int localFieldCount, ImageView image, Guideline left_divider, CardView card, FrameLayout topContainer, TextView firstText, TextView secondText, FrameLayout bottomContainer, Guideline right_divider, TextView priceText, TextView totalText, View stopLoss, View takeProfit) {
        super(bindingComponent, view, localFieldCount);
        this.mImage = image;
        this.mCard = card;
        this.mTopContainer = topContainer;
        this.mFirstText = firstText;
        this.mSecondText = secondText;
        this.mBottomContainer = bottomContainer;
        this.mPriceText = priceText;
        this.mTotalText = totalText;
        this.stopLoss = stopLoss;
        this.takeProfit = takeProfit;
    }
}
