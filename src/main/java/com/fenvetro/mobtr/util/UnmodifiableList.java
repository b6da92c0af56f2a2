/*
 * Wraps a java.util.List in AbstractList, whose change methods throw, and answers get and size
 * from it.
 */
package com.fenvetro.mobtr.util;

import java.util.AbstractList;
import java.util.Collections;

/**
 * Read-only view of a list; every change throws UnsupportedOperationException.
 */
public class UnmodifiableList<E> extends AbstractList<E> implements List<E> {
    public static final UnmodifiableList EMPTY = new UnmodifiableList(Collections.emptyList());

    /**
     * Held by reference, not copied: changes to the wrapped list show through.
     */
    private final java.util.List<E> list;

    public UnmodifiableList(java.util.List<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
