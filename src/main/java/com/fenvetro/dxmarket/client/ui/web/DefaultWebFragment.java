/*
 * Shows a WebView that loads a URL passed in the fragment arguments, with JavaScript,
 * script-opened windows, zoom and cookies turned on. The action bar title comes from a string id
 * in the same arguments. prepareArguments builds that bundle, and the fragment needs it, because
 * requireArguments throws when no arguments are set. The fragment listens for app keyboard changes
 * from onCreate to onDestroy. Back presses go through the WebView's history first.
 */
package com.fenvetro.dxmarket.client.ui.web;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.resources.ResourceIds;
import app.resources.ViewIds;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;

public class DefaultWebFragment extends GenericFragment implements DXMarketApplication.KeyboardListener {
    protected static final String URL_STRING = "url_string";
    protected static final String TITLE_ID = "title_id";

    protected WebView webView;

    protected DefaultWebClient webClient;

    /**
     * Uses webView, so it must run after the view is assigned. On Lollipop and later, it allows
     * third-party cookies for this WebView. Older versions only have the global cookie switch.
     */
    private void enableAcceptCookie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    public static Bundle prepareArguments(int action_label_id, String content_url) {
        Bundle args = new Bundle();
        args.putString(URL_STRING, content_url);
        args.putInt(TITLE_ID, action_label_id);
        return args;
    }

    @Override
    protected int getActionBarTitleId() {
        // Gives 0 when the bundle has no title id.
        return requireArguments().getInt(TITLE_ID, 0);
    }

    @Override
    public boolean handleBackBtnPressed() {
        // Returns true when the WebView consumed the back press. When there is no history left, it
        // clears FLAG_SECURE on the activity window and returns false, so the caller handles the
        // back press.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getApp().addKeyboardListener(this);
        // The client is created here, before onCreateViewImpl, so it already exists when the view
        // attaches it.
        webClient = new DefaultWebClient(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate: a closed fragment takes no keyboard callbacks.
        super.getApp().removeKeyboardListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIds.webFragmentLayout, container, false);
        webView = (WebView) rootView.findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webClient);

        enableAcceptCookie();

        String url = requireArguments().getString(URL_STRING);
        webView.loadUrl(url);

        return rootView;
    }

    @Override
    public void onKeyboardStateChanged(boolean hasOpened, int estimatedKeyboardHeight) {
        // webView is null until the view is created, so callbacks that arrive earlier do nothing.
        // Otherwise the content scrolls by one pixel and the view is invalidated, which asks it to
        // redraw.
        if (webView != null) {
            webView.scrollBy(0, 1);
            webView.invalidate();
        }
    }
}
