package com.fenvetro.dxmobile.cosmos.feeds.news;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Hosts the details of the news item selected in the news list.
 */
public class NewsDetailsFragment extends ViewControllerFragment {

    @Override
    protected ViewController newViewController() {
        return new NewsDetailsViewController(getContext());
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.newsTitle;
    }
}
