/*
 * Drives the price alert editor of the one instrument whose symbol AlertDataHolder holds. onStart
 * sends an AlertTypesAction for that symbol and fires a RequestQuotesEvent for a one-item
 * instrument list. Updates reach dataChangedImpl, which lets AlertsViewController handle them
 * before looking at SetAlertResponse. A save without an error closes the fragment; a save with an
 * error opens an error dialog, but only while MessageDisplayer allows display. The three view
 * holders built on the inflated layout get this controller as their owner.
 */
package com.fenvetro.dxmobile.cosmos.alerts;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.events.RequestQuotesEvent;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.AlertInstrumentViewHolder;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.AlertNotificationsViewHolder;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.AlertValueViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.model.actions.alerts.AlertTypesAction;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ResourceIds;
import app.resources.StringIds;

/**
 * The alert editor of one instrument: on start the alert types it allows and its quotes are asked
 * for; the holders show the instrument, the type with its value editor and the notification
 * methods. A saved alert closes the screen; a refused one is explained in a dialog.
 */
class AlertEditorViewController extends AlertsViewController {

    /**
     * Created once per controller, so getProcessor returns the same DefaultCosmosEventProcessor on
     * every call.
     */
    private final UIEventProcessor processor = new DefaultCosmosEventProcessor();

    AlertEditorViewController(Context context) {
        super(context);
    }

    private AlertDataHolder getAlertDataHolder() {
        return getDataHolder(AlertDataHolder.class);
    }

    @Override
    protected String getQuotesKey() {
        return "Alerts_editor";
    }

    @Override
    protected UIEventProcessor getProcessor() {
        return processor;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.alertEditorLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        // Each holder is given the context, the inflated view and this controller.
        return new GenericViewHolder[]{
                new AlertInstrumentViewHolder(getContext(), view, this),
                new AlertValueViewHolder(getContext(), view, this),
                new AlertNotificationsViewHolder(getContext(), view, this)
        };
    }

    @Override
    protected void onStart() {
        // The base start runs first, so its own setup is done before the requests below are sent.
        super.onStart();
        String symbol = getAlertDataHolder().getSymbol();
        // Asks for the alert types allowed for this single symbol. The response goes to the
        // listener inherited from the base controller and then reaches dataChangedImpl.
        new AlertTypesAction(new AndroidActionData(getContext(), getPerformer()), listener).addSymbol(symbol).execute();
        // Only the symbol is set on this InstrumentTO; it names the instrument whose quotes are
        // requested.
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol(symbol);
        ListTO instruments = new ListTO();
        instruments.add(instrument);
        onEvent(new RequestQuotesEvent(this).addInstrumentList(instruments));
    }

    @Override
    protected void dataChangedImpl(Object update) {
        // The base class sees every update first; only a SetAlertResponse is handled further here.
        super.dataChangedImpl(update);
        if (update instanceof SetAlertResponse) {
            ErrorTO error = ((SetAlertResponse) update).getError();
            // ErrorTO.EMPTY means the alert was saved, and the fragment is closed. Any other error
            // opens a dialog with the error string from DynamicStringResourceSupplier. When
            // MessageDisplayer does not allow display, nothing is shown and the screen stays open.
            if (ErrorTO.EMPTY.equals(error)) {
                getPerformer().fireEvent(new CloseFragmentEvent(this, true));
            } else if (MessageDisplayer.isDisplayAllowed(getContext())) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                        .setTitle(StringIds.defaultErrorTitleId)
                        .setMessage(DynamicStringResourceSupplier.getErrorString(getApp(), error))
                        .setDefaultPositiveButton()
                        .build().show();
            }
        }
    }
}
