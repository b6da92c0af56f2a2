/*
 * Serves the chart's bars, studies and precision from the latest symbol details result.
 * setSymbolDetailsResult wraps the chart's studies once and swaps both volatile fields for new
 * objects instead of changing them in place. Each bar getter reads the current result again
 * through getChart. The bar count is the shortest of the chart's series, and getLast reads the
 * chart once so that its count and its close come from the same result.
 */
package com.fenvetro.dxmarket.client.model.chart.impl;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartStudyTO;
import com.fenvetro.dxmarket.api.ChartTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.ChartStudyData;
import com.fenvetro.dxmarket.client.model.chart.TimeZoneHolder;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The chart data of the symbol details last received from MultiQuoteDetailsLO. Times are given
 * in the holder's time zone; the instrument's precision is that of the quote's bid.
 */
public class LiveObjectMultiChartSource implements ChartDataSource {

    private final TimeZoneHolder timeZoneHolder = new TimeZoneHolder();
    private volatile SymbolDetailsResultTO symbolDetailsResult = SymbolDetailsResultTO.EMPTY;
    private volatile ChartStudyData[] studies = new ChartStudyData[0];

    public SymbolDetailsResultTO getSymbolDetailsResult() {
        return symbolDetailsResult;
    }

    public void setSymbolDetailsResult(SymbolDetailsResultTO symbolDetailsResult) {
        ChartTO chart = symbolDetailsResult.getChart();
        // The studies are wrapped in ChartStudyData here, once per update, rather than on each
        // getStudyWithIndex call. The cast expects every entry of the chart's study list to be a
        // ChartStudyTO.
        ChartStudyData[] studies = new ChartStudyData[chart.getStudies().size()];
        for (int i = 0; i < studies.length; i++) {
            studies[i] = new ChartStudyData((ChartStudyTO) chart.getStudies().get(i));
        }
        // A new array replaces the old one whole, so a caller still holding the old array keeps an
        // unchanged set.
        this.studies = studies;
        this.symbolDetailsResult = symbolDetailsResult;
    }

    private ChartTO getChart() {
        return symbolDetailsResult.getChart();
    }

    /**
     * The bars every series has, so a partly updated chart never reads past a list's end.
     */
    @Override
    public int size() {
        return size(getChart());
    }

    private static int size(ChartTO chart) {
        // The smallest of dataLength and the six series lengths. For example, a dataLength of 100,
        // 100 timestamps and 99 closes give 99, so no index up to size() - 1 runs past a list.
        return Math.min(chart.getDataLength(), Math.min(chart.getTimestamps().size(),
                Math.min(chart.getClosePrices().size(), Math.min(chart.getOpenPrices().size(),
                        Math.min(chart.getHighPrices().size(), Math.min(chart.getLowPrices().size(), chart.getVolumes().size()))))));
    }

    @Override
    public int getTimestamp(int index) {
        // The holder's offset is in milliseconds and is divided by 1000 before it is added, so
        // stored timestamps are seconds. An offset of 3 600 000 ms moves each time 3600 later.
        return (int) (getChart().getTimestamps().getInt(index) + timeZoneHolder.getOffsetMillis() / 1000);
    }

    @Override
    public double getOpen(int index) {
        return getChart().getOpenPrices().getDouble(index);
    }

    @Override
    public double getHigh(int index) {
        return getChart().getHighPrices().getDouble(index);
    }

    @Override
    public double getLow(int index) {
        return getChart().getLowPrices().getDouble(index);
    }

    @Override
    public double getClose(int index) {
        return getChart().getClosePrices().getDouble(index);
    }

    @Override
    public int getVolume(int index) {
        return getChart().getVolumes().getInt(index);
    }

    @Override
    public double getLast() {
        ChartTO chart = getChart();
        // The chart is fetched once so its size and its last close come from the same result. An
        // empty chart gives NaN instead of reading index -1.
        int size = size(chart);
        return size == 0 ? Double.NaN : chart.getClosePrices().getDouble(size - 1);
    }

    @Override
    public int getInstrumentPrecision() {
        // The precision comes from the quote's bid through LongDecimal, not from the chart data.
        return LongDecimal.getPrecision(symbolDetailsResult.getQuote().getBid());
    }

    @Override
    public ChartAggregationPeriodEnum getAggregationPeriod() {
        return getChart().getAggregationPeriod();
    }

    @Override
    public int getStudyCount() {
        return studies.length;
    }

    @Override
    public ChartStudyData getStudyWithIndex(int index) {
        // The index must be below getStudyCount(); otherwise the array access throws.
        return studies[index];
    }

    @Override
    public TimeZoneHolder getTimeZoneHolder() {
        return timeZoneHolder;
    }
}
