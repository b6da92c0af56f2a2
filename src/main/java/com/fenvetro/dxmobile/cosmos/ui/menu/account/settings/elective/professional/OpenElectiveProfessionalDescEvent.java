/*
 * Event asking to open the professional status description; AccountClassificationFragment's apply
 * button fires it.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the description of the elective professional status.
 */
public class OpenElectiveProfessionalDescEvent extends AbstractUIEvent {
    public OpenElectiveProfessionalDescEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor handles it. The && short-circuits, so other processors get
        // false with no cast attempted.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
