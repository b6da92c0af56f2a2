package com.fenvetro.dxmarket.client.conf.data;

/** Gives the one holder of each class within its scope. */
public interface DataHoldersCache {

    <T extends DataHolder> T getHolder(Class<T> holderClass);
}
