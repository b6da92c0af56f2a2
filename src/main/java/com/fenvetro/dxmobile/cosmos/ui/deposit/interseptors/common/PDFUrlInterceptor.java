/*
 * Catches cashier links whose path names a PDF file and hands them on as an ExternalUriEvent
 * carrying the parsed uri. Every other url is left to other interceptors.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.common;

import android.net.Uri;
import android.webkit.WebView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.web.interceptors.WebUrlInterceptor;
import com.fenvetro.dxmobile.cosmos.events.ExternalUriEvent;

/**
 * A PDF linked from a cashier page (terms, receipts) opens outside the app.
 */
public class PDFUrlInterceptor implements WebUrlInterceptor {

    private final UIEventListener listener;

    public PDFUrlInterceptor(UIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean intercept(WebView view, String url) {
        if (url == null) {
            return false;
        }
        // Parsed once and reused, so the event carries the same Uri that was checked.
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Only the path is tested, so "/terms.PDF?lang=en" matches: the query is not part of the
        // path, and the test ignores case. A path with ".pdf" in the middle, such as
        // "/doc.pdf/view", does not match.
        if (path == null || !path.toLowerCase().endsWith(".pdf")) {
            return false;
        }
        listener.onEvent(new ExternalUriEvent(this, uri));
        return true;
    }
}
