/*
 * A base view holder for a feed list screen. It sets up a vertical RecyclerView, builds a new
 * adapter whenever a source is selected, and calls the subclass's applyDataUpdate on the data
 * holder's FEED_DATA change. Selecting an item stores its id in the data holder and fires an
 * OpenFragmentEvent with a new details fragment. On tablets, initTabletContentView picks a
 * starting item and places the details fragment into its container.
 */
package com.fenvetro.dxmobile.cosmos.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent;
import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.OnItemSelectListener;

import app.resources.AppBooleans;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedListViewHolder extends SimpleViewHolder implements OnItemSelectListener<String> {

    /**
     * A source key that means the whole unfiltered list rather than one wire group.
     */
    public static final String ALL = ".ALL";
    protected final FragmentManager fragmentManager;
    protected final RecyclerView feedRecyclerView;
    protected final boolean isTablet;

    public BaseFeedListViewHolder(Context context, View rootView, UIEventListener listener, FragmentManager fragmentManager) {
        super(context, rootView, listener);
        this.fragmentManager = fragmentManager;
        this.feedRecyclerView = rootView.findViewById(ViewIds.feedRecyclerView);
        isTablet = context.getResources().getBoolean(AppBooleans.isTablet);
        // This runs from the constructor, so the subclass's initContentView executes before the
        // subclass constructor body, while its own fields are still unassigned.
        initBaseContentView(rootView);
    }

    private void initBaseContentView(View rootView) {
        feedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initContentView(rootView);
    }

    protected abstract void applyDataUpdate();

    protected abstract BaseFeedDataHolder getDataHolder();

    protected abstract void initContentView(View rootView);

    protected void initTabletContentView(BaseFeedListAdapter adapter, List<BaseFeedListItemWrapper> feedList) {
        String currentItemID = getDataHolder().getCurrentItemId();
        // Falls back to the first item when none is chosen yet; with an empty list the id stays
        // empty and no row is selected.
        if(TextUtils.isEmpty(currentItemID) && !feedList.isEmpty()){
            currentItemID = feedList.get(0).getFeedListItem().getId();
            getDataHolder().setCurrentItemId(currentItemID);
        }
        adapter.updateSelection(currentItemID);
        // onItemSelected also fires an OpenFragmentEvent with a newly created fragment, apart from
        // the transaction below.
        onItemSelected(currentItemID);
        // Reuses a fragment already registered under the tag and creates one only when none is
        // found.
        GenericFragment detailsFragment = (GenericFragment)fragmentManager
            .findFragmentByTag(getDetailsFragmentTag());
        if (detailsFragment == null) {
            detailsFragment = createDetailsFragment();
        }
        detailsFragment.setActivityAsListener(true);
        // commitAllowingStateLoss lets the commit go through even after the host state is saved;
        // the back stack entry uses the same tag.
        fragmentManager.beginTransaction()
            .replace(getDetailsContainerId(), detailsFragment, getDetailsFragmentTag())
            .addToBackStack(getDetailsFragmentTag())
            .commitAllowingStateLoss();
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Only FEED_DATA change events are consumed here, with the name matched
        // case-insensitively; all other events go to the superclass.
        if (event instanceof DataHolderChangedEvent
            && BaseFeedDataHolder.FEED_DATA.equalsIgnoreCase(((DataHolderChangedEvent) event).getDataName())) {
            applyDataUpdate();
            return true;
        }
        return super.onEvent(event);
    }

    protected void sourceSelected(String feedSource) {
        final List<BaseFeedListItemWrapper> feedList;
        if (ALL.equals(feedSource)) {
            feedList = wrapModelItems(getDataHolder().getAllData());
        } else {
            // A source missing from the map yields null, which wrapModelItems turns into an empty
            // list, so the adapter shows no rows.
            feedList = wrapModelItems(getDataHolder().getDataMap().get(feedSource));
        }
        // A new adapter is built for each selection, so earlier selection flags are dropped.
        final BaseFeedListAdapter feedAdapter = new BaseFeedListAdapter(this, getApp(), feedList);
        feedRecyclerView.setAdapter(feedAdapter);
    }

    protected abstract GenericFragment createDetailsFragment();

    protected abstract int getDetailsContainerId();

    protected abstract String getDetailsFragmentTag();

    protected List<BaseFeedListItemWrapper> wrapModelItems(List<FeedListItemModel> allData) {
        final List<BaseFeedListItemWrapper> itemWrappers = new ArrayList<>();
        if(allData != null) {
            for (FeedListItemModel model : allData) {
                itemWrappers.add(new BaseFeedListItemWrapper(model));
            }
        }
        return itemWrappers;
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public void onItemSelected(String itemId) {
        getDataHolder().setCurrentItemId(itemId);
        getPerformer().fireEvent(new OpenFragmentEvent(this)
            .setFragment(createDetailsFragment()));
    }


}
