package com.fenvetro.dxmobile.cosmos.ui.campaigns.requests;

import android.app.Application;
import android.content.Context;

import com.fenvetro.dxmarket.client.util.Utils;

import app.resources.StringIds;

import java.util.Calendar;
import java.util.Locale;

import oa.q_2;
import oa.v;

import app.binding.adapters.AppVersionKt;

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

    public v makeRequest() {

        q_2.b_2 builder = new q_2.b_2()
                .w(resolveScheme())
                .k(resolveHost())
                .a("icampaigns")
                .a("api")
                .a("campaigns")
                .b("customer", customerId)
                .b("lang", Locale.getDefault().getLanguage())
                .b("device", isTablet ? ANDROID_TABLET_PARAM : ANDROID_MOBILE_PARAM)
                .b("appVersion", AppVersionKt.getVersionName(((Application) context.getApplicationContext())));

        fillPathSegments(builder);
        fillQueryParameters(builder);

        q_2 url = builder.c();

        return new v
                .b_2()
                .l(url)
                .f("Content-Type", "application/json")
                .f("Authorization", Utils.md5(customerId))
                .g();

    }

    protected abstract void fillPathSegments(q_2.b_2 builder);

    protected abstract void fillQueryParameters(q_2.b_2 builder);

    protected String resolveHost() {
        return isDebug ? context.getString(StringIds.hostDebug) : context.getString(StringIds.host);
    }

    protected String resolveScheme() {
        return isDebug ? context.getString(StringIds.schemeDebug) : context.getString(StringIds.scheme);
    }
}
