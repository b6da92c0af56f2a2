/*
 * Bundles the account, instrument and position that one details screen needs, all fixed at
 * construction; a processor reads them through the getters once processBy has picked its overload
 * for this type.
 */
package com.fenvetro.dxmarket.client.ui.quote.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.position.PositionTO;

/** Asks to show the details of a position of an account. */
public class OpenPositionDetailsEvent extends AbstractUIEvent {

    private final AccountTO accountTO;

    private final InstrumentTO instrument;

    private final PositionTO positionTO;

    /**
     * No argument is checked here, so any of the three may reach the processor as null.
     */
    public OpenPositionDetailsEvent(Object source, AccountTO accountTO, InstrumentTO instrument, PositionTO positionTO) {
        super(source);
        this.accountTO = accountTO;
        this.instrument = instrument;
        this.positionTO = positionTO;
    }

    public AccountTO getAccountTO() {
        return accountTO;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public PositionTO getPositionTO() {
        return positionTO;
    }

    /**
     * Passing this selects the overload for OpenPositionDetailsEvent.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
