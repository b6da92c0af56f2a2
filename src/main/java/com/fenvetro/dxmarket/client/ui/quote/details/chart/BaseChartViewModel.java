package com.fenvetro.dxmarket.client.ui.quote.details.chart;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.data.AbstractChartViewModel;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.quote.details.event.ChartOrderChangedEvent;

/**
 * The chart view model of the screens: an order dragged on the chart is passed on as a
 * ChartOrderChangedEvent through the screen's performer.
 */
public class BaseChartViewModel extends AbstractChartViewModel {

    private final UIEventPerformer performer;

    public BaseChartViewModel(ChartParams params, ChartDataSource source, UIEventPerformer performer) {
        super(params, source);
        this.performer = performer;
    }

    @Override
    public void orderChanged(OrderTO order, boolean buy, double newPrice) {
        performer.fireEvent(new ChartOrderChangedEvent(this, order, buy, newPrice));
    }
}
