/*
 * Confirms the closing of a position in a dialog, on top of the shared position close action. When
 * the base class asks for confirmation, confirmAction builds a PositionCloseConfirmationDialog and
 * hands each outcome to the optional callback and to the events hub. A confirmed amount is also
 * turned into a close quantity and written onto the original request, and an editor finish event
 * is fired. The dialog is shown through a fullscreen chart data holder, which the constructor
 * obtains once by firing a request event. The callback only hears outcomes if it is set before the
 * dialog answers.
 */
package com.fenvetro.dxmobile.cosmos.ui.position.details.action;

import android.app.Dialog;
import android.content.Context;

import com.fenvetro.dxmarket.api.position.PositionActionRequestTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;
import com.fenvetro.dxmarket.client.ui.order.editor.OrderConfirmationDialogListener;
import com.fenvetro.dxmarket.client.ui.order.editor.event.OrderEditorFinishEvent;
import com.fenvetro.dxmarket.client.ui.quote.details.FullscreenChartDataHolder;
import com.fenvetro.dxmarket.client.util.EventsHubHelper;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.position.PositionCloseConfirmationDialog;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObjectListener;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;
import com.fenvetro.utils.CurrencyFormatter;

public class PositionCloseAction extends com.fenvetro.dxmarket.client.model.position.PositionCloseAction {

    private final Context context;
    private final UIEventPerformer performer;
    private final FullscreenChartDataHolder dataHolder;

    private PositionCloseConfirmationDialog confirmationDialog;

    private OnPositionCloseCallback positionCloseCallback;

    private CurrencyFormatter currencyFormatter;

    public PositionCloseAction(Context context, UIEventPerformer performer,
                               LiveObjectListener parent, PositionTO position, DXMarketApplication application) {
        super(new AndroidActionData(context, performer), parent, position);
        this.context = context;
        this.performer = performer;
        // The performer fills the request while fireEvent runs, so the holder is read right after
        // the event is fired. confirmAction relies on this holder to show the dialog.
        DataHolderRequest dataHolderRequest = new DataHolderRequest(this, FullscreenChartDataHolder.class);
        performer.fireEvent(dataHolderRequest);
        this.dataHolder = (FullscreenChartDataHolder) dataHolderRequest.getHolder();
        // Built once and handed to every dialog through the getCurrencyFormatter override below.
        this.currencyFormatter = Utils.newCurrencyFormatter(application);
    }

    /**
     * The close quantity has the opposite sign of the position. A short (negative) position is
     * closed with a positive amount and a long one with a negative amount. The dialog confirms an
     * amount (the quantity times the lot size), so it goes back into the position's quantity: for
     * example, confirming 5,000 on a long position with a lot size of 100,000 composes -0.05.
     */
    private long getCloseQuantity(double amount) {
        double quantity = amount / LongDecimal.toDouble(getPosition().getInstrument().getLotSize());
        return LongDecimal.compose(isSellPosition() ? quantity : -quantity,
                getPosition().getQuantityPrecision(), getPosition().getQuantityPrecision());
    }

    /**
     * A zero quantity counts as long, so its close quantity gets a negative sign.
     */
    private boolean isSellPosition() {
        return getPosition().getQuantity() < 0;
    }

    @Override
    protected void confirmAction(final ChangeRequest originalRequest, RequestConfirmation requestConfirmation) {
        final PositionTO position = getPosition();

        // The anonymous subclass makes the dialog format amounts with this action's formatter
        // rather than its own.
        confirmationDialog = new PositionCloseConfirmationDialog(context, requestConfirmation, position,
                (CosmosApplication) context.getApplicationContext()) {
            @Override
            public CurrencyFormatter getCurrencyFormatter() {
                return PositionCloseAction.this.currencyFormatter;
            }
        };

        confirmationDialog.setOrderConfirmationListener(new OrderConfirmationDialogListener() {
            @Override
            public void onOrderConfirmed() {
                // The callback is optional. When it is null, only the hub event is sent. This path
                // reports 0 and neither changes the request nor fires a finish event.
                if (positionCloseCallback != null) {
                    positionCloseCallback.onClose(0);
                }

                EventsHubHelper.sendConfirmClosePositionEvent((DXMarketApplication) context.getApplicationContext(), position);
            }

            @Override
            public void onOrderConfirmed(double quantity) {
                // Steps run in this order: notify the callback with the raw amount, rewrite the
                // request, fire the finish event, then send the hub event.
                if (positionCloseCallback != null) {
                    positionCloseCallback.onClose(quantity);
                }

                ((PositionActionRequestTO) originalRequest).setQuantity(getCloseQuantity(quantity));
                performer.fireEvent(new OrderEditorFinishEvent(PositionCloseAction.this, position.getCode(),
                        OrderEditorFinishEvent.OrderEditorCloseActionType.CLOSE_POSITION));
                EventsHubHelper.sendConfirmClosePositionEvent((DXMarketApplication) context.getApplicationContext(), position);
            }

            @Override
            public void onOrderDismissed() {
                // A dismissal is reported as a rejection and a cancel event. The request is left
                // untouched.
                if (positionCloseCallback != null) {
                    positionCloseCallback.onRejected();
                }

                EventsHubHelper.sendCancelClosePositionEvent((DXMarketApplication) context.getApplicationContext(), position);
            }

            @Override
            public void onOrderValidationFailed(CharSequence errorMessage) {
                // don't show error
            }
        });

        // The data holder shows the dialog and registers it as a blocker.
        dataHolder.showAndRegisterAsBlocker(confirmationDialog, null);
    }

    public void dismissConfirmationDialog() {
        // Does nothing if confirmAction has not run yet or if the dialog is already closed.
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
    }

    public OnPositionCloseCallback getPositionCloseCallback() {
        return positionCloseCallback;
    }

    public void setPositionCloseCallback(OnPositionCloseCallback positionCloseCallback) {
        this.positionCloseCallback = positionCloseCallback;
    }

    /**
     * onClose receives the confirmed amount, or 0 from the path that confirms without one.
     * onRejected is called when the dialog is dismissed.
     */
    public interface OnPositionCloseCallback {
        void onClose(double quantity);

        void onRejected();
    }

}
