/*
 * Carries one method type from the add tab to an event processor. Only the type is stored in the
 * event, fixed at construction; the form's values are not copied into it.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to add a withdrawal method of the chosen type, from the data of its form.
 */
public class AddMethodActionEvent extends AbstractUIEvent {

    private final WithdrawalMethodEnum chosenMethodType;

    public AddMethodActionEvent(Object source, WithdrawalMethodEnum chosenMethodType) {
        super(source);
        this.chosenMethodType = chosenMethodType;
    }

    public WithdrawalMethodEnum getChosenMethodType() {
        return chosenMethodType;
    }

    /**
     * Only a CosmosUIEventProcessor handles it. Any other processor gets false, and so does a
     * Cosmos one whose process overload returns false.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
