/*
 * Confirmation dialog shown before an order request is submitted, which rechecks the order model
 * when the user confirms. A valid model lets the base dialog continue down its normal confirm
 * path. An invalid one is rejected and the listener is told, with confirmation text built by
 * DefaultConfirmationIssueOrderStringBuilder from the same request and model, fed the vendor's
 * order string helper.
 */
package com.fenvetro.dxmarket.client.ui.order.editor;

import android.content.Context;

import com.fenvetro.dxmarket.api.editor.OrderEditorRequest;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.base.confirmation.DefaultConfirmationIssueOrderStringBuilder;
import com.fenvetro.dxmarket.client.ui.generic.ConfirmationDialog;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.DefaultCharSequenceBuilder;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;

import app.resources.StringIds;

public class OrderConfirmationDialog extends ConfirmationDialog {

    private final OrderEditorRequest request;
    private final OrderEditorModel model;
    
    /**
     * Creates Order Submitting Confirmation dialog.
     *
     * @param context       android context.
     * @param confirmation  {@link RequestConfirmation} object.
     * @param request       an order request to send.
     */
    public OrderConfirmationDialog(Context context, RequestConfirmation confirmation, OrderEditorModel model,
        OrderEditorRequest request) {
        // The helper is needed before the object exists, so the static getApp is used; the
        // context's application must be a DXMarketApplication or the cast throws
        // ClassCastException.
        super(context, confirmation, getApp(context).getVendorFactory().newOrderStringHelper(context));
        this.request = request;
        this.model = model;
    }
    
    private static DXMarketApplication getApp(Context context) {
        return (DXMarketApplication) context.getApplicationContext();
    }
    
    @Override
    protected void confirmButtonClick(RequestConfirmation confirmation) {
        // Validity is checked at click time rather than when the dialog opens, so data that
        // changed while the dialog was shown is caught here.
        if (model.isOrderDataValid()) {
            super.confirmButtonClick(confirmation);
        } else {
            // The request is rejected through the base dialog before the listener receives the
            // failure; the text passed along comes from a fresh builder made on the inherited
            // helper.
            super.rejectButtonClick(confirmation);
            listener.onOrderValidationFailed(getConfirmationString(newConfirmationBuilder(builderHelper)));
        }
        
    }

    @Override
    protected CharSequence getConfirmationString(ConfirmationStringBuilder builder) {
        return builder.getConfirmationString(request, new DefaultCharSequenceBuilder());
    }

    @Override
    protected ConfirmationStringBuilder newConfirmationBuilder(Object helper) {
        return new DefaultConfirmationIssueOrderStringBuilder(helper, model);
    }

    @Override
    protected String getTitle() {
        return getContext().getResources().getString(StringIds.order_confirmation_title);
    }
    
}
