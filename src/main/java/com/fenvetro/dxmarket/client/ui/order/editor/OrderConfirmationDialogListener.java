package com.fenvetro.dxmarket.client.ui.order.editor;

/**
 * Told how the user answered an order confirmation.
 */
public interface OrderConfirmationDialogListener {

    void onOrderConfirmed();

    /**
     * Confirmed with a quantity the user chose in the dialog.
     */
    void onOrderConfirmed(double quantity);

    void onOrderDismissed();

    /**
     * The order turned invalid while the dialog was up; the message says why. Ignored unless a
     * listener needs it.
     */
    default void onOrderValidationFailed(CharSequence message) {
    }
}
