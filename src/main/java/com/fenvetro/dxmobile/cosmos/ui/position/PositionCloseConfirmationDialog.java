/*
 * Asks the user to confirm closing a position and to choose how much of it to close. The amount
 * field starts at the full size, which is lots times lot size. A text watcher runs validateField
 * on each edit: it clamps values below zero or above the full size, and it shows an error for
 * amounts under the minimum step or off it. The positive button is enabled only when there is no
 * error. The plus and minus views snap the amount to the step. Confirm hands the amount to the
 * listener, then confirms the request and disables both buttons. Reject rejects the request first
 * and then notifies the listener.
 */
package com.fenvetro.dxmobile.cosmos.ui.position;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.ui.generic.HoldableFrameLayout;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmarket.client.ui.order.editor.OrderConfirmationDialogListener;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.DefaultCharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;
import com.fenvetro.utils.CurrencyFormatter;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class PositionCloseConfirmationDialog extends AlertDialog {

    /**
     * Compared as prefixes of the lower-cased instrument category in setupDescription.
     */
    private static final String CURRENCY = "currency";
    private static final String CRYPTO = "crypto";

    private EditText closePositionAmount;
    private TextView errorView;
    private TextView confirmation;
    private TextView closePositionQuantityDesc;

    private HoldableFrameLayout incrementView;
    private HoldableFrameLayout decrementView;

    private final CosmosApplication app;

    protected PositionTO position;
    /**
     * May be null; each callback is skipped while it is unset.
     */
    protected OrderConfirmationDialogListener listener;

    public PositionCloseConfirmationDialog(Context context, RequestConfirmation confirmation, PositionTO position, CosmosApplication app) {
        super(context);
        this.app = app;
        // position must be set before configureView, because the description, the field setup and
        // validation all read it.
        this.position = position;
        configureView(confirmation);
        setCancelable(false);
    }

    private void configureView(RequestConfirmation confirmation) {
        setTitle(StringIds.closePositionTitle);
        View root = LayoutInflater.from(getContext()).inflate(ResourceIds.closePositionDialog, null);

        this.confirmation = (TextView) root.findViewById(ViewIds.confirmationText);
        closePositionQuantityDesc = root.findViewById(ViewIds.closePositionQuantityDesc);
        closePositionAmount = (EditText) root.findViewById(ViewIds.closePositionAmount);
        incrementView = (HoldableFrameLayout) root.findViewById(ViewIds.incrementView);
        decrementView = (HoldableFrameLayout) root.findViewById(ViewIds.decrementView);
        errorView = (TextView) root.findViewById(ViewIds.errorView);

        setView(root);

        // The view lookups above must come first: setupInputField sets the initial value, which
        // fires the watcher, and validateField touches errorView and the step views.
        setupDescription();
        setupInputField();
        setupIncrementView(incrementView, true);
        setupIncrementView(decrementView, false);

        setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(StringIds.confirmButtonText), (dialogInterface, i) -> {
            // The event records whether the confirmation was null; in that case the click is only
            // logged.
            sendEvent(app.getString(StringIds.confirmClickEvent, confirmation == null));

            if (confirmation != null) {
                confirmButtonClick(confirmation);
            }
        });

        setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getResources().getString(StringIds.rejectButtonText), (dialogInterface, i) -> {
            sendEvent(app.getString(StringIds.rejectClickEvent, confirmation == null));
            if (confirmation != null) {
                rejectButtonClick(confirmation);
            }
        });
    }

    private void sendEvent(String action) {
        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                app.getResources().getString(StringIds.analyticsEventName),
                PositionCloseConfirmationDialog.class.getSimpleName(),
                action,
                null
        );
    }

    /**
     * The listener gets the amount before the request is confirmed. A NullPointerException in
     * either step is reported as an analytics event with its stack trace, and the buttons stay
     * enabled.
     */
    private void confirmButtonClick(RequestConfirmation confirmation) {
        app.hideKeyboard(closePositionAmount);

        try {
            onConfirmResult(getInputAmount());
            confirmation.confirm();

            disableButtons();
        } catch (NullPointerException npe) {
            sendEvent(Log.getStackTraceString(npe));
        }
    }

    /**
     * Rejects the request before notifying the listener, the reverse of the confirm order.
     */
    private void rejectButtonClick(RequestConfirmation confirmation) {
        app.hideKeyboard(closePositionAmount);

        try {
            confirmation.reject();

            onRejectResult();
        } catch (NullPointerException npe) {
            sendEvent(Log.getStackTraceString(npe));
        }
    }

    private void onConfirmResult(double qtyToClose) {
        if (listener != null) {
            listener.onOrderConfirmed(qtyToClose);
        }
    }

    private void onRejectResult() {
        if (listener != null) {
            listener.onOrderDismissed();
        }
    }

    private CharSequence getConfirmationString(ConfirmationStringBuilder sb) {
        return sb.getConfirmationString(position, new DefaultCharSequenceBuilder());
    }

    private void disableButtons() {
        switchNativeButtonState(DialogInterface.BUTTON_POSITIVE, false);
        switchNativeButtonState(DialogInterface.BUTTON_NEGATIVE, false);
    }

    /**
     * The anonymous subclass formats the insurance amount with getCurrencyFormatter when that
     * returns one, and otherwise falls back to the base absolute-value text.
     */
    private ConfirmationStringBuilder newConfirmationBuilder() {
        return new ClosePositionStringBuilder(new DefaultPositionsStringBuilderHelper(getContext()), app) {
            @Override
            public String getFormattedPrice(long price) {
                CurrencyFormatter cf = PositionCloseConfirmationDialog.this.getCurrencyFormatter();
                if (cf != null) {
                    return cf.formatCurrency(price);
                }

                return super.getFormattedPrice(price);
            }
        };
    }

    private void setupDescription() {
        String instrCategory = position.getInstrument().getCategory().toLowerCase();
        // For example, a category "Currency Pairs" becomes "currency pairs" and uses the frx key,
        // while "Crypto" or "Indices" use the cfd key.
        String key = instrCategory.startsWith(CRYPTO) || !instrCategory.startsWith(CURRENCY)
                ? "close_position_quantity_cfd"
                : "close_position_quantity_frx";

        String description = app.getLocalizationService().getTextForKey(key);
        closePositionQuantityDesc.setText(description);
    }

    private void setupInputField() {
        closePositionAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                revalidateField(PositionCloseConfirmationDialog.this);
            }
        });

        // The watcher is already attached, so this initial value runs validateField straight away.
        setValue(getPositionQuantity());

        // Counts the digits of the whole part of the full quantity: 2500.5 truncates to 2500,
        // giving 4. That count and the precision configure DecimalDigitsInputFilter.
        int wholePartAmount = String.valueOf((int) getPositionQuantity()).length();
        int precision = position.getQuantityPrecision();

        closePositionAmount.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(wholePartAmount, precision)
        });
        // A decimal point is offered only when the quantity precision is above zero.
        closePositionAmount.setInputType(
                position.getQuantityPrecision() == 0
                        ? InputType.TYPE_CLASS_NUMBER
                        : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
        );
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupIncrementView(HoldableFrameLayout view, boolean isIncrement) {
        // Steps once per press, on ACTION_DOWN; returning false leaves the view's own touch
        // handling in place.
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                changeStepAmount(isIncrement);
            }
            return false;
        });
    }

    /**
     * Snaps to the step grid. With a step of 1000 and a value of 2300, the remainder is 300:
     * increment gives 3300 - 300 = 3000, and decrement gives 2300 - 300 = 2000. An aligned 2000
     * moves by a full step. Because the remainder is rounded, with a step of 1 the value 2.4
     * counts as aligned and increments to 3.4.
     */
    private void changeStepAmount(boolean isIncrement) {
        double currentValue = getInputAmount();
        double modulo = currentValue % getMinIncrement();
        modulo = Math.round(modulo);
        if (modulo > 0) {
            double result = isIncrement ? currentValue + getMinIncrement() : currentValue;
            setValue(result - modulo);
        } else if (isIncrement) {
            setValue(currentValue + getMinIncrement());
        } else {
            setValue(currentValue - getMinIncrement());
        }
    }

    //region Listeners

    public void setOrderConfirmationListener(OrderConfirmationDialogListener l) {
        listener = l;
    }
    //endregion

    //region Field manipulation & validation

    static void revalidateField(PositionCloseConfirmationDialog dialog) {
        dialog.validateField();
    }

    /**
     * With a full size of 5000 and a step of 1000: 6000 is reset to 5000, 500 and 0 show the
     * too-small message, and 2500 shows the step message. Clamping branches return early, because
     * setValue fires the watcher again.
     */
    private void validateField() {
        incrementView.setEnabled(getInputAmount() < getPositionQuantity());
        decrementView.setEnabled(getInputAmount() != 0.0);
        String minIncrementString = PriceUtils.formatNumberToString(getMinIncrement(), position.getQuantityPrecision());

        String errMessage = "";
        if (getInputAmount() < 0.0) {
            setValue(0.0);
            return;
        } else if (getInputAmount() < getMinIncrement()) {
            errMessage = app.getLocalizationService().getFormattedTextForKey(
                    "position_amount_too_small", minIncrementString);
        } else if (getInputAmount() > getPositionQuantity()) {
            setValue(getPositionQuantity());
            return;
        } else if (Math.round(getInputAmount() % getMinIncrement()) > 0) {
            errMessage = app.getLocalizationService().getFormattedTextForKey(
                    "position_amount_step", minIncrementString);
        }

        // An empty message means the amount passed; the error view is hidden and the confirm
        // button is enabled.
        boolean validationSucceeded = errMessage.isEmpty();
        errorView.setText(errMessage);
        errorView.setVisibility(
                validationSucceeded
                        ? View.GONE
                        : View.VISIBLE
        );
        switchNativeButtonState(DialogInterface.BUTTON_POSITIVE, validationSucceeded);
    }

    @Override
    public void show() {
        // The text is built at show time, from the position's current values, and parsed with
        // fromHtml so the insurance "<br>" renders.
        String confirmationText = String.valueOf(
                getConfirmationString(newConfirmationBuilder())
        );
        confirmation.setText(Utils.fromHtml(confirmationText));

        super.show();
    }

    //endregion

    //region Utilities

    private double getInputAmount() {
        // Empty or unparsable text reads as 0.0, which validation then reports as too small.
        double amount = 0.0;
        try {
            amount = Double.parseDouble(closePositionAmount.getText().toString());
        } catch (NumberFormatException ignored) { }

        return amount;
    }

    private void setValue(double value) {
        // Setting the text fires the watcher, so validateField runs again on the new value.
        closePositionAmount.setText(PriceUtils.formatNumberToString(value, position.getQuantityPrecision()));
    }

    private double getMinIncrement() {
        // For example, a minimum core increment of 0.01 lots with a lot size of 100000 gives a
        // step of 1000.
        return LongDecimal.toDouble(position.getMinCoreIncrement())
                * LongDecimal.toDouble(position.getInstrument().getLotSize());
    }

    private double getPositionQuantity() {
        // Formats at the quantity precision and parses back, so the result matches what setValue
        // shows: -2 lots with lot size 1000 at precision 0 gives 2000.
        String qty = PriceUtils.formatNumberToString(
                LongDecimal.toDouble(position.getQuantity()) *
                        LongDecimal.toDouble(position.getInstrument().getLotSize()),
                position.getQuantityPrecision());

        double result = Double.valueOf(qty);

        return result < 0 ? Math.abs(result) : result;
    }

    private void switchNativeButtonState(int which, boolean value) {
        Button b = getButton(which);
        // getButton can return null, for example before the dialog has created its buttons during
        // the initial validation.
        if (b != null) {
            b.setEnabled(value);
        }
    }

    public CurrencyFormatter getCurrencyFormatter() {
        // Returns null here, so the base insurance formatting applies unless a subclass overrides
        // this.
        return null;
    }
    //endregion
}
