/*
 * Bundles what drawing one legend line needs (its studies, the canvas, the grid width and the
 * chart metrics) in plain fields that callers set and read through the accessors.
 */
package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;

/**
 * The studies one legend line names, drawn across the top of a chart area.
 */
public class LegendContext {

    /**
     * Starts as an empty array rather than null, so a legend read before setData runs has no
     * studies to name; setData keeps the caller's array itself.
     */
    private ChartStudyData[] data = new ChartStudyData[0];
    private ChartCanvasWrapper drawer;
    private int gridWidth;
    private ChartMetrics metrics;

    public ChartStudyData[] getData() {
        return data;
    }

    public void setData(ChartStudyData[] data) {
        this.data = data;
    }

    public ChartCanvasWrapper getDrawer() {
        return drawer;
    }

    public void setDrawer(ChartCanvasWrapper drawer) {
        this.drawer = drawer;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public ChartMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(ChartMetrics metrics) {
        this.metrics = metrics;
    }
}
