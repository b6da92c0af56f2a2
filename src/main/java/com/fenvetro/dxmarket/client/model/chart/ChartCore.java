package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;

/**
 * Draws the parts of a chart other than the price series: grids and their value labels, the
 * current rate, volume bars, study lines and the study legend.
 */
public final class ChartCore {

    /**
     * Label anchors of ChartMetrics.getValueLabelsVerticalAlignment: centred on the grid line,
     * hanging below it, standing on it.
     */
    private static final int VCENTER = 2;
    private static final int TOP = 16;
    private static final int BOTTOM = 32;

    private ChartCore() {
    }

    /**
     * A horizontal line across the grid at each grid value, with its label when the context
     * draws labels.
     */
    public static void drawHorizontalGrid(HorizontalGridContext context) {
        ValueRange range = context.getRange();
        if (!range.scaledProperly() || Double.isNaN(range.getStep())) {
            return;
        }
        ChartCanvasWrapper graphics = context.getDrawer();
        graphics.setColor(context.getMetrics().getColorAxis());
        double first = range.getFirstGridValue();
        for (int k = 0; first + k * range.getStep() <= range.getMax(); k++) {
            int y = context.getY(first + k * range.getStep());
            graphics.drawLine(0, y, context.getGridWidth(), y);
        }
        if (context.isDrawLabels()) {
            drawHorizontalLabels(context, 0, null);
        }
    }

    /**
     * The grid values in the label column. The price area (the one labelled with the instrument's
     * precision) also names the chart's time zone in the column's cell of the time axis row, whose
     * top is timeAxisY.
     */
    public static void drawHorizontalLabels(HorizontalGridContext context, int timeAxisY, TimeZoneHolder timeZone) {
        ValueRange range = context.getRange();
        if (!range.scaledProperly() || Double.isNaN(range.getStep())) {
            return;
        }
        ChartCanvasWrapper graphics = context.getDrawer();
        ChartMetrics metrics = context.getMetrics();
        graphics.setColor(metrics.getColorAxisFont());
        int x = context.getGridWidth() + metrics.getCurrentRateValueOffset();
        int textHeight = graphics.getStringHeight("0");
        double first = range.getFirstGridValue();
        for (int k = 0; first + k * range.getStep() <= range.getMax(); k++) {
            double value = first + k * range.getStep();
            graphics.drawString(context.getLabelText(value), x,
                    alignLabel(context.getY(value), textHeight, metrics.getValueLabelsVerticalAlignment()));
        }
        if (timeZone != null && context.isUseInstrumentPrecision()) {
            graphics.drawString(timeZone.getDisplayOffset(), x, timeAxisY + textHeight);
        }
    }

    private static int alignLabel(int lineY, int textHeight, int alignment) {
        switch (alignment) {
            case VCENTER:
                return lineY + textHeight / 2;
            case TOP:
                return lineY + textHeight + 2;
            case BOTTOM:
                return lineY - 2;
            default:
                return lineY;
        }
    }

    /**
     * A line across the grid at the current rate, its value on a box in the label column and its
     * description above the line's right end. Nothing is drawn for NaN or a rate off the area.
     */
    public static void drawCurrentRate(HorizontalGridContext context, double rate) {
        ValueRange range = context.getRange();
        if (Double.isNaN(rate) || !range.scaledProperly() || rate < range.getMin() || rate > range.getMax()) {
            return;
        }
        ChartCanvasWrapper graphics = context.getDrawer();
        ChartMetrics metrics = context.getMetrics();
        int y = context.getY(rate);
        float lineWidth = graphics.getLineWidth();
        graphics.setLineWidth(metrics.getCurrentRateLineWidth());
        graphics.setColor(metrics.getColorCurrentRateBackground());
        graphics.drawLine(0, y, context.getGridWidth(), y);
        graphics.setLineWidth(lineWidth);

        String text = context.getLabelText(rate);
        int textHeight = graphics.getStringHeight(text);
        int padding = metrics.getCurrentRatePadding();
        graphics.fillRect(context.getGridWidth(), y - textHeight / 2 - padding,
                context.getLabelAreaWidth(), textHeight + 2 * padding);
        String description = metrics.getCurrentRateDescription();
        int descriptionOffset = metrics.getCurrentRateDescriptionOffset();
        graphics.drawString(description,
                context.getGridWidth() - graphics.getStringWidth(description) - descriptionOffset, y - descriptionOffset);
        graphics.setColor(metrics.getColorCurrentRateFont());
        graphics.drawString(text, context.getGridWidth() + metrics.getCurrentRateValueOffset(), y + textHeight / 2);
    }

