package com.fenvetro.dxmobile.cosmos.feeds;

import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;

/**
 * A feed list row: the feed item plus whether it is the selected one (tablet list with details).
 */
public class BaseFeedListItemWrapper {

    private final FeedListItemModel feedListItem;
    private boolean selected;

    public BaseFeedListItemWrapper(FeedListItemModel feedListItem) {
        this.feedListItem = feedListItem;
    }

    public FeedListItemModel getFeedListItem() {
        return feedListItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
