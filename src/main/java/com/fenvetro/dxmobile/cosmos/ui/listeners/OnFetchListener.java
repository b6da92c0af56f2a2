package com.fenvetro.dxmobile.cosmos.ui.listeners;

/**
 * Told when a fetch (e.g. of the campaign messages) has finished.
 */
public interface OnFetchListener {
    void onFetch();
}
