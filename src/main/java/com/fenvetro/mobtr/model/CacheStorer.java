package com.fenvetro.mobtr.model;

/**
 * Keeps the last data of live objects by id, so it outlives a registry or session switch.
 */
public interface CacheStorer {
    void store(int id, Object data);

    Object retrieve(int id);
}
