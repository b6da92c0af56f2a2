/*
 * Runs one negotiation round per dispatchRequests call for DxmktDefaultSession. When the registry
 * holds pending changes, it opens the session if needed, gathers each live object's pending diff,
 * sends the diffs and applies the responses to the live objects. A watchdog TimerTask started
 * before sending reports the session as not responding after the listener's delay; a received
 * response cancels it and reports the session as responding again. Listener events are wrapped in
 * SessionListenerNotifier and run through the UI synchronizer. A false return tells the caller to
 * back off, and transport failures during negotiation also reset the session.
 */
package com.fenvetro.dxmarket.client.net;

import android.util.Log;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.Synchronizer;
import com.fenvetro.mobtr.net.NullSynchronizer;
import com.fenvetro.mobtr.net.SessionListener;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.TransportException;
import com.fenvetro.mobtr.util.ArrayList;
import com.fenvetro.mobtr.util.List;
import com.fenvetro.mobtr.util.UnmodifiableList;

import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

class DxmktRequestDispatcher {

    private final SessionTransport transport;
    private final LiveObjectRegistry registry;
    private SessionListener sessionListener;
    private Timer timer;
    private TimerTask currentTask;
    private Synchronizer uiSync = NullSynchronizer.getInstance();

    /**
     * True while a watchdog task is scheduled and has neither fired nor been cancelled.
     */
    private boolean currentTaskActive = false;

    public DxmktRequestDispatcher(SessionTransport transport, LiveObjectRegistry registry) {
        this.transport = transport;
        this.registry = registry;
    }

    private boolean isEstablished() {
        return transport.isSessionEstablished();
    }

    private boolean hasUnsentRequests() {
        return !getRegistry().isEmpty();
    }

    public boolean dispatchRequests() {
        // With nothing pending, no session is opened and the round counts as a success.
        if (!hasUnsentRequests()) {
            return true;
        }

        // establish session
        try {
            if (!isEstablished()) {
                transport.establishSession();
                notify(SessionListenerNotifier.SESSION_ESTABLISHED, null);
            }
        } catch (TransportException e) {
            Log.e("DXM-MOBTR", "Unable to establish session", e.getParentException());
            notify(SessionListenerNotifier.SESSION_ESTABLISHMENT_FAILED, e);
            return false;
        }

        // negotiate
        List requests = gatherUnsentRequests();
        requests.size();
        // The watchdog starts before negotiation, so a blocking send or read still raises the
        // not-responding event.
        startTaskOfWaitingOfResponse();
        try {
            transport.startNegotiation();
            notify(SessionListenerNotifier.NEG_STARTED, requests);
            transport.sendRequests(requests);
            List responses = transport.readResponses();
            // With null responses nothing is applied and the watchdog stays active, so it can
            // still fire.
            if (responses != null) {
                notify(SessionListenerNotifier.NEG_COMPLETE, responses);
                distribute(responses);

                endTaskOfWaitingOfResponse(responses);
            }
        } catch (TransportException e) {
            // reset clears the registry's session state and closes the transport before listeners
            // hear of the failure.
            Log.e("DXM-MOBTR", "Resetting session due to", e.getParentException());
            reset();
            notify(SessionListenerNotifier.SESSION_RESET, e);
            return false;
        } finally {
            // Negotiation is ended on every path out of the try block, including transport
            // failures.
            transport.endNegotiation();
        }

        return true;
    }

    // Collects pending diffs of all live objects in the registry.
    private List gatherUnsentRequests() {
        Enumeration liveObjects = getRegistry().getLiveObjects().elements();
        ArrayList requests = null;
        while (liveObjects.hasMoreElements()) {
            ChangeRequest request = ((LiveObject) liveObjects.nextElement()).retrievePendingDiff();
            if (request != null) {
                if (requests == null) {
                    requests = new ArrayList();
                }
                requests.add(request);
            }
        }
        // The registry can hold live objects with no pending diff, so the result may be the shared
        // empty list.
        if (requests == null) {
            return UnmodifiableList.EMPTY;
        }
        return requests;
    }

    private synchronized void startTaskOfWaitingOfResponse() {
        // Only one watchdog runs at a time, and one still active keeps its original deadline.
        // sessionListener must already be set, since its getDelay gives the timeout in
        // milliseconds.
        if (!currentTaskActive) {
            if (currentTask != null) {
                currentTask.cancel();
            }
            currentTask = new TimerTask() {
                @Override
                public void run() {
                    currentTaskActive = false;
                    // Runs on the timer thread, so the event reaches listeners through the UI
                    // synchronizer like every other event.
                    DxmktRequestDispatcher.this.notify(SessionListenerNotifier.SESSION_NOT_RESPONDING, null);
                }
            };
            // Created lazily because stopTimer cancels and discards the timer, and a cancelled
            // java.util.Timer cannot schedule again.
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(currentTask, this.sessionListener.getDelay());
            currentTaskActive = true;
        }
    }

