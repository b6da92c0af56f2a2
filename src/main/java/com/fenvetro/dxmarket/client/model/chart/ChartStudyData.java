package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.api.ChartStudyTO;

/**
 * One study line as the chart draws it. Its values are aligned to the last bar: with 100 bars and
 * 80 values, value 0 belongs to bar 20.
 */
public class ChartStudyData {

    private final ChartStudyTO study;

    public ChartStudyData(ChartStudyTO study) {
        this.study = study;
    }

    public String getName() {
        return study.getName();
    }

    public boolean isOverlaying() {
        return study.isOverlaying();
    }

    /**
     * The study's color from the chart palette.
     */
    public int getColor(ChartMetrics metrics) {
        ChartPalette palette = metrics.getPalette();
        return palette.getColorByCode(palette.normalizeIndex(study.getColorCode()));
    }

    public int size() {
        return study.getValues().size();
    }

    /**
     * The value at a bar index, NaN for bars before the study's first value.
     */
    public double getValueAtBar(int barIndex, int barCount) {
        int index = barIndex - (barCount - size());
        return index < 0 || index >= size() ? Double.NaN : study.getValues().getDouble(index);
    }
}
