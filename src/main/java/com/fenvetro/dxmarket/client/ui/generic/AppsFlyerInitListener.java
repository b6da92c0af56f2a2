package com.fenvetro.dxmarket.client.ui.generic;

/**
 * Told when the AppsFlyer start (and, when asked for, its conversion data) is done.
 */
public interface AppsFlyerInitListener {

    void onInitFinished();
}
