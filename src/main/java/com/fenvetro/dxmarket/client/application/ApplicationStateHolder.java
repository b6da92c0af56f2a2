package com.fenvetro.dxmarket.client.application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application state, packed in one int: the net state in the low four bits
 * (NET_DISCONNECTED 1, NET_CONNECTED 2) and the auth state in the next four (AUTH_LOGGED_OUT 16,
 * AUTH_LOGGED_IN 32). Listeners get the old and the new packed state.
 */
public abstract class ApplicationStateHolder {

    public static final int NET_DISCONNECTED = 1;
    public static final int NET_CONNECTED = 2;
    public static final int AUTH_LOGGED_OUT = 16;
    public static final int AUTH_LOGGED_IN = 32;

    private static final int NET_MASK = 0x0F;
    private static final int AUTH_MASK = 0xF0;

    private final LoginInfo loginInfo;
    private final List<ApplicationStateListener> listeners = new CopyOnWriteArrayList<ApplicationStateListener>();
    private volatile int state = NET_DISCONNECTED | AUTH_LOGGED_OUT;
    private volatile long lastSessionId;

    protected ApplicationStateHolder(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public static int getNetState(int packedState) {
        return packedState & NET_MASK;
    }

    public static int getAuthState(int packedState) {
        return packedState & AUTH_MASK;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public int getCurrentState() {
        return state;
    }

    public int getCurrentNetState() {
        return getNetState(state);
    }

    public int getCurrentAuthState() {
        return getAuthState(state);
    }

    public synchronized void setNetState(int netState) {
        setState(getAuthState(state) | netState);
    }

    public synchronized void setAuthState(int authState) {
        setState(getNetState(state) | authState);
    }

    /** The id of the last server session, kept so a reconnection may resume it; 0 for none. */
    public long getLastSessionId() {
        return lastSessionId;
    }

    public void setLastSessionId(long lastSessionId) {
        this.lastSessionId = lastSessionId;
    }

    public void addStateListener(ApplicationStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(ApplicationStateListener listener) {
        listeners.remove(listener);
    }

    /** Back to the start: disconnected and logged out, with no session and no listener. */
    public void clear() {
        listeners.clear();
        lastSessionId = 0;
        state = NET_DISCONNECTED | AUTH_LOGGED_OUT;
    }

    private synchronized void setState(int newState) {
        int oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        notifyListeners(oldState, newState);
    }

    /** Tells the listeners of a change; subclasses choose the thread. */
    protected void notifyListeners(int oldState, int newState) {
        for (ApplicationStateListener listener : listeners) {
            listener.stateChanged(oldState, newState);
        }
    }
}
