package com.fenvetro.dxmobile.cosmos.ui.campaigns.requests;

import android.content.Context;

import com.fenvetro.dxmobile.cosmos.ui.campaigns.requests.types.ClientInteractionType;

import oa.q_2;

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
    protected void fillPathSegments(q_2.b_2 builder) {
        builder
                .a("_display")
                .a("interact");
    }

    @Override
    protected void fillQueryParameters(q_2.b_2 builder) {
        builder
                .b("clientInteractionType", interactionType.name())
                .b("campaignId", campaignId);
    }
}
