// Stand-in for Xiaomi's install-referrer library (not served): only the listener type that
// AppsFlyer's classes implement, so that they load. The library's client class is not here, so
// AppsFlyer finds no Xiaomi referrer and skips it, as on a device without that library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
