package com.fenvetro.dxmarket.client.ui.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.event.common.HideIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ShowIndicationEvent;
import com.fenvetro.dxmarket.client.ui.web.interceptors.WebUrlInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The web screen's client: shows the fragment's progress indication while a page loads and lets
 * the interceptors, in the order they were added, take over a URL before the WebView loads it.
 */
public class DefaultWebClient extends WebViewClient {

    /**
     * Told of each page the WebView starts loading.
     */
    public interface UrlObserver {

        void onUrl(Uri url);
    }

    private final DefaultWebFragment fragment;
    private final List<WebUrlInterceptor> interceptors = new ArrayList<WebUrlInterceptor>();
    private final List<UrlObserver> urlObservers = new ArrayList<UrlObserver>();
    private boolean hideIndicationBlocked;

    public DefaultWebClient(DefaultWebFragment fragment) {
        this.fragment = fragment;
    }

    public void addInterceptor(WebUrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void clearInterceptors() {
        interceptors.clear();
    }

    public void addUrlObserver(UrlObserver observer) {
        urlObservers.add(observer);
    }

    /**
     * Keeps the indication shown when the current page finishes loading; the next page load ends
     * the block.
     */
    public void blockHideIndication() {
        hideIndicationBlocked = true;
    }

    /**
     * The first interceptor that handles the URL ends the search.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (WebUrlInterceptor interceptor : interceptors) {
            if (interceptor.intercept(view, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        hideIndicationBlocked = false;
        Uri uri = Uri.parse(url);
        for (UrlObserver observer : new ArrayList<UrlObserver>(urlObservers)) {
            observer.onUrl(uri);
        }
        fragment.onEvent(new ShowIndicationEvent(view, DefaultIndicationTypes.DEFAULT));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!hideIndicationBlocked) {
            fragment.onEvent(new HideIndicationEvent(view, DefaultIndicationTypes.DEFAULT));
        }
    }
}
