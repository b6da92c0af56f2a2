package com.fenvetro.dxmarket.client.ui.generic.details.keyvalue;

import android.view.View;

/**
 * The rows of a KeyValueLayout, by position and by key.
 */
public interface KeyValueLayoutAdapter {

    int getCount();

    View createView(int position);

    /**
     * The position of the row with that key, or -1.
     */
    int getIndexById(String id);

    KeyValueViewModel<?> getViewModelByIndex(int position);

    <T> KeyValueViewModel<T> findViewModel(String key, Class<T> clazz);
}
