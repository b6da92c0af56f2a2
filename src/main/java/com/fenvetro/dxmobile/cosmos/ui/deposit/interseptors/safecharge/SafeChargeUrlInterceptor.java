package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge;

import android.net.Uri;
import android.webkit.WebView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.web.interceptors.WebUrlInterceptor;

/**
 * Catches a result page of the SafeCharge cashier (its path holds the marker) and tells the
 * deposit screen with an event instead of loading the page.
 */
public abstract class SafeChargeUrlInterceptor implements WebUrlInterceptor {

    private final UIEventListener listener;
    private final String marker;

    protected SafeChargeUrlInterceptor(UIEventListener listener, String marker) {
        this.listener = listener;
        this.marker = marker;
    }

    /** The event that reports the result page at url. */
    protected abstract UIEvent newEvent(String url);

    @Override
    public boolean intercept(WebView view, String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null || !path.toLowerCase().contains(marker)) {
            return false;
        }
        listener.onEvent(newEvent(url));
        return true;
    }
}
