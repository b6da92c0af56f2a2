package com.fenvetro.dxmarket.client.model.chart;

/**
 * A grid of colors addressed by a color code. A code is composed from a row and a column of the
 * grid, and any int can be normalized into a valid code.
 */
public interface ChartPalette {

    int width();

    int height();

    int composeColorIndex(int row, int column);

    int normalizeIndex(int index);

    int getColorByCode(int code);
}