    /**
     * The volume bars of the visible bars, filled with the volume gradient over the area (its height set on the canvas),
     * each topped with a line of the head color. The origin is the area's top left in chart pixels.
     */
    public static void drawVolumeWithGradient(DrawChartContext context, ChartCanvasWrapper graphics, ChartMetrics metrics, int candleWidth, int volumeHeight) {
        ValueRange range = context.getVolumeRange();
        if (!range.scaledProperly()) {
            return;
        }
        ChartDataSource source = context.getSource();
        int gap = candleWidth / 4;
        int barWidth = Math.max(1, candleWidth - gap);
        graphics.setGradientColors(metrics.getColorVolumeTop(), metrics.getColorVolumeBottom());
        for (int i = context.getFirstIndex(); i < context.getLastIndex(); i++) {
            int y = range.getYbyPrice(source.getVolume(i), volumeHeight);
            graphics.fillRect(i * candleWidth + gap / 2, y, barWidth, volumeHeight - y);
        }
        graphics.setColor(metrics.getColorVolumeHead());
        for (int i = context.getFirstIndex(); i < context.getLastIndex(); i++) {
            int y = range.getYbyPrice(source.getVolume(i), volumeHeight);
            graphics.drawLine(i * candleWidth + gap / 2, y, i * candleWidth + gap / 2 + barWidth, y);
        }
    }

    /**
     * A study's line over the visible bars and one bar beyond each side, broken where it has no
     * value; x is the left of bar 0 and topOffset the top of the area of the given height.
     */
    public static void drawStudy(DrawChartContext context, ChartCanvasWrapper graphics, int x, int topOffset, ChartStudyData study, ValueRange range,
                                 int height, int totalValuesCount, ChartMetrics metrics, int candleWidth) {
        if (!range.scaledProperly()) {
            return;
        }
        graphics.setColor(study.getColor(metrics));
        boolean hasPrevious = false;
        int previousX = 0;
        int previousY = 0;
        int to = Math.min(totalValuesCount, context.getLastIndex() + 1);
        for (int i = Math.max(0, context.getFirstIndex() - 1); i < to; i++) {
            double value = study.getValueAtBar(i, totalValuesCount);
            if (Double.isNaN(value)) {
                hasPrevious = false;
                continue;
            }
            int pointX = x + i * candleWidth + candleWidth / 2;
            int pointY = topOffset + range.getYbyPrice(value, height);
            if (hasPrevious) {
                graphics.drawLine(previousX, previousY, pointX, pointY);
            }
            hasPrevious = true;
            previousX = pointX;
            previousY = pointY;
        }
    }

    /**
     * The names of the studies in their colors, left to right along the area's top, as many as
     * fit in the grid's width.
     */
    public static void drawLegend(LegendContext context) {
        ChartCanvasWrapper graphics = context.getDrawer();
        int gap = graphics.getStringWidth("  ");
        int x = gap;
        int y = graphics.getStringHeight("0") + gap / 2;
        for (ChartStudyData study : context.getData()) {
            int width = graphics.getStringWidth(study.getName());
            if (x + width > context.getGridWidth()) {
                break;
            }
            graphics.setColor(study.getColor(context.getMetrics()));
            graphics.drawString(study.getName(), x, y);
            x += width + gap;
        }
    }
}
