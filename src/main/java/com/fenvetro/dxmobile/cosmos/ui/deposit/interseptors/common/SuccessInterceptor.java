/*
 * Watches each url the WebView is about to open. When a url's path contains "/success", it turns
 * the load into an ApmDepositSuccessEvent sent to the listener.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.common;

import android.net.Uri;
import android.webkit.WebView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.web.interceptors.WebUrlInterceptor;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.ApmDepositSuccessEvent;

/**
 * A cashier's success page (path with "/success"): the deposit went through.
 */
public class SuccessInterceptor implements WebUrlInterceptor {

    private final UIEventListener listener;

    public SuccessInterceptor(UIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean intercept(WebView view, String url) {
        // A null url, or an opaque uri whose getPath returns null, gives a null path, which the
        // next check rejects.
        String path = url == null ? null : Uri.parse(url).getPath();
        // The match ignores case and accepts "/success" anywhere in the path, for example
        // "/Success" or "/success/done".
        if (path == null || !path.toLowerCase().contains("/success")) {
            return false;
        }
        listener.onEvent(new ApmDepositSuccessEvent(this));
        // True marks the url as handled; any other url yields false.
        return true;
    }
}
