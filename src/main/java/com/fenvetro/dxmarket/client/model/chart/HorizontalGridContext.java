package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * One chart area with a horizontal grid (price, volume or a study): where it lies, its range and
 * how its value labels read. The grid spans gridHeight pixels below topOffset; the labels go in
 * the column of labelAreaWidth pixels right of gridWidth.
 */
public class HorizontalGridContext {

    private ChartCanvasWrapper drawer;
    private ChartMetrics metrics;
    private ChartDataSource source;
    private ValueRange range;
    private boolean drawLabels;
    private boolean useInstrumentPrecision;
    private int gridWidth;
    private int gridHeight;
    private int topOffset;
    private int bottomOffset;
    private int labelAreaWidth;
    private int candleWidth;

    /**
     * The label of a grid value: with the instrument's precision for prices, else with as many
     * decimals as the grid step has (a step of 0.05 gives two).
     */
    public String getLabelText(double value) {
        int precision;
        if (useInstrumentPrecision) {
            precision = source.getInstrumentPrecision();
        } else {
            precision = Math.max(0, (int) -Math.floor(Math.log10(range.getStep())));
        }
        return LongDecimal.toString(LongDecimal.compose(value, precision, precision));
    }

    public ChartCanvasWrapper getDrawer() {
        return drawer;
    }

    public void setDrawer(ChartCanvasWrapper drawer) {
        this.drawer = drawer;
    }

    public ChartMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(ChartMetrics metrics) {
        this.metrics = metrics;
    }

    public ChartDataSource getSource() {
        return source;
    }

    public void setSource(ChartDataSource source) {
        this.source = source;
    }

    public ValueRange getRange() {
        return range;
    }

    public void setRange(ValueRange range) {
        this.range = range;
    }

    /**
     * Whether drawHorizontalGrid also writes the labels (else drawHorizontalLabels does it later).
     */
    public boolean isDrawLabels() {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isUseInstrumentPrecision() {
        return useInstrumentPrecision;
    }

    public void setUseInstrumentPrecision(boolean useInstrumentPrecision) {
        this.useInstrumentPrecision = useInstrumentPrecision;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public int getLabelAreaWidth() {
        return labelAreaWidth;
    }

    public void setLabelAreaWidth(int labelAreaWidth) {
        this.labelAreaWidth = labelAreaWidth;
    }

    public int getCandleWidth() {
        return candleWidth;
    }

    public void setCandleWidth(int candleWidth) {
        this.candleWidth = candleWidth;
    }

    /**
     * The y of a value in this area, from the area's top offset.
     */
    public int getY(double value) {
        return topOffset + range.getYbyPrice(value, gridHeight);
    }
}
