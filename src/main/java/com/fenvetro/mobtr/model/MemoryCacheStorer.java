/*
 * Holds cached objects in memory, keyed by integer id, in a synchronized Hashtable.
 */
package com.fenvetro.mobtr.model;

import java.util.Hashtable;

public class MemoryCacheStorer implements CacheStorer {
    private final Hashtable<Integer, Object> cache = new Hashtable<>();

    @Override
    public void store(int id, Object data) {
        // Hashtable refuses null values, so storing null removes the entry instead.
        if (data == null)
            cache.remove(id);
        else
            cache.put(id, data);
    }

    @Override
    public Object retrieve(int id) {
        return cache.get(id);
    }
}
