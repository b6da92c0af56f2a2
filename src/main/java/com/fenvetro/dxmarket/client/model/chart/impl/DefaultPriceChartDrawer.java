package com.fenvetro.dxmarket.client.model.chart.impl;

import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;
import com.fenvetro.dxmarket.client.model.chart.DrawChartContext;
import com.fenvetro.dxmarket.client.model.chart.PriceChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.ValueRange;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsProvider;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;

/**
 * The price drawer of vendors without one of their own: candle type 0 draws the closes as a line
 * over a filled area, 1 OHLC bars, 2 candles. Bars and candles are green when they close above
 * their open, red below it and neutral at it.
 */
public class DefaultPriceChartDrawer implements PriceChartDrawer {

    @Override
    public void drawPriceChart(ChartParamsProvider params, ChartCanvasWrapper graphics, DrawChartContext context, ChartMetrics metrics,
                               int candleWidth, int topOffset, int candleAreaHeight, int messageY) {
        ValueRange range = context.getPriceRange();
        if (!range.scaledProperly()) {
            graphics.setColor(metrics.getColorNoChart());
            graphics.drawString(metrics.getStringNoChart(), context.getFirstIndex() * candleWidth + candleWidth, messageY);
            return;
        }
        switch (params.getCandleType()) {
            case 0:
                drawLine(graphics, context, metrics, candleWidth, topOffset, candleAreaHeight);
                break;
            case 1:
                drawBars(graphics, context, metrics, candleWidth, topOffset, candleAreaHeight);
                break;
            default:
                drawCandles(graphics, context, metrics, candleWidth, topOffset, candleAreaHeight);
                break;
        }
    }

    protected int getColor(ChartMetrics metrics, double open, double close) {
        return close > open ? metrics.getColorGreen() : close < open ? metrics.getColorRed() : metrics.getColorNeutral();
    }

    /**
     * The closes joined from bar middle to bar middle, one bar beyond each visible side, and the
     * area under each unbroken run filled down to the candle area's bottom.
     */
    protected void drawLine(ChartCanvasWrapper graphics, DrawChartContext context, ChartMetrics metrics, int candleWidth, int topOffset, int height) {
        ChartDataSource source = context.getSource();
        ValueRange range = context.getPriceRange();
        int from = Math.max(0, context.getFirstIndex() - 1);
        int to = Math.min(source.size(), context.getLastIndex() + 1);
        int[] xs = new int[to - from + 2];
        int[] ys = new int[to - from + 2];
        int count = 0;
        for (int i = from; i <= to; i++) {
            double close = i < to ? source.getClose(i) : Double.NaN;
            if (!Double.isNaN(close)) {
                xs[count] = i * candleWidth + candleWidth / 2;
                ys[count] = topOffset + range.getYbyPrice(close, height);
                count++;
            } else if (count > 0) {
                drawRun(graphics, metrics, xs, ys, count, topOffset + height);
                count = 0;
            }
        }
    }

    private void drawRun(ChartCanvasWrapper graphics, ChartMetrics metrics, int[] xs, int[] ys, int count, int bottom) {
        xs[count] = xs[count - 1];
        ys[count] = bottom;
        xs[count + 1] = xs[0];
        ys[count + 1] = bottom;
        graphics.setColor(metrics.getColorAreaFill());
        graphics.fillPolygon(xs, ys, count + 2);
        graphics.setColor(metrics.getColorNeutral());
        for (int i = 1; i < count; i++) {
            graphics.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i]);
        }
    }

    /**
     * A line from high to low in the bar's middle, the open ticked to its left, the close to its
     * right.
     */
    protected void drawBars(ChartCanvasWrapper graphics, DrawChartContext context, ChartMetrics metrics, int candleWidth, int topOffset, int height) {
        ChartDataSource source = context.getSource();
        ValueRange range = context.getPriceRange();
        int tick = Math.max(1, candleWidth / 3);
        for (int i = context.getFirstIndex(); i < context.getLastIndex(); i++) {
            double open = source.getOpen(i);
            double close = source.getClose(i);
            if (Double.isNaN(source.getHigh(i)) || Double.isNaN(source.getLow(i))) {
                continue;
            }
            int middle = i * candleWidth + candleWidth / 2;
            graphics.setColor(getColor(metrics, open, close));
            graphics.drawLine(middle, topOffset + range.getYbyPrice(source.getHigh(i), height),
                    middle, topOffset + range.getYbyPrice(source.getLow(i), height));
            if (!Double.isNaN(open)) {
                int y = topOffset + range.getYbyPrice(open, height);
                graphics.drawLine(middle - tick, y, middle, y);
            }
            if (!Double.isNaN(close)) {
                int y = topOffset + range.getYbyPrice(close, height);
                graphics.drawLine(middle, y, middle + tick, y);
            }
        }
    }

    /**
     * A wick from high to low and a body from open to close a quarter of the bar narrower than
     * the bar; a body of no height is drawn as a line.
     */
    protected void drawCandles(ChartCanvasWrapper graphics, DrawChartContext context, ChartMetrics metrics, int candleWidth, int topOffset, int height) {
        ChartDataSource source = context.getSource();
        ValueRange range = context.getPriceRange();
        int gap = candleWidth / 4;
        int bodyWidth = Math.max(1, candleWidth - gap);
        for (int i = context.getFirstIndex(); i < context.getLastIndex(); i++) {
            double open = source.getOpen(i);
            double close = source.getClose(i);
            if (Double.isNaN(open) || Double.isNaN(close) || Double.isNaN(source.getHigh(i)) || Double.isNaN(source.getLow(i))) {
                continue;
            }
            int middle = i * candleWidth + candleWidth / 2;
            graphics.setColor(getColor(metrics, open, close));
            graphics.drawLine(middle, topOffset + range.getYbyPrice(source.getHigh(i), height),
                    middle, topOffset + range.getYbyPrice(source.getLow(i), height));
            int top = topOffset + range.getYbyPrice(Math.max(open, close), height);
            int bottom = topOffset + range.getYbyPrice(Math.min(open, close), height);
            if (bottom > top) {
                graphics.fillRect(i * candleWidth + gap / 2, top, bodyWidth, bottom - top);
            } else {
                graphics.drawLine(i * candleWidth + gap / 2, top, i * candleWidth + gap / 2 + bodyWidth, top);
            }
        }
    }
}
