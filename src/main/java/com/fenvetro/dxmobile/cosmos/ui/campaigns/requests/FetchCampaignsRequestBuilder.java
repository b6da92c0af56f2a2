/*
 * Fetches all campaigns to display. It adds the path _display/all and a firstLogin query
 * parameter. If addFirstLogin is never called, the field keeps its default and the URL carries
 * firstLogin=false.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaigns.requests;

import android.content.Context;

import com.squareup.okhttp.HttpUrl;

public class FetchCampaignsRequestBuilder extends BaseCampaignsRequestBuilder<FetchCampaignsRequestBuilder> {
    private boolean firstLogin;

    public FetchCampaignsRequestBuilder(Context context) {
        super(context);
    }

    public FetchCampaignsRequestBuilder addFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
        return this;
    }

    @Override
    protected void fillPathSegments(HttpUrl.Builder builder) {
        builder.addPathSegment("_display");
        builder.addPathSegment("all");
    }

    @Override
    protected void fillQueryParameters(HttpUrl.Builder builder) {
        builder.addQueryParameter("firstLogin", String.valueOf(firstLogin));
    }
}
