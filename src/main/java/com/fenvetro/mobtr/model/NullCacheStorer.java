/*
 * Discards every store, so retrieve returns null for any id.
 */
package com.fenvetro.mobtr.model;

/**
 * Keeps nothing.
 */
public class NullCacheStorer implements CacheStorer {
    @Override
    public void store(int id, Object data) {
    }

    @Override
    public Object retrieve(int id) {
        return null;
    }
}
