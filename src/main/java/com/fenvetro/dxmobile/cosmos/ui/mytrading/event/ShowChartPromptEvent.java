/*
 * Requests the chart hint with no payload; a CosmosUIEventProcessor handles it through its process
 * overload for this type.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to show the hint about the chart.
 */
public class ShowChartPromptEvent extends AbstractUIEvent {
    public ShowChartPromptEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // For any other processor the instanceof test fails first, so the cast never throws and
        // the result is false.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
