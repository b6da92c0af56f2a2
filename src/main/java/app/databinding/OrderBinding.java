/*
 * Declares the view and nested-binding references for an order screen. It covers texts for name,
 * value, status, totals, date, time, fees and errors, a submit button, several layouts, and
 * included bindings for a toggle panel, a form and a toolbar. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding. It then stores the references in
 * final fields, which stay fixed for the life of the binding. A subclass implements setStatus and
 * setOrder and keeps the presenter and order model in the protected fields below for its bind
 * step.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.order.OrderFormPresenter;
import app.order.OrderViewModel;

public abstract class OrderBinding extends ViewDataBinding {

    public final TextView mNameText;
    public final TextView mValueText;
    public final LinearLayout mInfoLayout;
    public final TextView mLabelText;
    public final TextView mStatusText;
    public final TextView mTotalText;
    public final LinearLayout mDetailsLayout;
    public final ConstraintLayout mRootLayout;
    public final TextView mHintText;
    public final ButtonPanelBinding mToggleBinding;
    public final FormBinding2 mFormBinding;
    public final LinearLayout mActionsLayout;
    public final OrderFormBinding3 mPanelBinding;
    public final TextView mCancelText;
    public final Button mSubmitButton;
    public final TextView mDateText;
    public final TextView mTimeText;
    public final TextView mFeeText;
    public final LinearLayout mFooterLayout;
    public final TextView mErrorText;
    public final TextView mHelpText;
    public final ToolbarTitleBinding mToolbarBinding;

    protected OrderFormPresenter mStatus;
    protected OrderViewModel mOrder;

    /**
     * Arguments are positional and many share a type (TextView, LinearLayout, ImageView), so
     * swapping two of the same type still compiles but binds the wrong view. statusBinding is kept
     * as mFormBinding and toolbar as mToolbarBinding.
     */
    protected OrderBinding(Object bindingComponent, View root, int localFieldCount,
                           ImageView cancelButton,
                           TextView nameText, LinearLayout nameLayout,
                           ImageView backButton,
                           ImageView iconImage, ImageView cancelImage,
                           TextView valueText, LinearLayout infoLayout,
                           TextView labelText, TextView statusText,
                           TextView totalText,
                           LinearLayout detailsLayout, ConstraintLayout rootLayout,
                           TextView hintText,
                           ScrollView formScrollView,
                           ImageView helpButton,
                           ButtonPanelBinding toggleBinding,
                           FormBinding2 statusBinding, LinearLayout actionsLayout,
                           ImageView locationImage,
                           OrderFormBinding3 panelBinding,
                           TextView cancelText,
                           Button submitButton, LinearLayout extraLayout, TextView dateText,
                           TextView timeText, TextView feeText, LinearLayout footerLayout,
                           TextView errorText, TextView helpText,
                           ToolbarTitleBinding toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.mNameText = nameText;
        this.mValueText = valueText;
        this.mInfoLayout = infoLayout;
        this.mLabelText = labelText;
        this.mStatusText = statusText;
        this.mTotalText = totalText;
        this.mDetailsLayout = detailsLayout;
        this.mRootLayout = rootLayout;
        this.mHintText = hintText;
        this.mToggleBinding = toggleBinding;
        this.mFormBinding = statusBinding;
        this.mActionsLayout = actionsLayout;
        this.mPanelBinding = panelBinding;
        this.mCancelText = cancelText;
        this.mSubmitButton = submitButton;
        this.mDateText = dateText;
        this.mTimeText = timeText;
        this.mFeeText = feeText;
        this.mFooterLayout = footerLayout;
        this.mErrorText = errorText;
        this.mHelpText = helpText;
        this.mToolbarBinding = toolbar;
    }


    /**
     * Takes the form presenter. Its type matches FormBinding2.setFormState, so the same presenter
     * can also be handed to the included form.
     */
    public abstract void setStatus(OrderFormPresenter status);

    /**
     * Takes the order model. OrderViewModel is also the type accepted by
     * FormBinding2.setHeaderState and by the toggle panel's setButtonListener.
     */
    public abstract void setOrder(OrderViewModel model);

}
