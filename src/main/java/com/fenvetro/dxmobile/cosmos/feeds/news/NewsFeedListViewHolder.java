/*
 * Supplies the news data holder, details fragment, container id and tag to the shared feed list
 * holder, and adds an optional source picker. If the layout has a source selection container, a
 * spinner lists the keys of the data holder's data map and preselects the holder's current source.
 * Picking an entry stores it as the current source and shows that source. Without the container,
 * the fixed ".ALL" source is shown and there is no spinner. The constructor registers the holder
 * with the news data holder.
 */
package com.fenvetro.dxmobile.cosmos.feeds.news;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedListViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.SpinnerController;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.ArrayList;

import app.binding.adapters.DataHolders;

public class NewsFeedListViewHolder extends BaseFeedListViewHolder {

    /**
     * Stays null when the layout has no selection container. applyDataUpdate checks for this and
     * returns without doing anything.
     */
    private SpinnerController<String> controller;

    public NewsFeedListViewHolder(Context context, View itemView,  UIEventListener eventListener, FragmentManager fm) {
        super(context, itemView, eventListener, fm);
        getDataHolder().addListener(this);
    }

    @Override
    protected NewsFeedDataHolder getDataHolder() {
        return DataHolders.Companion.getNewsFeedDataHolder(getApp());
    }

    @Override
    protected int getDetailsContainerId() {
        return ViewIds.newsDetailsContainer;
    }

    @Override
    protected GenericFragment createDetailsFragment() {
        return new NewsDetailsFragment();
    }

    @Override
    protected String getDetailsFragmentTag() {
        return "~NewsDetailsFragmentTag";
    }

    private void initSelectionContainer(View rootView) {
        TextView title = (TextView) rootView.findViewById(ViewIds.feedSourceSelectionTitle);
        // Looks up the localized text under "news_source_selection_title" and passes the bundled
        // string resource as the default.
        title.setText(getApp().getLocalizationService().getTextWithDefault("news_source_selection_title",
                getApp().getString(StringIds.newsSourceSelectionTitle)));
        controller = new SpinnerController<>(getContext());
        Spinner sourceSelectionSpinner = (Spinner) rootView.findViewById(ViewIds.feedSourceSelectionSpinner);
        controller.setSpinner(sourceSelectionSpinner);
        controller.setDefaultSelection(true);
    }

    @Override
    protected void applyDataUpdate() {
        if (controller == null) {
            return;
        }
        // Copies the data map's keys into a new list, so spinner order follows the key set's
        // iteration order.
        ArrayList<String> sourceList = new ArrayList<>();
        sourceList.addAll(getDataHolder().getDataMap().keySet());
        controller.applyData(sourceList, new SpinnerSelectCallBack<String>() {
            @Override
            public void onItemSelected(String item) {
                // Stores the choice in the data holder before showing it. The next applyDataUpdate
                // then passes it back as the preselected source, so the choice survives a refill.
                getDataHolder().setCurrentSource(item);
                sourceSelected(item);
            }

            @Override
            public String getTitle(String item) {
                // Source keys are used unchanged as spinner titles.
                return item;
            }
        }, getDataHolder().getCurrentSource());
    }

    @Override
    protected void initContentView(View rootView) {
        View selectionContainer = rootView.findViewById(ViewIds.feedSourceSelectionContainer);
        // A layout without the container never creates the spinner controller and always shows
        // ".ALL".
        if (selectionContainer != null) {
            initSelectionContainer(selectionContainer);
            applyDataUpdate();
        } else {
            sourceSelected(".ALL");
        }
    }

}
