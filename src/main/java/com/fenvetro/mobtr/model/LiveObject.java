package com.fenvetro.mobtr.model;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data kept in sync with the server. The object holds the request it wants the server to serve
 * and the server's latest response to it. Local changes go out as diffs of the request against
 * the one sent before; the server's updates come in as diffs of the response against the one it
 * sent before, and are patched onto it. After a session reset both sides start again from empty.
 */
public abstract class LiveObject {
    private static final AtomicInteger ids = new AtomicInteger();
    private static volatile boolean storeEachResponse = true;

    private final int id = ids.incrementAndGet();
    private final UpdateResponse empty;
    private volatile LiveObjectRegistry registry;
    private ChangeRequest request;
    private ChangeRequest sent;
    private boolean pending = true;
    private UpdateResponse current;
    private UpdateResponse base;
    private boolean upToDate;
    private final Vector<Listener> listeners = new Vector<>();

    protected LiveObject(ChangeRequest request, UpdateResponse empty) {
        request.setReadOnly();
        empty.setReadOnly();
        this.request = request;
        this.empty = empty;
        this.current = empty;
    }

    /**
     * Whether every applied response is also put in the registry's cache storer, or only when the
     * registry switches state.
     */
    public static void setStoreEachResponse(boolean store) {
        storeEachResponse = store;
    }

    public int getId() {
        return id;
    }

    public LiveObjectRegistry getRegistry() {
        return registry;
    }

    void setRegistry(LiveObjectRegistry registry) {
        this.registry = registry;
    }

    public synchronized UpdateResponse getCurrent() {
        return current;
    }

    public synchronized ChangeRequest getRequest() {
        return request;
    }

    public synchronized boolean isUpToDate() {
        return upToDate;
    }

    /**
     * A writable copy of the latest request, to change and pass to requestChange.
     */
    public ChangeRequest newChangeRequest() {
        return (ChangeRequest) getRequest().clone();
    }

    /**
     * Makes the request the one to send; it is frozen from now on. The server answers every
     * request it gets, even an unchanged one; until its answer the object is not up to date.
     */
    public void requestChange(ChangeRequest request) {
        request.setReadOnly();
        boolean wasUpToDate;
        synchronized (this) {
            this.request = request;
            pending = true;
            wasUpToDate = upToDate;
            upToDate = false;
        }
        if (wasUpToDate)
            fire(new LiveObjectEvent(this, LiveObjectEvent.NOT_UP_TO_DATE));
        LiveObjectRegistry r = registry;
        if (r != null)
            r.changeRequested(this);
    }

    /**
     * The diff of the request not sent yet, tagged with this object's id, or null when the server
     * already has it. The first request of a session goes as a diff against empty.
     */
    public synchronized ChangeRequest retrievePendingDiff() {
        if (!pending)
            return null;
        ChangeRequest diff = (ChangeRequest) (sent == null ? request.diffEmpty() : Util.diff(request, sent));
        diff.setId(id);
        sent = request;
        pending = false;
        return diff;
    }

    /**
     * Patches a response diff onto the previous response and makes it current. Runs on the UI
     * thread.
     */
    public void applyUpdate(UpdateResponse diff) {
        boolean becameUpToDate;
        UpdateResponse data;
        synchronized (this) {
            if (base != null && base.getClass() == diff.getClass())
                diff.patch(base);
            else
                diff.patchEmpty();
            diff.setReadOnly();
            base = current = data = diff;
            becameUpToDate = !upToDate;
            upToDate = true;
        }
        LiveObjectRegistry r = registry;
        if (storeEachResponse && r != null)
            r.getState().store(id, data);
        if (becameUpToDate)
            fire(new LiveObjectEvent(this, LiveObjectEvent.UP_TO_DATE));
        fire(new LiveObjectEvent(this, LiveObjectEvent.DATA_CHANGED));
        fire(this);
    }

    /**
     * The server lost this object's state: the request goes again whole, the next response comes
     * whole.
     */
    public void resetSession() {
        boolean wasUpToDate;
        synchronized (this) {
            sent = null;
            pending = true;
            base = null;
            wasUpToDate = upToDate;
            upToDate = false;
        }
        if (wasUpToDate)
            fire(new LiveObjectEvent(this, LiveObjectEvent.NOT_UP_TO_DATE));
    }

    /**
     * Saves the current data in the old state and takes this object's data from the new one.
     */
    void switchState(CacheStorer oldState, CacheStorer newState) {
        Object data;
        boolean wasUpToDate;
        synchronized (this) {
            oldState.store(id, current);
            data = newState.retrieve(id);
            current = data instanceof UpdateResponse ? (UpdateResponse) data : empty;
            base = null;
            wasUpToDate = upToDate;
            upToDate = false;
        }
        if (wasUpToDate)
            fire(new LiveObjectEvent(this, LiveObjectEvent.NOT_UP_TO_DATE));
        fire(new LiveObjectEvent(this, LiveObjectEvent.DATA_CHANGED));
    }

    void deactivate() {
        fire(new LiveObjectEvent(this, LiveObjectEvent.INACTIVE));
    }

    public void addLiveObjectListener(LiveObjectListener listener) {
        listeners.add(new LiveObjectListenerAdapter(listener));
    }

    public void removeLiveObjectListener(LiveObjectListener listener) {
        listeners.remove(new LiveObjectListenerAdapter(listener));
    }

    public void addUpdateResponseListener(UpdateResponseListener listener) {
        listeners.add(new UpdateResponseListenerAdapter(listener));
    }

    public void removeUpdateResponseListener(UpdateResponseListener listener) {
        listeners.remove(new UpdateResponseListenerAdapter(listener));
    }

    /**
     * LiveObjectEvents go to live object listeners, the object itself to update listeners.
     */
    private void fire(Object event) {
        for (Object l : listeners.toArray()) {
            if ((event instanceof LiveObjectEvent) == (l instanceof LiveObjectListenerAdapter))
                ((Listener) l).fireEvent(event);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id;
    }
}
