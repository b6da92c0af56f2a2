/*
 * Reports a client interaction with one campaign through the _display/interact path, adding
 * clientInteractionType and campaignId. Both setters must be called before makeRequest.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaigns.requests;

import android.content.Context;

import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.ClientInteractionType;

import com.squareup.okhttp.HttpUrl;

public class InteractionCampaignRequestBuilder extends BaseCampaignsRequestBuilder<InteractionCampaignRequestBuilder> {

    private String campaignId;
    private ClientInteractionType interactionType;

    public InteractionCampaignRequestBuilder(Context context) {
        super(context);
    }

    public InteractionCampaignRequestBuilder addCampaignId(String campaignId) {
        this.campaignId = campaignId;
        return this;
    }

    public InteractionCampaignRequestBuilder addInteractionType(ClientInteractionType interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    @Override
    protected void fillPathSegments(HttpUrl.Builder builder) {
        builder
                .addPathSegment("_display")
                .addPathSegment("interact");
    }

    @Override
    protected void fillQueryParameters(HttpUrl.Builder builder) {
        // If addInteractionType was never called, name() throws a NullPointerException here, and
        // it is thrown from inside makeRequest.
        builder
                .addQueryParameter("clientInteractionType", interactionType.name())
                .addQueryParameter("campaignId", campaignId);
    }
}
