package com.fenvetro.dxmobile.cosmos.dataholders;

/**
 * Told once a data holder has its data (e.g. the deposit amounts arrived).
 */
public interface DataHolderReadyListener {
    void onReady();
}
