/*
 * Carries a drag of an order on a chart: BaseChartViewModel.orderChanged builds it and fires it
 * through the screen's UIEventPerformer, and a processor reads the order, its side and the new
 * price back through the getters.
 */
package com.fenvetro.dxmarket.client.ui.quote.details.event;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/**
 * An order was dragged to a new price on a chart; whoever handles it changes the order.
 */
public class ChartOrderChangedEvent extends AbstractUIEvent {

    private final OrderTO order;
    private final boolean buy;
    private final double newPrice;

    public ChartOrderChangedEvent(Object source, OrderTO order, boolean buy, double newPrice) {
        super(source);
        this.order = order;
        this.buy = buy;
        this.newPrice = newPrice;
    }

    public OrderTO getOrder() {
        return order;
    }

    public boolean isBuy() {
        return buy;
    }

    public double getNewPrice() {
        return newPrice;
    }

    /**
     * Passing this picks the processor's overload for ChartOrderChangedEvent, and that overload's
     * result is returned unchanged.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
