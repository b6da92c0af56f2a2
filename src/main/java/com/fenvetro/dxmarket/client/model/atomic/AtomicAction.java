package com.fenvetro.dxmarket.client.model.atomic;

import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;

/**
 * One request to the server and the wait for its answer. execute() starts it only while the
 * session is connected; from then on until the answer arrives (finish) or stopAction() the action
 * is executing. A missing or lost connection goes to onDisconnectDetection, on the UI thread.
 */
public abstract class AtomicAction {

    private final AtomicRequestContext context;
    private volatile boolean executing;

    private final ApplicationStateListener netListener = new ApplicationStateListener() {
        @Override
        public void stateChanged(int oldState, int newState) {
            if (ApplicationStateHolder.getNetState(newState) != ApplicationStateHolder.NET_CONNECTED && executing) {
                stopAction();
                reportDisconnect(false);
            }
        }
    };

    protected AtomicAction(AtomicRequestContext context) {
        this.context = context;
    }

    public AtomicRequestContext getContext() {
        return context;
    }

    /**
     * @return true when the request was sent; false when the action already runs or there is no
     * connection (then onDisconnectDetection(true) is called)
     */
    public boolean execute() {
        if (executing) {
            return false;
        }
        if (context.getState().getCurrentNetState() != ApplicationStateHolder.NET_CONNECTED) {
            reportDisconnect(true);
            return false;
        }
        executing = true;
        context.getState().addStateListener(netListener);
        perform();
        return true;
    }

    /** Sends the request; the answer must end in finish(). */
    protected abstract void perform();

    /** Stops waiting for the answer, which then goes nowhere. */
    public void stopAction() {
        if (executing) {
            finish();
        }
    }

    /** The answer arrived, or the action was stopped: frees what perform() took. */
    protected void finish() {
        executing = false;
        context.getState().removeStateListener(netListener);
    }

    public boolean isExecuting() {
        return executing;
    }

    private void reportDisconnect(final boolean noConnection) {
        context.getUISync().invokeAndWait(new Runnable() {
            @Override
            public void run() {
                onDisconnectDetection(noConnection);
            }
        });
    }

    /**
     * By default tells the context's disconnect listener; see DisconnectListener for the flag.
     */
    protected void onDisconnectDetection(boolean noConnection) {
        context.getDisconnectListener().onDisconnect(this, noConnection);
    }
}
