/*
 * Shows the instruments that carry price alerts and keeps them in step with three kinds of update.
 * A non-empty alerts response rebuilds the container with a new recycler and adapter, then
 * requests quotes for the listed symbols. The quotes response that follows feeds prices into that
 * adapter. A response to setting an alert triggers a fresh alerts request, so the list is rebuilt
 * rather than patched. Empty alert lists change nothing here.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsResponse;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.alerts.events.RequestQuotesEvent;
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse;
import com.fenvetro.dxmobile.cosmos.events.RequestInstrumentAlertsEvent;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;

import resources.LayoutIds;
import app.resources.ViewIds;

public class AlertsListViewHolder extends GenericViewHolder<UpdateResponse> {
    private final UIEventListener uiEventListener;
    private ViewGroup container;
    private RecyclerView recyclerView;
    private InstrumentAlertsAdapter adapter;
    private final Handler uiHandler;

    public AlertsListViewHolder(Context context, View root, UIEventListener uiEventListener) {
        super(context, root, uiEventListener);
        this.uiEventListener = uiEventListener;
        this.container = (ViewGroup) root.findViewById(ViewIds.CONTAINER);
        uiHandler = new Handler();
    }

    /**
     * Turns the alerts into a quote request list of InstrumentTO with only the symbol set, one per
     * alert and in the same order. Each element must be an InstrumentAlertsTO or the cast throws.
     */
    private ListTO collectInstruments(ListTO list) {
        ListTO instruments = new ListTO();

        for (Object alerts: list) {
            InstrumentTO instrument = new InstrumentTO();
            instrument.setSymbol(((InstrumentAlertsTO)alerts).getInstrumentSymbol());
            instruments.add(instrument);
        }

        return instruments;
    }

    /**
     * Needs recyclerView already set by initContainer. The new adapter replaces the old one, so
     * earlier quotes are gone until the next quotes response.
     */
    private void fillInstrumentAlerts(final ListTO list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new InstrumentAlertsAdapter(getApp(), uiEventListener);
        recyclerView.setAdapter(adapter);
        adapter.updateStaticData(list);
    }

    @Override
    protected UpdateResponse getObjectFromUpdate(Object update) {
        if (update instanceof SetAlertResponse ||
            update instanceof InstrumentAlertsResponse ||
            update instanceof TradingInstrumentsResponse) {
            return (UpdateResponse) update;
        }
        return null;
    }

    @Override
    public void setDataFromObject(UpdateResponse response) {
        if (response instanceof InstrumentAlertsResponse) {
           handleInstrumentAlertsResponse((InstrumentAlertsResponse)response);
        } else if (response instanceof SetAlertResponse) {
            handleAlertChangeResponse((SetAlertResponse) response);
        } else if (response instanceof TradingInstrumentsResponse) {
            handleQuotesResponse((TradingInstrumentsResponse) response);
        }
    }

    private void handleAlertChangeResponse(SetAlertResponse response) {
        onEvent(new RequestInstrumentAlertsEvent(this));
    }

    private void handleInstrumentAlertsResponse(InstrumentAlertsResponse response) {
        if (!response.getInstrumentAlertsList().isEmpty()) {
            // Order matters: rebuilding first creates recyclerView, and requesting quotes last
            // means their answer finds the new adapter.
            initContainer();
            fillInstrumentAlerts(response.getInstrumentAlertsList());
            onEvent(new RequestQuotesEvent(this).addInstrumentList(collectInstruments(response.getInstrumentAlertsList())));
        }
    }

    private void handleQuotesResponse(TradingInstrumentsResponse response) {
        // Quotes that arrive before any non-empty alert list has created the adapter are dropped.
        if (adapter != null) {
            adapter.updateDynamicData(response.getInstruments());
        }
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    private void initContainer() {
        // Clears the container, inflates the alerts list layout into it and finds the recycler
        // inside.
        container.removeAllViews();
        LayoutInflater.from(getContext()).inflate(LayoutIds.ALERTS_LIST, container, true);
        recyclerView = (RecyclerView) container.findViewById(ViewIds.INSTRUMENT_ALERTS_RECYCLER_VIEW);
    }
}
