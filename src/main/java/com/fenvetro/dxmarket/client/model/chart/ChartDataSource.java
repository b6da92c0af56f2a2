package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;

/**
 * The bars and studies a chart draws. Bars are indexed from 0 (oldest) to size() - 1; prices
 * are NaN where a bar has none, timestamps are seconds already shifted into the time zone of
 * getTimeZoneHolder().
 */
public interface ChartDataSource {

    int size();

    int getTimestamp(int index);

    double getOpen(int index);

    double getHigh(int index);

    double getLow(int index);

    double getClose(int index);

    int getVolume(int index);

    /**
     * The close of the last bar, NaN without bars.
     */
    double getLast();

    /**
     * Decimal places of the instrument's prices.
     */
    int getInstrumentPrecision();

    ChartAggregationPeriodEnum getAggregationPeriod();

    int getStudyCount();

    ChartStudyData getStudyWithIndex(int index);

    TimeZoneHolder getTimeZoneHolder();
}
