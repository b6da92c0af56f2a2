/*
 * Transport work runs on the caller's thread, while listener events and the applying of responses
 * go through the UI synchronizer, which the caller waits on. Each negotiation gets a TimerTask on
 * one lazily made daemon timer, cancelled once responses arrive or the transport fails. A failure
 * resets the registry and closes the transport.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.Synchronizer;
import com.fenvetro.mobtr.util.ArrayList;
import com.fenvetro.mobtr.util.List;

import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * One dispatch of DefaultSession: establishes the session when needed, sends the pending diffs
 * of all live objects in one negotiation and applies the responses on the UI synchronizer. A
 * negotiation unanswered for the listener's delay marks the session as not responding.
 */
class RequestDispatcher {
    private static final Logger log = Logger.getLogger(RequestDispatcher.class.getName());

    private final SessionTransport transport;
    private final LiveObjectRegistry registry;
    /**
     * Set from any thread while a dispatch runs, hence volatile; readers copy it into a local
     * once.
     */
    private volatile SessionListener listener;
    private volatile Synchronizer uiSync = NullSynchronizer.getInstance();
    /**
     * Created on first watch and dropped by stopTimer; both hold this object's lock.
     */
    private Timer timer;

    RequestDispatcher(SessionTransport transport, LiveObjectRegistry registry) {
        this.transport = transport;
        this.registry = registry;
    }

    void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    void setUISynchronizer(Synchronizer sync) {
        this.uiSync = sync;
    }

    void dispatchRequests() {
        if (registry.isEmpty())
            return;
        if (!transport.isSessionEstablished()) {
            try {
                transport.establishSession();
                notifyListener(SessionListener::establismentSucceded);
            } catch (TransportException e) {
                notifyListener(l -> l.establismentFailed(e));
                // Returns before any pending diff is retrieved, so the diffs stay with their
                // objects.
                return;
            }
        }
        // Objects with no pending diff add nothing; an empty list still goes through a full
        // negotiation.
        ArrayList<Object> requests = new ArrayList<>();
        for (LiveObject object : registry.getLiveObjects()) {
            ChangeRequest request = object.retrievePendingDiff();
            if (request != null)
                requests.add(request);
        }
        // Scheduled before the negotiation starts, so a stall in any of its steps trips it.
        TimerTask watch = watchResponse();
        try {
            transport.startNegotiation();
            notifyListener(l -> l.negotiationStarted(requests));
            transport.sendRequests(requests);
            List responses = transport.readResponses();
            watch.cancel();
            notifyListener(l -> l.setSessionNotResponding(false));
            // A null reply skips negotiationComplete and distribution, though the not-responding
            // flag was still cleared above.
            if (responses != null) {
                notifyListener(l -> l.negotiationComplete(responses));
                uiSync.invokeAndWait(() -> distribute(responses));
            }
        } catch (TransportException e) {
            watch.cancel();
            // Resetting and closing make isSessionEstablished false, so the next dispatch
            // re-establishes.
            registry.resetSession();
            transport.closeSession();
            notifyListener(l -> l.sessionReset(e));
        } finally {
            // Runs on every path, including after closeSession in the failure branch.
            transport.endNegotiation();
        }
    }

    /**
     * Each element must be an UpdateResponse; it goes to the live object whose id its change
     * request carries.
     */
    private void distribute(List responses) {
        for (Object r : responses) {
            UpdateResponse response = (UpdateResponse) r;
            LiveObject object = registry.getLiveObject(response.getChangeRequest().getId());
            if (object == null)
                log.warning("Got response for unknown live object id -- " + response);
            else
                object.applyUpdate(response);
        }
    }

    /**
     * Without a listener the task is returned unscheduled, so the caller's cancel does nothing.
     */
    private synchronized TimerTask watchResponse() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                notifyListener(l -> l.setSessionNotResponding(true));
            }
        };
        SessionListener l = listener;
        if (l != null) {
            if (timer == null)
                timer = new Timer("session-watch", true);
            timer.schedule(task, l.getDelay());
        }
        return task;
    }

    /**
     * Waits for the synchronizer; the listener is read on its thread, so one cleared meanwhile
     * gets nothing.
     */
    private void notifyListener(Consumer<SessionListener> event) {
        Synchronizer sync = uiSync;
        if (sync != null) {
            sync.invokeAndWait(() -> {
                SessionListener l = listener;
                if (l != null)
                    event.accept(l);
            });
        }
    }

    void dropTransport() {
        transport.closeSession();
    }

    /**
     * Cancels every pending watch; the next watchResponse creates a new timer.
     */
    synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
