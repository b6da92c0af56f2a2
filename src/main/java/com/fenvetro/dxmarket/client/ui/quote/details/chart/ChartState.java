package com.fenvetro.dxmarket.client.ui.quote.details.chart;

/**
 * What a chart view is busy with: scrolling, flinging or zooming the bars, showing an expanded
 * portfolio stack, or dragging a portfolio order to a new price.
 */
public enum ChartState {
    NONE,
    SCROLLING,
    FLINGING,
    ZOOMING,
    EXPANDING_PORTFOLIO,
    CHANGING_PORTFOLIO;

    /**
     * The state an allowed action leads to. Lifting the fingers ends scrolling, zooming and
     * dragging but leaves a fling running and a stack expanded; a tap on the chart ends anything.
     */
    public static ChartState onAction(ChartState state, ChartAction action) {
        switch (action) {
            case TAP_ON_CHART:
            case STOP_FLING:
                return NONE;
            case TAP_ON_STACK:
                return EXPANDING_PORTFOLIO;
            case SCROLL:
                return SCROLLING;
            case FLING:
                return FLINGING;
            case ZOOM:
                return ZOOMING;
            case LONGTAP_ON_ORDER:
                return CHANGING_PORTFOLIO;
            case FINGERS_UP:
                return state == FLINGING || state == EXPANDING_PORTFOLIO ? state : NONE;
            default:
                return state;
        }
    }
}
