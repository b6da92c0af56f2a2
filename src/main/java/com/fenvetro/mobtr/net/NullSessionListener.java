/*
 * A shared SessionListener that only logs. Each event callback writes a warning, attaching the
 * exception when one is passed, and drops the event. MultiplexedSession installs it on sessions
 * when they are created or passivated, so they cannot reach the real listener.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.util.List;

import java.util.logging.Level;
import java.util.logging.Logger;

class NullSessionListener implements SessionListener {

    private static final Logger log = Logger.getLogger(NullSessionListener.class.getName());
    
    private static NullSessionListener INSTANCE = new NullSessionListener();
    
    static NullSessionListener getInstance() {
        return INSTANCE;
    }
    
    public void establismentSucceded() {
        log.warning("SessionListener.establismentSucceded() event ignored");
    }

    public void establismentFailed( TransportException e ) {
        log.log(Level.WARNING, "SessionListener.establismentFailed() event ignored: ", e);
    }

    public void sessionReset( TransportException e ) {
        log.log(Level.WARNING, "SessionListener.sessionReset() event ignored: ", e);
    }

    public void unrecoverableError( RuntimeException e ) {
        log.log(Level.WARNING, "SessionListener.unrecoverableError() event ignored: ", e);
    }
    
    /**
     * The only member that returns a value; it reports a delay of 0 and logs nothing.
     */
    public int getDelay() {
        return 0;
    }

    public void negotiationStarted(List streams) {
        log.warning("SessionListener.negotiationStarted(" + streams + ") ignored");
    }

    public void negotiationComplete(List streams) {
        log.warning("SessionListener.negotiationComplete(" + streams + ") ignored");
    }

    public void setSessionNotResponding( boolean isHbete ) {
        log.warning("SessionListener.setSessionNotResponding(" + isHbete + ") event ignored");
    }
}
