/*
 * Runs the commentary list screen on the commentary list layout. When views are created, it
 * subscribes to the commentary data holder and builds a single CommentariesListViewHolder, passing
 * the fragment manager so the holder can place details fragments. Updates are requested by sending
 * a FetchCommentariesFeedEvent through this controller's own onEvent, tagged with
 * BaseFeedDataHolder's real-time update period. CommentaryDetailsFragment is the details fragment
 * it supplies.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.events.FetchCommentariesFeedEvent;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedDataHolder;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedListViewController;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class CommentaryListViewController extends BaseFeedListViewController {

    public CommentaryListViewController(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View rootView) {
        // The controller subscribes before the holder exists. The holder then registers with the
        // same data holder in its own constructor, so both receive its notifications.
        getDataHolder().addListener(this);
        return new GenericViewHolder[]{
                new CommentariesListViewHolder(getContext(), rootView, this, fragmentManager)
        };
    }

    @Override
    protected BaseFeedDataHolder getDataHolder() {
        return DataHolders.Companion.getCommentaryFeedDataHolder((MarketsApplication)getApp());
    }

    @Override
    protected GenericFragment getDetailsFragment() {
        return new CommentaryDetailsFragment();
    }

    @Override
    protected void requestUpdate() {
        onEvent(new FetchCommentariesFeedEvent(this).withPeriod(BaseFeedDataHolder.REAL_TIME_UPDATE_PERIOD));
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.commentaryListLayout;
    }
}
