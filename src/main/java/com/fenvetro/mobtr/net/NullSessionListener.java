package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.util.List;

import ue.b_2;

/**
 * No-op listener for muted sessions: every event is only logged. It holds no state, so one
 * instance serves all sessions.
 */
class NullSessionListener implements SessionListener {

    private static final b_2 log = b_2.h(NullSessionListener.class);
    
    private static NullSessionListener INSTANCE = new NullSessionListener();
    
    static NullSessionListener getInstance() {
        return INSTANCE;
    }
    
    public void establismentSucceded() {
        log.o("SessionListener.establismentSucceded() event ignored");
    }

    public void establismentFailed( TransportException e ) {
        // Failure events log their exception so errors from muted sessions stay visible in the
        // log.
        log.p("SessionListener.establismentFailed() event ignored: ", e);
    }

    public void sessionReset( TransportException e ) {
        log.p("SessionListener.sessionReset() event ignored: ", e);
    }

    public void unrecoverableError( RuntimeException e ) {
        log.p("SessionListener.unrecoverableError() event ignored: ", e);
    }
    
    public int getDelay() {
        return 0;
    }

    public void negotiationStarted(List streams) {
        log.o("SessionListener.negotiationStarted(" + streams + ") ignored");
    }

    public void negotiationComplete(List streams) {
        log.o("SessionListener.negotiationComplete(" + streams + ") ignored");
    }

    public void setSessionNotResponding( boolean isHbete ) {
        log.o("SessionListener.setSessionNotResponding(" + isHbete + ") event ignored");
    }
}
