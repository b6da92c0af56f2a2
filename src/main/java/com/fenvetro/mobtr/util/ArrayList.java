/*
 * A java.util.ArrayList that also carries the mobtr List type, adding getElement.
 */
package com.fenvetro.mobtr.util;

import java.util.Collection;

public class ArrayList<E> extends java.util.ArrayList<E> implements List<E> {
    public ArrayList() {
    }

    public ArrayList(int capacity) {
        super(capacity);
    }

    public ArrayList(Collection<? extends E> c) {
        super(c);
    }
}
