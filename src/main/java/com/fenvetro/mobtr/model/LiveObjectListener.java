package com.fenvetro.mobtr.model;

public interface LiveObjectListener {
    /** The object left its registry and gets no more updates. */
    void becomeInactive(LiveObject target);

    /** The session was reset; the current data is from an older session. */
    void becomeNotUpToDate(LiveObject target);

    /** The first update of a session arrived. */
    void becomeUpToDate(LiveObject target);

    /** An update changed the current data. */
    void dataChanged(LiveObject target);
}
