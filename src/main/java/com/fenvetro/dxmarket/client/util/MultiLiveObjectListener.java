package com.fenvetro.dxmarket.client.util;

import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A live object listener that passes every callback on to the listeners added to it, then runs its
 * own dataChangedImpl on a data change. Subclasses put their handling there.
 */
public class MultiLiveObjectListener implements LiveObjectListener {

    private final List<LiveObjectListener> listeners = new ArrayList<LiveObjectListener>();

    /**
     * Adds a listener (null is ignored) and returns this listener, so the two can be passed on as
     * one.
     */
    public MultiLiveObjectListener addListener(LiveObjectListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public void becomeInactive(LiveObject target) {
        for (LiveObjectListener listener : new ArrayList<LiveObjectListener>(listeners)) {
            listener.becomeInactive(target);
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject target) {
        for (LiveObjectListener listener : new ArrayList<LiveObjectListener>(listeners)) {
            listener.becomeNotUpToDate(target);
        }
    }

    @Override
    public void becomeUpToDate(LiveObject target) {
        for (LiveObjectListener listener : new ArrayList<LiveObjectListener>(listeners)) {
            listener.becomeUpToDate(target);
        }
    }

    /**
     * The added listeners hear of the change first.
     */
    @Override
    public void dataChanged(LiveObject target) {
        for (LiveObjectListener listener : new ArrayList<LiveObjectListener>(listeners)) {
            listener.dataChanged(target);
        }
        dataChangedImpl(target);
    }

    /**
     * This listener's own handling of a data change; none by default.
     */
    protected void dataChangedImpl(LiveObject target) {
    }
}
