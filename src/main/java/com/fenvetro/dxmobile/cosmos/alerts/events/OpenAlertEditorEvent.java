/*
 * Carries a symbol, an alert and a new-alert flag to InstrumentAlertsViewController, which opens
 * the editor on them. The add methods return the event for chaining.
 */
package com.fenvetro.dxmobile.cosmos.alerts.events;

import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the alert editor for an instrument, on a new alert or on an existing one.
 */
public class OpenAlertEditorEvent extends AbstractUIEvent {

    private String symbol = "";
    private AlertTO alert = AlertTO.EMPTY;
    /**
     * False by default, so an event without addIsNew(true) edits the alert it carries, which is
     * AlertTO.EMPTY unless addAlert was called.
     */
    private boolean newAlert;

    public OpenAlertEditorEvent(Object source) {
        super(source);
    }

    public OpenAlertEditorEvent addSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public OpenAlertEditorEvent addAlert(AlertTO alert) {
        this.alert = alert;
        return this;
    }

    public OpenAlertEditorEvent addIsNew(boolean newAlert) {
        this.newAlert = newAlert;
        return this;
    }

    public String getSymbol() {
        return symbol;
    }

    public AlertTO getAlert() {
        return alert;
    }

    public boolean isNew() {
        return newAlert;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Processors that do not implement CosmosUIEventProcessor return false, so
        // AlertsViewController.onEvent moves on to the next one.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
