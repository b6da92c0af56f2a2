/*
 * A RecyclerView adapter over its own copy of feed item wrappers, with single selection. Each row
 * holder reports clicks back to this adapter. The adapter marks the matching wrapper selected,
 * rebinds all rows and then passes the id to the outer listener.
 */
package com.fenvetro.dxmobile.cosmos.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.OnItemSelectListener;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class BaseFeedListAdapter extends RecyclerView.Adapter<BaseFeedItemViewHolder>
    implements OnItemSelectListener<String> {

    private final List<BaseFeedListItemWrapper> feedList = new ArrayList<>();
    private final OnItemSelectListener<String> listener;
    private final CosmosApplication app;

    public BaseFeedListAdapter(OnItemSelectListener<String> listener, CosmosApplication app,
        List<BaseFeedListItemWrapper> feedList) {
        this.listener = listener;
        this.app = app;
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.feedList.addAll(feedList);
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Selects each wrapper whose id equals itemId and clears all others; a null itemId clears them
     * all. The whole set is rebound because the previously selected position is not tracked.
     */
    public void updateSelection(String itemId) {
        for(BaseFeedListItemWrapper item : feedList){
            item.setSelected(item.getFeedListItem().getId().equals(itemId));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseFeedItemViewHolder holder, int position) {
        holder.updateContent(feedList.get(position));
    }

    @Override
    public BaseFeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(ResourceIds.feedListItem, parent, false);
        return new BaseFeedItemViewHolder(itemView, this, app);
    }

    @Override
    public void onItemSelected(String itemId) {
        updateSelection(itemId);
        listener.onItemSelected(itemId);
    }
}
