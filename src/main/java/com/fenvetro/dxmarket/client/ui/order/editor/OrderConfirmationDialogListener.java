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
}
