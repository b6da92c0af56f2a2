/*
 * Tracks a single visible indication, decides by priority whether each show or hide request wins,
 * and tells an IndicationViewProvider to draw the result. While an indication is shown and the
 * network is disconnected, a delayed handler message switches it to the no-connection error after
 * five seconds if those conditions still hold. A weakly held listener on the application state
 * schedules the same check when the network drops, so the state holder does not keep this model
 * alive.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.os.Handler;
import android.os.Message;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;

import java.lang.ref.WeakReference;

/**
 * Controls progress/error indication on the view.
 */
public class IndicationModel {
    public interface IndicationViewProvider {
        void hideIndication();

        void showIndication(String message, boolean showProgress);
    }

    /**
     * The only message the handler acts on; delayedError keeps at most one pending.
     */
    private static final int MSG_CONNECTION_LOST = 1;
    /**
     * Milliseconds to wait before showing the no-connection error.
     */
    private static final int DELAY = 5000;

    private final IndicationViewProvider viewProvider;
    /**
     * Invariant: action is non-null whenever this is true, since show sets both; hide and the
     * handler rely on that when they read action's priority.
     */
    private boolean indicationShown;
    private IndicationType action;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the model must be
     * built on a thread with one, normally the UI thread, and messages run there.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_CONNECTION_LOST:
                IndicationType indication = DefaultIndicationTypes.NO_CONNECTION_ERROR;
                // After the delay, the error is shown only if an indication is still visible, it
                // does not outrank NO_CONNECTION_ERROR, and the net state is still NET_DISCONNECTED.
                if (indicationShown
                    && indication.getPriority() >= action.getPriority()
                    && app.getState().getCurrentNetState() == ApplicationStateHolder.NET_DISCONNECTED)
                {
                    showIndicationImpl(indication);
                }
                break;
            }
        }
    };
    private final DXMarketApplication app;

    public IndicationModel(DXMarketApplication app, IndicationViewProvider viewProvider) {
        this.viewProvider = viewProvider;
        this.app = app;
        // The listener holds this model only weakly and unregisters itself once the model has been
        // collected.
        this.app.getState().addStateListener(new ApplicationStateListenerImpl(app, this));
    }

    private void delayedError() {
        // Dropping any pending message restarts the window, so repeated calls give a single check
        // five seconds after the last one.
        uiHandler.removeMessages(MSG_CONNECTION_LOST);
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_CONNECTION_LOST), DELAY);
    }

    private void showIndicationImpl(IndicationType indicationType) {
        String msg = app.getResources().getString(indicationType.getMessageId());
        viewProvider.showIndication(msg, indicationType.isShowProgress());
    }

    /**
     * Example: with priority 2 shown, a hide with priority 1 is ignored and a hide with priority 2
     * or higher clears it.
     */
    public void hide(IndicationType requestedAction) {
        if (!indicationShown || requestedAction.getPriority() < action.getPriority()) {
            return;
        }
        indicationShown = false;
        viewProvider.hideIndication();
    }

    public boolean isIndicationShown() {
        return indicationShown;
    }

    public void show(IndicationType requestedAction) {
        // Only a strictly higher-priority indication already shown blocks the request; example:
        // with priority 3 shown, a request with 1 is dropped and a request with 3 redraws with the
        // new message.
        if (indicationShown && action.getPriority() > requestedAction.getPriority()) {
            return;
        }
        // The handler later compares against whichever action is current when it fires, not the
        // one stored here.
        if (app.getState().getCurrentNetState() == ApplicationStateHolder.NET_DISCONNECTED) {
            delayedError();
        }
        action = requestedAction;
        indicationShown = true;
        showIndicationImpl(requestedAction);
    }

    private static class ApplicationStateListenerImpl implements ApplicationStateListener {
        private final WeakReference<IndicationModel> weakIndication;
        private final DXMarketApplication app;

        private ApplicationStateListenerImpl(DXMarketApplication app, IndicationModel indication) {
            this.app = app;
            weakIndication = new WeakReference<IndicationModel>(indication);
        }

        @Override
        public void stateChanged(int oldState, int newState) {
            // Once the model is collected the listener removes itself so it does not linger on the
            // application state.
            IndicationModel indication = weakIndication.get();
            if (indication == null) {
                app.getState().removeStateListener(this);
                return;
            }
            // Only a visible indication is upgraded, so a drop with nothing shown schedules
            // nothing.
            if (indication.indicationShown) {
                if (ApplicationStateHolder.getNetState(newState) == ApplicationStateHolder.NET_DISCONNECTED) {
                    indication.delayedError();
                }
            }
        }
    }
}
