/*
 * Holds the CacheStorer that a LiveObjectRegistry takes when it is created. It is a
 * NullCacheStorer until setCacheStorerImpl replaces it, and a replacement only affects registries
 * made afterwards.
 */
package com.fenvetro.mobtr.model;

/**
 * The cache storer new registries start with.
 */
public final class CacheStorerFactory {
    private static CacheStorer impl = new NullCacheStorer();

    private CacheStorerFactory() {
    }

    public static synchronized void setCacheStorerImpl(CacheStorer storer) {
        impl = storer;
    }

    public static synchronized CacheStorer getCacheStorer() {
        return impl;
    }
}
