/*
 * Lists the user's alerts and starts the editor. On start it runs InstrumentAlertsAction, whose
 * result goes to the listener set by AlertsViewController. Its own processor, asked before the
 * shared one, fills the AlertDataHolder and opens AlertEditorFragment. The list holder and the
 * empty-page holder both get the same inflated view.
 */
package com.fenvetro.dxmobile.cosmos.alerts;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.events.OpenAlertEditorEvent;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.AlertsListViewHolder;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.EmptyAlertsListViewHolder;
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent;
import com.fenvetro.dxmobile.cosmos.events.RequestInstrumentAlertsEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.model.actions.alerts.InstrumentAlertsAction;

import app.resources.ResourceIds;

/**
 * The user's alerts, by instrument: asked for on start and again after each change. Editing an
 * alert, or adding one to an instrument, opens the alert editor on it.
 */
class InstrumentAlertsViewController extends AlertsViewController {

    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(RequestInstrumentAlertsEvent event) {
            // Uses listener, so a request made while stopped still executes but reports to no
            // view.
            new InstrumentAlertsAction(new AndroidActionData(getContext(), getPerformer()), listener).execute();
            return true;
        }

        @Override
        public boolean process(OpenAlertEditorEvent event) {
            // The holder is shared through getDataHolder, so it is cleared first and no symbol,
            // quote or copy from an earlier edit carries over.
            AlertDataHolder dataHolder = getDataHolder(AlertDataHolder.class);
            dataHolder.clear();
            dataHolder.setSymbol(event.getSymbol());
            // A new alert keeps the empty copies left by clear, with no id; an existing one fills
            // both copies from the event's alert.
            if (!event.isNew()) {
                dataHolder.setRemote(event.getAlert());
            }
            // Fired only after the holder is filled, so the editor finds the symbol and alert when
            // it opens.
            getPerformer().fireEvent(new OpenFragmentEvent(this).setFragment(new AlertEditorFragment()));
            return true;
        }
    };

    InstrumentAlertsViewController(Context context) {
        super(context);
    }

    @Override
    protected String getQuotesKey() {
        // Registry key of this screen's trading list, passed to TradingLO.getInstance by the
        // shared quotes handler.
        return "Alerts_list";
    }

    @Override
    protected UIEventProcessor getProcessor() {
        return processor;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.instrumentAlertsLayout;
    }

    /**
     * Both holders fill the same container: the list when there are alerts, the empty page when
     * there are none.
     */
    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{
                new AlertsListViewHolder(getContext(), view, this),
                new EmptyAlertsListViewHolder(getContext(), view, this)
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent through onEvent after super.onStart, so listener is already set and the answer
        // reaches this screen.
        onEvent(new RequestInstrumentAlertsEvent(this));
    }
}
