package com.fenvetro.dxmarket.client.ui.misc.color;

/**
 * The colors a MultiColorView shows, top to bottom.
 */
public interface MultiColorViewAdapter {

    int getColorsCount();

    int getColor(int index);
}
