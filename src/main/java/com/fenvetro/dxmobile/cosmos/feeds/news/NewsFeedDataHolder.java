/*
 * Adapts the shared feed holder for news: it names its current-item event and allows fetches only
 * while the news feature flag is on.
 */
package com.fenvetro.dxmobile.cosmos.feeds.news;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedDataHolder;

/**
 * The news feed: fetched while the brand enables news ("news.enabled").
 */
public class NewsFeedDataHolder extends BaseFeedDataHolder {

    public NewsFeedDataHolder(DXMarketApplication app) {
        super(app);
    }

    @Override
    protected String getCurrentItemChangedEventName() {
        return ".CURRENT_NEWS_ITEM_CHANGED_EVENT";
    }

    @Override
    protected boolean configuredFetchAllowed() {
        // The cast throws ClassCastException if the app passed to the constructor is not a
        // CosmosApplication.
        return ((CosmosApplication) getApp()).getProperties().isFeatureEnabled("news.enabled");
    }
}
