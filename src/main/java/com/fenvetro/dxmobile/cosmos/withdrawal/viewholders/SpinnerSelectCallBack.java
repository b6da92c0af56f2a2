package com.fenvetro.dxmobile.cosmos.withdrawal.viewholders;

/**
 * Names the items of a spinner and hears the selection (null for the hint entry).
 */
public interface SpinnerSelectCallBack<T> {
    String getTitle(T item);

    void onItemSelected(T item);
}
