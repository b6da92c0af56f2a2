/*
 * Shows a confirmation dialog for cancelling one order. The constructor passes the vendor
 * factory's order string helper to ConfirmationDialog. newConfirmationBuilder wraps that helper in
 * DefaultConfirmationCancelOrderStringBuilder, and getConfirmationString renders the stored order
 * with it.
 */
package com.fenvetro.dxmobile.cosmos.ui.order;

import android.content.Context;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.ConfirmationDialog;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.DefaultCharSequenceBuilder;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;

import app.resources.StringIds;

public class OrderCancelConfirmationDialog extends ConfirmationDialog {
    private OrderTO order;


    public OrderCancelConfirmationDialog(Context context, RequestConfirmation confirmation, OrderTO order) {
        super(context, confirmation, getApp(context).getVendorFactory().newOrderStringHelper(context));
        this.order = order;
    }

    private static DXMarketApplication getApp(Context context) {
        // The application context must be a DXMarketApplication; any other type throws
        // ClassCastException.
        return (DXMarketApplication) context.getApplicationContext();
    }

    @Override
    protected CharSequence getConfirmationString(ConfirmationStringBuilder stringBuilder) {
        // A new builder per call, because the string builder appends to what it is given.
        return stringBuilder.getConfirmationString(order, new DefaultCharSequenceBuilder());
    }

    @Override
    protected String getTitle() {
        return getContext().getResources().getString(StringIds.cancelOrderTitle);
    }

    @Override
    protected ConfirmationStringBuilder newConfirmationBuilder(Object builderHelper) {
        return new DefaultConfirmationCancelOrderStringBuilder(builderHelper, getApp(getContext()));
    }
}
