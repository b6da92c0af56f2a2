package com.fenvetro.mobtr.net;

public class TransportException extends Exception {
    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable parent) {
        super(message, parent);
    }

    /** The failure underneath, or this exception when there is none. */
    public Throwable getParentException() {
        return getCause() != null ? getCause() : this;
    }
}
