/*
 * Checked exception that MarshallerFactory throws for any header outside the supported
 * combination.
 */
package com.fenvetro.mobtr.api;

public class UnsupportedMarshallerParamsException extends Exception {
    public UnsupportedMarshallerParamsException(String message) {
        super(message);
    }
}
