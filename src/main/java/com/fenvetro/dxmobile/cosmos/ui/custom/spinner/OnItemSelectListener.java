package com.fenvetro.dxmobile.cosmos.ui.custom.spinner;

/**
 * Told when another item is selected (null for the hint entry).
 */
public interface OnItemSelectListener<T> {
    void onItemSelected(T item);
}
