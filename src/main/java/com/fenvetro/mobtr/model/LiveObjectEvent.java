/*
 * Carries a source and one of four type codes, and fire calls the matching LiveObjectListener
 * method. LiveObject routes these events only to its live object listeners.
 */
package com.fenvetro.mobtr.model;

/**
 * One LiveObjectListener callback for one source.
 */
public class LiveObjectEvent {
    public static final int INACTIVE = 0;
    public static final int NOT_UP_TO_DATE = 1;
    public static final int UP_TO_DATE = 2;
    public static final int DATA_CHANGED = 3;

    private final LiveObject source;
    private final int type;

    public LiveObjectEvent(LiveObject source, int type) {
        this.source = source;
        this.type = type;
    }

    public void fire(LiveObjectListener listener) {
        switch (type) {
            case INACTIVE:
                listener.becomeInactive(source);
                break;
            case NOT_UP_TO_DATE:
                listener.becomeNotUpToDate(source);
                break;
            case UP_TO_DATE:
                listener.becomeUpToDate(source);
                break;
            // Any code outside 0 to 2, DATA_CHANGED included, ends in dataChanged.
            default:
                listener.dataChanged(source);
        }
    }
}
