/*
 * Checks that a session stopped and started again while its first dispatch thread is still blocked
 * in a read keeps dispatching. The fake transport holds the first reader inside readResponses, and
 * the listener releases it only when another thread asks for the delay. The test waits until the
 * first read is under way, then calls stop and start. It passes when some other thread completes a
 * negotiation and no unrecoverable error was reported. The latches and the two volatile fields are
 * shared between the test thread and the session's threads.
 */
package com.fenvetro.dxmarket.client.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvetro.dxmarket.client.model.lo.HandshakeLO;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.net.SessionListener;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.SessionTransportListener;
import com.fenvetro.mobtr.net.TransportException;
import com.fenvetro.mobtr.util.List;
import com.fenvetro.mobtr.util.UnmodifiableList;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The session stopped and started again, as TransportService pauses and resumes it when a screen
 * opens, while the stopped dispatch thread still waits for its answer.
 */
public class SessionRestartTest {
    /**
     * Counted down once the first reader is inside readResponses, so that the stop in the test
     * lands while that read is blocked.
     */
    private final CountDownLatch firstReading = new CountDownLatch(1);
    /**
     * Releases the first reader; only getDelay counts it down, and only when it is called from a
     * thread other than the first reader.
     */
    private final CountDownLatch firstAnswered = new CountDownLatch(1);
    /**
     * Released by a negotiation completed on any thread other than the first reader, or by an
     * unrecoverable error so that the test does not sit out its full ten seconds.
     */
    private final CountDownLatch restartedDispatched = new CountDownLatch(1);
    /**
     * The thread that made the first read; it is set once, and later reads and callbacks compare
     * the current thread against it.
     */
    private volatile Thread first;
    /**
     * Written by unrecoverableError on a session thread and read by the test thread at the end,
     * hence volatile.
     */
    private volatile RuntimeException unrecoverable;

    @Test
    public void theRestartedThreadDispatchesWhileTheStoppedOneFinishesItsNegotiation() throws Exception {
        LiveObjectRegistry registry = new LiveObjectRegistry();
        HandshakeLO.getInstance(registry);
        DxmktDefaultSession session = new DxmktDefaultSession(registry, new Transport(), true);
        // Runs every UI update inline on the calling session thread, so no looper is needed.
        session.setUISynchronizer(Runnable::run);
        session.setListener(new Listener());
        session.start();
        // Without this wait, the stop could come before the first read and the overlap under test
        // would not happen.
        assertTrue(firstReading.await(5, TimeUnit.SECONDS));
        session.stop();
        session.start();
        // Ten seconds matches the first reader's own cap, so the restarted thread must dispatch
        // while the stopped one may still be waiting.
        assertTrue(restartedDispatched.await(10, TimeUnit.SECONDS));
        session.stop();
        // Null means the restart raised no unrecoverable error; an error would also have released
        // the latch above.
        assertNull(unrecoverable);
    }

    /** The first read waits, as a socket read does, until the restarted thread sets its timer. */
    private class Transport implements SessionTransport {
        public void setSessionTransportListener(SessionTransportListener listener) {}
        public boolean isSessionEstablished() { return true; }
        public void establishSession() {}
        public void startNegotiation() {}
        public void sendRequests(List requests) {}
        public void endNegotiation() {}
        public void closeSession() {}

        /**
         * Only the first call from any thread blocks; every later call returns the empty list at
         * once.
         */
        public List readResponses() {
            if (first == null) {
                first = Thread.currentThread();
                firstReading.countDown();
                long end = System.currentTimeMillis() + 10000;
                // Waits in 100 ms slices and swallows interrupts, so stopping the session cannot
                // cut the read short; the loop ends when firstAnswered reaches zero or after 10000
                // ms.
                while (firstAnswered.getCount() > 0 && System.currentTimeMillis() < end) {
                    try {
                        firstAnswered.await(100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        // a blocking read goes on when its thread is interrupted
                    }
                }
            }
            return UnmodifiableList.EMPTY;
        }
    }

    private class Listener implements SessionListener {
        public void negotiationStarted(List requests) {}
        public void establismentFailed(TransportException reason) {}
        public void establismentSucceded() {}
        public void sessionReset(TransportException reason) {}
        public void setSessionNotResponding(boolean notResponding) {}

        public void negotiationComplete(List responses) {
            // Completions on the first reader are ignored, so only a thread other than the stopped
            // one can pass the test.
            if (Thread.currentThread() != first) {
                restartedDispatched.countDown();
            }
        }

        public void unrecoverableError(RuntimeException exception) {
            unrecoverable = exception;
            restartedDispatched.countDown();
        }

        /** The restarted thread asks while setting its timer: the stopped one then gets its answer. */
        public int getDelay() {
            // From any thread but the first reader, this frees the stopped reader and then gives
            // it up to 1000 ms to finish before returning; the first reader's own calls, and calls
            // made before any read, skip straight to the return.
            if (first != null && Thread.currentThread() != first) {
                firstAnswered.countDown();
                try {
                    first.join(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // The same 60000 is returned to every caller.
            return 60000;
        }
    }
}
