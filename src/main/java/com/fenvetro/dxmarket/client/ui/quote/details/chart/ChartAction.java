package com.fenvetro.dxmarket.client.ui.quote.details.chart;

/**
 * What the user does to a chart view.
 */
public enum ChartAction {
    TAP_ON_CHART,
    TAP_ON_STACK,
    SCROLL,
    FLING,
    STOP_FLING,
    ZOOM,
    FINGERS_UP,
    LONGTAP_ON_ORDER;

    /**
     * Whether the action is taken in the state. While a stack is expanded or an order dragged the
     * bars stay where they are (no scroll, fling or zoom); a fling follows a scroll, a stop only
     * ends a fling; an order is picked up from the chart or from an expanded stack.
     */
    public static boolean isActionPossible(ChartAction action, ChartState state) {
        switch (action) {
            case TAP_ON_CHART:
                return state != ChartState.CHANGING_PORTFOLIO;
            case TAP_ON_STACK:
                return state == ChartState.NONE || state == ChartState.SCROLLING;
            case SCROLL:
                return state == ChartState.NONE || state == ChartState.SCROLLING;
            case FLING:
                return state == ChartState.NONE || state == ChartState.SCROLLING;
            case STOP_FLING:
                return state == ChartState.FLINGING;
            case ZOOM:
                return state == ChartState.NONE || state == ChartState.SCROLLING || state == ChartState.ZOOMING;
            case LONGTAP_ON_ORDER:
                return state == ChartState.NONE || state == ChartState.EXPANDING_PORTFOLIO;
            case FINGERS_UP:
                return true;
            default:
                return false;
        }
    }
}
