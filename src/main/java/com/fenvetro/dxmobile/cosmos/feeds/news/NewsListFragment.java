/*
 * Hosts the news list screen with a NewsListViewController built on the activity's support
 * FragmentManager. The title is read from the localization service under "news_title", with the
 * bundled news title string as the default. The action bar title id is 0 rather than a string
 * resource.
 */
package com.fenvetro.dxmobile.cosmos.feeds.news;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.StringIds;

public class NewsListFragment extends ViewControllerFragment {


    @Override
    protected ViewController newViewController() {
        return new NewsListViewController(getContext(), getActivity().getSupportFragmentManager());
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public String getTitle() {
        return getApp().getLocalizationService().getTextWithDefault("news_title",getString(StringIds.newsTitle));
    }

    @Override
    protected int getActionBarTitleId() {
        return 0;
    }
}
