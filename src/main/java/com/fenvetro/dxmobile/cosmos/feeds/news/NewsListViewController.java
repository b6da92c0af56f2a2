/*
 * Runs the news list screen on the news list layout. When views are created, it subscribes to the
 * news data holder and builds a single NewsFeedListViewHolder, passing the fragment manager for
 * placing details fragments. Updates are requested by sending a FetchNewsFeedEvent with the
 * real-time update period through this controller's own onEvent. NewsDetailsFragment is the
 * details fragment it supplies.
 */
package com.fenvetro.dxmobile.cosmos.feeds.news;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.events.FetchNewsFeedEvent;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedDataHolder;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedListViewController;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class NewsListViewController extends BaseFeedListViewController {

    public NewsListViewController(Context context, FragmentManager fm) {
        super(context, fm);
    }


    @Override
    protected GenericViewHolder[] newViewHolders(View rootView) {
        // The controller registers here, and the holder registers again in its own constructor, so
        // both receive notifications from the same news data holder.
        getDataHolder().addListener(this);
        return new GenericViewHolder[]{
                new NewsFeedListViewHolder(getContext(), rootView, this, fragmentManager)
        };
    }

    @Override
    protected BaseFeedDataHolder getDataHolder() {
        return DataHolders.Companion.getNewsFeedDataHolder((MarketsApplication)getApp());
    }

    @Override
    protected GenericFragment getDetailsFragment() {
        return new NewsDetailsFragment();
    }

    @Override
    protected void requestUpdate() {
        onEvent(new FetchNewsFeedEvent(this).withPeriod(BaseFeedDataHolder.REAL_TIME_UPDATE_PERIOD));
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.newsListLayout;
    }
}
