/*
 * Builds an OkHttp request to the campaigns API. The scheme and host come from string resources,
 * picked by the debug flag. Every request starts with the path icampaigns/api/campaigns and the
 * query parameters customer, lang, device and appVersion. makeRequest then calls the two abstract
 * hooks, path segments first and query parameters second, so subclasses add their parts after the
 * shared ones. The fluent setters only store fields, which makeRequest reads when it runs, so
 * every setter must be called before makeRequest.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaigns.requests;

import android.app.Application;
import android.content.Context;

import com.fenvetro.dxmarket.client.util.Utils;

import app.resources.StringIds;

import java.util.Calendar;
import java.util.Locale;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import app.binding.adapters.AppVersionKt;

/**
 * The self type T lets a chain of setters keep the subclass type. The unchecked casts in the
 * setters hold only when a subclass names itself as T, as both subclasses here do.
 */
public abstract class BaseCampaignsRequestBuilder<T extends BaseCampaignsRequestBuilder> {
    public static final String ANDROID_MOBILE_PARAM = "ANDROID_MOBILE";
    public static final String ANDROID_TABLET_PARAM = "ANDROID_TABLET";

    private final Context context;
    protected String customerId;
    protected boolean isDebug;
    protected boolean isTablet;

    public BaseCampaignsRequestBuilder(Context context) {
        this.context = context;
    }

    private static int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public T addCustomerId(String customerId) {
        this.customerId = customerId;
        return (T) this;
    }

    public T addIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return (T) this;
    }

    public T addIsTablet(boolean isTablet) {
        this.isTablet = isTablet;
        return (T) this;
    }

    public Request makeRequest() {

        // The common parameters come before those added by the hooks, so a mobile fetch gives a
        // URL of the form
        // /icampaigns/api/campaigns/_display/all?customer=…&lang=en&device=ANDROID_MOBILE&appVersion=…&firstLogin=false.
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(resolveScheme())
                .host(resolveHost())
                .addPathSegment("icampaigns")
                .addPathSegment("api")
                .addPathSegment("campaigns")
                .addQueryParameter("customer", customerId)
                .addQueryParameter("lang", Locale.getDefault().getLanguage())
                .addQueryParameter("device", isTablet ? ANDROID_TABLET_PARAM : ANDROID_MOBILE_PARAM)
                .addQueryParameter("appVersion", AppVersionKt.getVersionName(((Application) context.getApplicationContext())));

        fillPathSegments(builder);
        fillQueryParameters(builder);

        HttpUrl url = builder.build();

        // The Authorization header is the value Utils.md5 returns for the customer id, so it
        // changes whenever addCustomerId sets a new id.
        return new Request
                .Builder()
                .url(url)
                .header("Content-Type", "application/json")
                .header("Authorization", Utils.md5(customerId))
                .build();

    }

    protected abstract void fillPathSegments(HttpUrl.Builder builder);

    protected abstract void fillQueryParameters(HttpUrl.Builder builder);

    /**
     * This is protected so subclasses can point at another host; when isDebug is true the debug
     * string resource is used.
     */
    protected String resolveHost() {
        return isDebug ? context.getString(StringIds.hostDebug) : context.getString(StringIds.host);
    }

    protected String resolveScheme() {
        return isDebug ? context.getString(StringIds.schemeDebug) : context.getString(StringIds.scheme);
    }
}
