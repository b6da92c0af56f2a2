/*
 * Supplies the commentary data holder, details fragment, container id and fragment tag to the
 * shared feed list holder. It has no source picker and always shows the fixed ".ALL" source. The
 * constructor makes that selection first and then registers the holder as a listener on the
 * commentary data holder.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedListViewHolder;

import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class CommentariesListViewHolder extends BaseFeedListViewHolder {

    public CommentariesListViewHolder(Context context, View itemView, UIEventListener eventListener, FragmentManager fm) {
        super(context, itemView, eventListener, fm);
        // Runs before listener registration, so the ".ALL" selection is made once during
        // construction, before any data-holder callback can reach this holder.
        initContentView(itemView);
        getDataHolder().addListener(this);
    }

    @Override
    protected CommentaryFeedDataHolder getDataHolder() {
        return DataHolders.Companion.getCommentaryFeedDataHolder(getApp());
    }

    @Override
    protected GenericFragment createDetailsFragment() {
        return new CommentaryDetailsFragment();
    }

    @Override
    protected int getDetailsContainerId() {
        return ViewIds.commentaryDetailsContainer;
    }

    @Override
    protected String getDetailsFragmentTag() {
        return "~CommentaryDetailsFragmentTag";
    }

    /**
     * Each data update selects ".ALL" again rather than a stored source, so there is no per-user
     * choice to keep across updates.
     */
    @Override
    protected void applyDataUpdate() {
        sourceSelected(".ALL");
    }

    @Override
    protected void initContentView(View rootView) {
        applyDataUpdate();
    }
}
