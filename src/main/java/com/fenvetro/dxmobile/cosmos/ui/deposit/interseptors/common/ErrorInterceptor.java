/*
 * Watches each url the WebView is about to open. When a url's path contains "/error", it turns the
 * load into a DepositErrorEvent sent to the listener.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.common;

import android.net.Uri;
import android.webkit.WebView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.web.interceptors.WebUrlInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositErrorEvent;

/**
 * A cashier's error page (path with "/error"): the deposit failed.
 */
public class ErrorInterceptor implements WebUrlInterceptor {

    private final UIEventListener listener;

    public ErrorInterceptor(UIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean intercept(WebView view, String url) {
        // A null url gives a null path. Uri.getPath also returns null for an opaque uri such as
        // "mailto:x", which the next check then skips.
        String path = url == null ? null : Uri.parse(url).getPath();
        // The match ignores case and accepts "/error" anywhere in the path. So "/pay/Error",
        // "/error/details" and "/errors" all match, but a query such as "?page=/error" does not.
        if (path == null || !path.toLowerCase().contains("/error")) {
            return false;
        }
        listener.onEvent(new DepositErrorEvent(this));
        // True means this url was handled; any other url yields false.
        return true;
    }
}
