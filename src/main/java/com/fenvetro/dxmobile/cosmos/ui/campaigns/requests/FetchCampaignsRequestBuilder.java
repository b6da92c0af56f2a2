package com.fenvetro.dxmobile.cosmos.ui.campaigns.requests;

import android.content.Context;

import oa.q_2;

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
    protected void fillPathSegments(q_2.b_2 builder) {
        builder.a("_display");
        builder.a("all");
    }

    @Override
    protected void fillQueryParameters(q_2.b_2 builder) {
        builder.b("firstLogin", String.valueOf(firstLogin));
    }
}