    private void endTaskOfWaitingOfResponse(List responses) {
        // Under the lock, so a thread still finishing after stop() can't cancel the task that the
        // restarted thread has made but not yet scheduled.
        synchronized (this) {
            if (currentTask != null) {
                currentTask.cancel();
                currentTaskActive = false;
            }
        }
        notify(SessionListenerNotifier.SESSION_RESPONDS_TIMELY, null);
    }

    private class SessionListenerNotifier implements WeightedRunnable {

        private final int eventType;
        private final Object argument;

        public static final int SESSION_RESET = 0;
        public static final int SESSION_ESTABLISHMENT_FAILED = 1;
        public static final int SESSION_ESTABLISHED = 2;
        public static final int SESSION_NOT_RESPONDING = 3;
        public static final int SESSION_RESPONDS_TIMELY = 4;
        public static final int NEG_STARTED = 5;
        public static final int NEG_COMPLETE = 6;

        private SessionListenerNotifier(int eventType, Object argument) {
            this.eventType = eventType;
            this.argument = argument;
        }

        @Override
        public void run() {
            // Does nothing without a listener. The argument is a TransportException for reset and
            // failed establishment, and the request or response list for negotiation events.
            if (sessionListener == null) {
                return;
            }
            switch (eventType) {
                case SESSION_RESET:
                    sessionListener.sessionReset((TransportException) argument);
                    break;
                case SESSION_ESTABLISHMENT_FAILED:
                    sessionListener.establismentFailed((TransportException) argument);
                    break;
                case SESSION_ESTABLISHED:
                    sessionListener.establismentSucceded();
                    break;
                case SESSION_NOT_RESPONDING:
                    sessionListener.setSessionNotResponding(true);
                    break;
                case SESSION_RESPONDS_TIMELY:
                    sessionListener.setSessionNotResponding(false);
                    break;
                case NEG_STARTED:
                    sessionListener.negotiationStarted((List) argument);
                    break;
                case NEG_COMPLETE:
                    sessionListener.negotiationComplete((List) argument);
            }
        }

        @Override
        public boolean isHeavy() {
            return false;
        }
    }

    public void notify(int eventCode, Object argument) {
        // Blocks the calling thread until the synchronizer has run the notifier; with a null
        // synchronizer the event is dropped.
        if (uiSync != null) {
            uiSync.invokeAndWait(new SessionListenerNotifier(eventCode, argument));
        }
    }

    public void notifySync(int eventCode, Object argument) {
        // Runs the notifier on the caller's thread, without the UI synchronizer.
        new SessionListenerNotifier(eventCode, argument).run();
    }

    private void distribute(final List responses) {
        // Null or empty responses skip the hop to the UI thread.
        if (responses == null || responses.size() <= 0) {
            return;
        }
        if (uiSync != null) {
            uiSync.invokeAndWait(new ResponseDistributor(responses, getRegistry()));
        }
    }

	private LiveObjectRegistry getRegistry() {
		return registry;
	}

	void reset() {
        getRegistry().resetSession();
        transport.closeSession();
    }

    synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing the flag lets the next round schedule a fresh watchdog on a new timer.
        currentTaskActive = false;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setUISynchronizer(Synchronizer synch) {
        this.uiSync = synch;
    }

    private static class ResponseDistributor implements WeightedRunnable {

        private final List responses;
        private final LiveObjectRegistry registry;

        public ResponseDistributor(List responses, LiveObjectRegistry registry) {
            this.responses = responses;
            this.registry = registry;
        }

		public void run() {
            if (registry == null) {
                return;
            }
            for (int i = 0; i < responses.size(); i++) {
                try {
                    UpdateResponse response = (UpdateResponse) responses.getElement(i);
                    // Each response is matched to a live object by its change request id; unknown
                    // ids are logged and skipped.
                    LiveObject obj = registry.getLiveObject(response.getChangeRequest().getId());
                    if (obj == null) {
                        Log.e("DXM-MOBTR", "Got response for unknown live object id -- " + response);
                    } else {
                        obj.applyUpdate(response);
                    }
                } catch (Error | RuntimeException error) {
					Log.e("DXM-MOBTR", "Distribute failed", error);
					throw error;
                } catch (Throwable th) {
					Log.e("DXM-MOBTR", "Distribute failed", th);
					throw new RuntimeException(th.toString() + " " + th.getClass().toString());
                }
            }
        }

        public boolean isHeavy() {
            return true;
        }
    }
}
