package com.fenvetro.dxmarket.client.model.chart.impl;

import com.fenvetro.dxmarket.client.model.chart.ChartPalette;

/**
 * A 5 x 3 palette: the columns are hues, the rows go from a light to a dark shade of each hue.
 * The code of a cell is row * width + column.
 */
public class DefaultRectangleChartPalette implements ChartPalette {

    private static final int[][] COLORS = {
            {0xFFFF8A80, 0xFFFFD180, 0xFFB9F6CA, 0xFF80D8FF, 0xFFEA80FC},
            {0xFFF44336, 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0},
            {0xFFB71C1C, 0xFFE65100, 0xFF1B5E20, 0xFF0D47A1, 0xFF4A148C},
    };

    @Override
    public int width() {
        return COLORS[0].length;
    }

    @Override
    public int height() {
        return COLORS.length;
    }

    @Override
    public int composeColorIndex(int row, int column) {
        return row * width() + column;
    }

    /**
     * Codes outside the grid wrap around, negative ones too: with 15 cells, 17 gives 2 and -1
     * gives 14.
     */
    @Override
    public int normalizeIndex(int index) {
        int size = width() * height();
        return ((index % size) + size) % size;
    }

    @Override
    public int getColorByCode(int code) {
        int index = normalizeIndex(code);
        return COLORS[index / width()][index % width()];
    }
}
