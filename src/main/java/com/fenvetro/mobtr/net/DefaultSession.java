/*
 * Runs a background thread for each started session. The thread waits on a static Condition,
 * pauses briefly so close-together change requests are grouped, and then asks the
 * RequestDispatcher to send them. It wakes on a registry change request, on a response reported by
 * the transport, on a timeout change, or after TIMEOUT ms with no signal, so it also dispatches
 * periodically. Because the Condition and TIMEOUT are static, a signal from any DefaultSession
 * wakes whichever dispatch thread is waiting. stop ends the loop by clearing a flag and
 * interrupting, after which the thread drops the transport.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.ChangeRequestListener;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.Synchronizer;

import java.util.logging.Logger;

public class DefaultSession implements Session, ChangeRequestListener, SessionTransportListener {
    
    private static final Logger log = Logger.getLogger(DefaultSession.class.getName());
    
    private static final Condition monitor = new Condition("DefaultSession");
    /**
     * Default 300 ms and read on every loop pass, so a value set through setTIMEOUT applies from
     * the next await.
     */
    private static long TIMEOUT = 300;
    private final RequestDispatcher dispatcher;
    private DispatchThread dispatcherThread;
    
    SessionListener listener;
    private Synchronizer synchronizer;
    
    /**
     * Pause before dispatching that lets further change requests aggregate
     */
    private static final long AGGREGATION_TIMEOUT = 50;
    
    static class DispatchThread extends Thread {
        final DefaultSession session;
        private boolean keepRunning;
        
        public DispatchThread(DefaultSession session) {
            super("Dispatcher");
            this.session = session;
            keepRunning = true;
        }
        
        /**
         * Passes the error to the session listener through the UI synchronizer, and only when both
         * are set; otherwise the exception is dropped and the thread ends.
         */
        private void reportExceptionIfNecessary(RuntimeException e) {
            if (session.listener != null && session.synchronizer != null) {
                session.synchronizer.invokeAndWait(new Runnable() {
                    public void run() {
                        session.listener.unrecoverableError(e);
                    }});
            }
        }
        
        public boolean keepRunning() {
            synchronized (this) {
                return keepRunning;
            }
        }
        
        public void run() {
            try {
                while (keepRunning()) {
                    log.fine("Waiting for change...");
                    // Returns on a signal or after TIMEOUT ms; with the default 300 ms plus the 50
                    // ms pause below, an idle session still dispatches about every 350 ms.
                    monitor.await(TIMEOUT);
                    // wait a little so that further change requests are dispatched together
                    if (keepRunning()) {
                        Thread.sleep(AGGREGATION_TIMEOUT);
                        // The flag is rechecked at each stage because stopRunning can land between
                        // them; an interrupt during await or sleep instead ends the loop through
                        // InterruptedException.
                        if (keepRunning()) {
                            log.fine("Start dispatching");
                            session.dispatcher.dispatchRequests();
                            log.fine("Finish dispatching");
                        }
                    }
                }
            } catch (InterruptedException e) {
                log.info("Stopping request dispatching thread due to interrupt");
            } catch (RuntimeException e) {
                reportExceptionIfNecessary(e);
            } finally {
                // Runs whether the loop ended by stop, interrupt or a runtime error, so the
                // transport is dropped on every exit path.
                try {
                    session.dispatcher.dropTransport();
                } catch (RuntimeException e) {
                    reportExceptionIfNecessary(e);
                }
                
            }
        }

        /**
         * Setting the flag and interrupting under the same lock that keepRunning() takes means the
         * loop either reads false or is woken from its blocking call.
         */
        public void stopRunning() {
            synchronized (this) {
                keepRunning = false;
                interrupt();
            }
        }
    }
    
    public DefaultSession( SessionTransport transport ) {
        this(LiveObjectRegistry.getInstance(), transport, true);
    }
    
    public DefaultSession(LiveObjectRegistry registry, SessionTransport transport,
                                 boolean registerChangeListener) {
        // Registers this as the transport listener so onResponseAvailable can wake the dispatch
        // thread; passing false for registerChangeListener leaves the registry's change listener
        // as it was.
        transport.setSessionTransportListener(this);
        this.dispatcher = new RequestDispatcher(transport, registry);
        if (registerChangeListener) {
            registry.setChangeRequestListener(this);
        }
    }

    /**
     * @return Max time in miliseconds allowed to wait for change
     */
    public static synchronized long getTIMEOUT() {
        return TIMEOUT;
    }

    /**
     * Sets timeout to await for change request and wakes up the dispatching thread.
     * @param time Timeout in miliseconds
     */
    public static synchronized void setTIMEOUT(long time) {
        DefaultSession.TIMEOUT = time;
        monitor.signal();
    }

    public void changeRequested(LiveObject source) {
        monitor.signal();
        log.fine("change requested for " + source.getId());
    }

    public void onResponseAvailable() {
        monitor.signal();
    }
    
    public void setListener(SessionListener listener) {
        dispatcher.setSessionListener(listener);
        this.listener = listener;
    }

    public void setUISynchronizer(Synchronizer sync) {
        dispatcher.setUISynchronizer(sync);
        this.synchronizer = sync;
    }

    public void start() {
        // Starts a new thread only if none exists, the previous one was told to stop or it died.
        // The old thread may still be dropping its transport.
        if (dispatcherThread == null || !dispatcherThread.keepRunning() || !dispatcherThread.isAlive()) {
            dispatcherThread = new DispatchThread(this);
            log.fine("Starting dispatch thread");
            dispatcherThread.start();
        }
    }

    /**
     * start must have run first, since dispatcherThread is assigned only there. The thread then
     * exits and drops the transport by itself.
     */
    public void stop() {
        dispatcherThread.stopRunning();
        dispatcher.stopTimer();
    }
}
