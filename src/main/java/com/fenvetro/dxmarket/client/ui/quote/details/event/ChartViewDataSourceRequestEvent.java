/*
 * A request answered in place: both sources start null and stay null unless a handler calls the
 * setters, so whoever fires the event must be ready for either getter to return null.
 */
package com.fenvetro.dxmarket.client.ui.quote.details.event;

import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/**
 * Asks up the UI tree for the bars and the portfolio a chart view shows; whoever owns them
 * answers by setting them.
 */
public class ChartViewDataSourceRequestEvent extends AbstractUIEvent {

    /**
     * Not final, unlike the other events' fields, because the answer is written into the event
     * after it is built.
     */
    private ChartDataSource dataSource;
    private PortfolioDataSource tradesSource;

    public ChartViewDataSourceRequestEvent(Object source) {
        super(source);
    }

    public ChartDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(ChartDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public PortfolioDataSource getTradesSource() {
        return tradesSource;
    }

    public void setTradesSource(PortfolioDataSource tradesSource) {
        this.tradesSource = tradesSource;
    }

    /**
     * Picks the processor's overload for this event type and returns its result as is.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
