package com.fenvetro.dxmobile.cosmos.ui.custom.spinner;

/**
 * Names the items of an ItemSelector: the string resource id of an item's title.
 */
public interface ContentResolver<T> {
    int resolveTitle(T item);
}
