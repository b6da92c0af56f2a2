package com.fenvetro.mobtr.util;

/**
 * The list type of the mobtr API: a java.util.List that also answers getElement, the accessor the
 * session code uses.
 */
public interface List<E> extends java.util.List<E> {
    default E getElement(int index) {
        return get(index);
    }
}
