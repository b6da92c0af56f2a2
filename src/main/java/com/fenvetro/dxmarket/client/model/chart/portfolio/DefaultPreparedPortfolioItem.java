package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * A placed item that can be shown spread out of its stack (at expandedY) and dragged: while
 * shifted, its y is where it was dragged to.
 */
public class DefaultPreparedPortfolioItem implements PreparedPortfolioItem {

    private final PortfolioItem value;
    private final int y;
    private int expandedY;
    private boolean shifted;
    private int shiftedY;

    public DefaultPreparedPortfolioItem(PortfolioItem value, int y) {
        this.value = value;
        this.y = y;
        this.expandedY = y;
    }

    @Override
    public PortfolioItem getValue() {
        return value;
    }

    @Override
    public int getY() {
        return shifted ? shiftedY : y;
    }

    public int getExpandedY() {
        return expandedY;
    }

    void setExpandedY(int expandedY) {
        this.expandedY = expandedY;
    }

    public boolean isShifted() {
        return shifted;
    }

    public void shift(int y) {
        shifted = true;
        shiftedY = y;
    }

    public void restoreShifting() {
        shifted = false;
    }
}
