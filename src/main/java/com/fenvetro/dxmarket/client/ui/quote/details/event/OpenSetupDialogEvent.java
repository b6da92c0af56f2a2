package com.fenvetro.dxmarket.client.ui.quote.details.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to open the chart setup; the settings use the data holders of the given owner. */
public class OpenSetupDialogEvent extends AbstractUIEvent {

    private final Object dataHoldersOwner;

    public OpenSetupDialogEvent(Object dataHoldersOwner) {
        super(dataHoldersOwner);
        this.dataHoldersOwner = dataHoldersOwner;
    }

    public Object getDataHoldersOwner() {
        return dataHoldersOwner;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
