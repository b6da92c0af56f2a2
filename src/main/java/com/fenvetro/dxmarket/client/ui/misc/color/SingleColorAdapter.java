/*
 * Reports one color for every index asked, so a MultiColorView on it shows a single band.
 */
package com.fenvetro.dxmarket.client.ui.misc.color;

/**
 * One color, filling the whole view.
 */
public class SingleColorAdapter implements MultiColorViewAdapter {

    private final int color;

    public SingleColorAdapter(int color) {
        this.color = color;
    }

    @Override
    public int getColorsCount() {
        return 1;
    }

    @Override
    public int getColor(int index) {
        // The index is not checked; any index returns the same color.
        return color;
    }
}
