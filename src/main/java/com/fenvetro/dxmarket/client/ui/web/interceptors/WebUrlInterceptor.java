package com.fenvetro.dxmarket.client.ui.web.interceptors;

import android.webkit.WebView;

/**
 * Looks at each URL a web screen is about to load and may take it over (a result page, a file
 * download ...).
 */
public interface WebUrlInterceptor {

    /**
     * @return true when the URL was handled here and the WebView must not load it
     */
    boolean intercept(WebView view, String url);
}
