/*
 * Runs request dispatching on a background thread. Registry change requests and transport
 * responses signal a shared monitor to wake it. Each loop waits up to TIMEOUT, sleeps, then asks
 * DxmktRequestDispatcher for one negotiation round. A failed round makes the next loop sleep
 * through a growing random backoff instead of the short aggregation pause, and a successful round
 * clears the backoff. start and stop own the thread and the dispatcher's timer.
 */
package com.fenvetro.dxmarket.client.net;

import android.util.Log;

import com.fenvetro.mobtr.model.ChangeRequestListener;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.Synchronizer;
import com.fenvetro.mobtr.net.Condition;
import com.fenvetro.mobtr.net.Session;
import com.fenvetro.mobtr.net.SessionListener;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.SessionTransportListener;

import java.util.Random;

public class DxmktDefaultSession implements Session, ChangeRequestListener, SessionTransportListener {

    private static long TIMEOUT = 200;
    private static final long AGGREGATION_TIMEOUT = 50;
    private static final int DELAY_STEP_MIN = 1000;
    private static final int DELAY_STEP_MAX = 3000;
    private static final int MAX_DELAY = 60000;

    private DispatchThread dthread;
    private final DxmktRequestDispatcher dispatcher;
	private final Condition monitor = new Condition("Dispatcher");
	private SessionListener listener;
	private Synchronizer ui_synch;
	private final Random random = new Random();
	private int delay = 0;

    public DxmktDefaultSession(LiveObjectRegistry registry, SessionTransport transport, boolean listenForRegistry) {
        transport.setSessionTransportListener(this);
        dispatcher = new DxmktRequestDispatcher(transport, registry);
		if (listenForRegistry) {
			registry.setChangeRequestListener(this);
		}
    }

	@Override
	public void changeRequested(LiveObject object) {
		monitor.signal();
	}

	@Override
	public void onResponseAvailable() {
		monitor.signal();
	}
	
	/**
	 * Clears the backoff, so the next failure starts again at 1000 to 2999 ms.
	 */
	public void resetReconnectionDelay() {
		delay = 0;
	}
	
	@Override
	public void setListener(SessionListener listener) {
		dispatcher.setSessionListener(listener);
		this.listener = listener;
	}

	@Override
	public void setUISynchronizer(Synchronizer synch) {
		dispatcher.setUISynchronizer(synch);
		ui_synch = synch;
	}

	@Override
	public void start() {
        // A thread that is alive and still running is reused, so repeated start calls keep a
        // single dispatch thread.
        if (dthread != null && dthread.keepRunning() && dthread.isAlive())
            return;
		dthread = new DispatchThread();
		dthread.start();
	}

	@Override
	public void stop() {
		// Interrupting wakes the thread out of its wait or sleep; the session is then closed and
		// the response watchdog timer cancelled.
		if (dthread != null) {
			dthread.stopRunning();
			dispatcher.reset();
			dispatcher.stopTimer();
			dthread = null;
		}
	}
	
	//
	// Internal class. Starts request dispatching thread.
	//

    private class DispatchThread extends Thread {

        private boolean keepRunning = true;
        private boolean delayBeforeNextDispatch = false;

		public DispatchThread() {
			super("disp");
		}

		public boolean keepRunning() {
			synchronized (this) {
				return keepRunning;
			}
		}

		public void run() {
			try {
				while (keepRunning()) {
					monitor.await(TIMEOUT);
					if (delayBeforeNextDispatch) {
						// Each failed round adds 1000 to 2999 ms while the delay is below 60000.
						// The delay can therefore end a little above 60000 and stays there until a
						// success or a reset.
						if (delay < MAX_DELAY)
							delay += random.nextInt(DELAY_STEP_MAX - DELAY_STEP_MIN) + DELAY_STEP_MIN;
						new StringBuilder().append("Connection delayed for ").append(delay).append("ms");
						Thread.sleep(delay);
						delayBeforeNextDispatch = false;
					} else
						Thread.sleep(AGGREGATION_TIMEOUT);
					if (!dispatcher.dispatchRequests())
						delayBeforeNextDispatch = true;
					else
						delay = 0;
				}
			} catch (InterruptedException e) {
				Log.i("DXM-MOBTR", "Stopping request dispatching thread due to interrupt");
			} catch (final RuntimeException e) {
				if (listener != null && ui_synch != null) {
					ui_synch.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							listener.unrecoverableError(e);
						}
					});
				} else {
					Log.e("DXM-MOBTR", "Unrecoverable runtime exception occured!", e);
				}
			}
		}

        public void stopRunning() {
        	// Uses the same lock as keepRunning, and the interrupt wakes a blocked await or sleep
        	// so the loop ends at once.
        	synchronized (this) {
        		keepRunning = false;
            	interrupt();
        	}
        }
    }
}
