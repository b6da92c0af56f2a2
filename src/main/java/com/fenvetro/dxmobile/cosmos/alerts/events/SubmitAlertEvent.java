/*
 * Carries an action type, a symbol and an alert to the shared alert processor, which sends all
 * three in one AlertChangeAction.
 */
package com.fenvetro.dxmobile.cosmos.alerts.events;

import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to create, change or delete an alert of an instrument.
 */
public class SubmitAlertEvent extends AbstractUIEvent {

    /**
     * Defaults are UNDEFINED, "" and AlertTO.EMPTY. The handler passes the fields on unchecked, so
     * anything not set is sent as its default.
     */
    private ActionTypeEnum actionType = ActionTypeEnum.UNDEFINED;
    private String symbol = "";
    private AlertTO alertTO = AlertTO.EMPTY;

    public SubmitAlertEvent(Object source) {
        super(source);
    }

    public SubmitAlertEvent addActionType(ActionTypeEnum actionType) {
        this.actionType = actionType;
        return this;
    }

    public SubmitAlertEvent addSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public SubmitAlertEvent addAlertTO(AlertTO alertTO) {
        this.alertTO = alertTO;
        return this;
    }

    public ActionTypeEnum getActionType() {
        return actionType;
    }

    public String getSymbol() {
        return symbol;
    }

    public AlertTO getAlertTO() {
        return alertTO;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // A processor that is not a CosmosUIEventProcessor returns false, so onEvent goes on to
        // the next processor or to the superclass.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
