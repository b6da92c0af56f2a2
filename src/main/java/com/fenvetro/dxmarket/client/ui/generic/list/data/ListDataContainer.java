package com.fenvetro.dxmarket.client.ui.generic.list.data;

/** The items a list adapter shows. */
public interface ListDataContainer<T> {

    int size();

    T get(int position);
}
