/*
 * Adapts the shared feed holder for commentary: it names the event sent when the current item
 * changes and allows fetching only while a brand feature flag is on.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedDataHolder;

/**
 * The market commentary feed: fetched while the brand enables it ("commentary.enabled").
 */
public class CommentaryFeedDataHolder extends BaseFeedDataHolder {

    public CommentaryFeedDataHolder(DXMarketApplication app) {
        super(app);
    }

    @Override
    protected String getCurrentItemChangedEventName() {
        return ".CURRENT_COMMENTARY_ITEM_CHANGED_EVENT";
    }

    @Override
    protected boolean configuredFetchAllowed() {
        // Casts the application to CosmosApplication, so this holder must be given a Cosmos
        // application. A disabled flag makes the check false.
        return ((CosmosApplication) getApp()).getProperties().isFeatureEnabled("commentary.enabled");
    }
}
