package com.fenvetro.dxmarket.client.model.chart.data;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.mobtr.api.ListTO;

/**
 * The parameters of one chart: what it shows (instrument, candle period, range), how (candle type,
 * view mode, compact or fullscreen, zoom to fit, indicators, legend, portfolio), the state of
 * its data and where its view stands (bar width, last bar shown, following new data). Each setter
 * that changes a value tells the listener; a change of what is shown is also requested through
 * the chart requester, if there is one.
 * <p>
 * Data states: 0 none, 1 data shown, 2 loading, 3 no data. View modes: 1 quote details,
 * 2 fullscreen only, 3 embedded. Candle types: 0 line, 1 bars, 2 candles.
 */
public class ChartParams implements ChartParamsProvider {

    private final ChartParamsListener listener;
    private final ChartParamsStringProvider stringProvider;

    private InstrumentTO instrument = InstrumentTO.EMPTY;
    private ChartAggregationPeriodEnum period = ChartAggregationPeriodEnum.UNDEFINED;
    private ChartRangeEnum range = ChartRangeEnum.UNDEFINED;
    private int candleType = 2;
    private int dataState = 0;
    private final int viewMode = 1;
    private final boolean fullscreen = false;
    private boolean compactMode = true;
    private boolean zoomToFit;
    private boolean showIndicators = true;
    private boolean showLegend = true;
    private boolean showPortfolio;
    private final boolean showTips = true;
    private int candleWidth;
    private int lastVisibleCandle = Integer.MAX_VALUE;
    private boolean followNewData = true;
    private ChartRequester chartRequester;

    public ChartParams(ChartParamsListener listener, ChartParamsStringProvider stringProvider) {
        this.listener = listener;
        this.stringProvider = stringProvider;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public void setInstrument(InstrumentTO instrument) {
        if (!instrument.equals(this.instrument)) {
            listener.beforeRequestChange();
            this.instrument = instrument;
            listener.chartConfigurationChanged();
            request();
        }
    }

    public ChartAggregationPeriodEnum getPeriod() {
        return period;
    }

    public void setPeriod(ChartAggregationPeriodEnum period) {
        setPeriodAndRange(period, range);
    }

    public ChartRangeEnum getRange() {
        return range;
    }

    /**
     * Both values change at once, so the listener hears of one configuration change only.
     */
    public void setPeriodAndRange(ChartAggregationPeriodEnum period, ChartRangeEnum range) {
        if (period != this.period || range != this.range) {
            listener.beforeRequestChange();
            this.period = period;
            this.range = range;
            listener.chartConfigurationChanged();
            request();
        }
    }

    public ChartParamsPair getCurrentPair() {
        return new ChartParamsPair(period, range, stringProvider);
    }

    public int getCandleType() {
        return candleType;
    }

    public void setCandleType(int candleType) {
        if (this.candleType != candleType) {
            this.candleType = candleType;
            listener.candleTypeChanged();
        }
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        if (this.dataState != dataState) {
            this.dataState = dataState;
            listener.dataStateChanged();
        }
    }

    public int getViewMode() {
        return viewMode;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactMode(boolean compactMode) {
        if (this.compactMode != compactMode) {
            this.compactMode = compactMode;
            listener.compactModeChanged();
        }
    }

    public boolean isZoomToFit() {
        return zoomToFit;
    }

    public void setZoomToFit(boolean zoomToFit) {
        if (this.zoomToFit != zoomToFit) {
            this.zoomToFit = zoomToFit;
            listener.zoomToFitChanged();
        }
    }

    public boolean isShowIndicators() {
        return showIndicators;
    }

    public void setShowIndicators(boolean showIndicators) {
        if (this.showIndicators != showIndicators) {
            this.showIndicators = showIndicators;
            listener.showIndicatorsChanged();
        }
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        if (this.showLegend != showLegend) {
            this.showLegend = showLegend;
            listener.showLegendChanged();
        }
    }

    public boolean isShowPortfolio() {
        return showPortfolio;
    }

    public void setShowPortfolio(boolean showPortfolio) {
        if (this.showPortfolio != showPortfolio) {
            this.showPortfolio = showPortfolio;
            listener.showPortfolioChanged();
        }
    }

    public boolean isShowTips() {
        return showTips;
    }

    /**
     * While the chart has no data, touches would only move an empty grid.
     */
    public boolean isTouchesForbidden() {
        return dataState != 1;
    }

    public ChartRequester getChartRequester() {
        return chartRequester;
    }

    /**
     * A new requester at once asks for what the chart shows now.
     */
    public void setChartRequester(ChartRequester chartRequester) {
        this.chartRequester = chartRequester;
        request();
    }

    /**
     * Asks for the data of the instrument, period and range, once all are set: the chart is then
     * loading and starts again at its newest bar.
     */
    private void request() {
        if (chartRequester == null || instrument.getSymbol().isEmpty()
                || period == ChartAggregationPeriodEnum.UNDEFINED || range == ChartRangeEnum.UNDEFINED) {
            return;
        }
        lastVisibleCandle = Integer.MAX_VALUE;
        followNewData = true;
        setDataState(2);
        chartRequester.request(instrument, range, period, ListTO.EMPTY);
    }

    @Override
    public int getCandleWidth() {
        return candleWidth;
    }

    public void setCandleWidth(int candleWidth) {
        this.candleWidth = candleWidth;
    }

    @Override
    public int getLastVisibleCandle() {
        return lastVisibleCandle;
    }

    public void setLastVisibleCandle(int lastVisibleCandle) {
        this.lastVisibleCandle = lastVisibleCandle;
    }

    @Override
    public boolean isFollowNewData() {
        return followNewData;
    }

    public void setFollowNewData(boolean followNewData) {
        this.followNewData = followNewData;
    }
}
