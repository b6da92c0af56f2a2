package com.fenvetro.dxmarket.client.model.chart.data;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.mobtr.api.ListTO;

/**
 * Asks the server for the chart data of an instrument.
 */
public interface ChartRequester {

    void request(InstrumentTO instrument, ChartRangeEnum range, ChartAggregationPeriodEnum aggregationPeriod, ListTO studies);
}
