// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.lang.reflect.Field;

/**
 * Fills the fields of the app's transfer objects that have no setter: the app only reads them,
 * and the real server builds them with its own classes.
 */
final class Fill {
    private Fill() {
    }

    /** Sets name/value pairs on a writable transfer object; returns it. */
    static <T> T set(T to, Object... nameValues) {
        try {
            for (int i = 0; i < nameValues.length; i += 2)
                field(to.getClass(), (String) nameValues[i]).set(to, nameValues[i + 1]);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return to;
    }

    /**
     * Puts the request into the response's field of the request's class (or of a request class it
     * extends), so that the answer reaches the live object with the request's id.
     */
    static void request(UpdateResponse response, ChangeRequest request) {
        for (Class<?> c = response.getClass(); c != UpdateResponse.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (ChangeRequest.class.isAssignableFrom(f.getType()) && f.getType().isInstance(request)) {
                    set(response, f.getName(), request);
                    return;
                }
            }
        }
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name);
    }
}
