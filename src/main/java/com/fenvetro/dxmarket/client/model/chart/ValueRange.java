package com.fenvetro.dxmarket.client.model.chart;

/**
 * The values one chart area spans, mapped onto its pixel height (the maximum at y = 0), and the
 * step of its horizontal grid. Values are added with include; adjustBounds then picks the grid.
 */
public class ValueRange {

    private double min = Double.NaN;
    private double max = Double.NaN;
    private double step = Double.NaN;

    public void reset() {
        min = Double.NaN;
        max = Double.NaN;
        step = Double.NaN;
    }

    /**
     * Widens the range to the value; NaN and infinite values are skipped.
     */
    public void include(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        if (Double.isNaN(min) || value < min) {
            min = value;
        }
        if (Double.isNaN(max) || value > max) {
            max = value;
        }
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /**
     * The distance between grid lines, NaN until adjustBounds ran on a range with values.
     */
    public double getStep() {
        return step;
    }

    /**
     * True when the range has values and spans more than one value.
     */
    public boolean scaledProperly() {
        return !Double.isNaN(min) && !Double.isNaN(max) && max > min;
    }

    /**
     * Fits the range to an area of the given height: a range of one value is widened around it,
     * and the grid step becomes the smallest 1, 2 or 5 times a power of ten that keeps grid lines
     * at least minLabelSpacing pixels apart. For example 1.1000 to 1.1100 on 200 px with 40 px
     * spacing needs 0.002 per line, so the step is 0.002.
     */
    public void adjustBounds(int height, double minLabelSpacing) {
        if (Double.isNaN(min) || height <= 0) {
            return;
        }
        if (max <= min) {
            double spread = min == 0 ? 1 : Math.abs(min) / 100;
            min -= spread;
            max += spread;
        }
        double rawStep = (max - min) * minLabelSpacing / height;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double normalized = rawStep / magnitude;
        double factor = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        step = factor * magnitude;
    }

    /**
     * The first grid value at or above the minimum.
     */
    public double getFirstGridValue() {
        return Math.ceil(min / step) * step;
    }

    public int getYbyPrice(double price, int height) {
        return (int) Math.round((max - price) * height / (max - min));
    }

    public double getPriceByY(int y, int height) {
        return max - (max - min) * y / height;
    }
}
