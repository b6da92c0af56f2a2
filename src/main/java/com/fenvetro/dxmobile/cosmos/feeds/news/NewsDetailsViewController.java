/*
 * Runs the news details screen with one NewsDetailsViewHolder on the shared feed details layout.
 * The default indication is shown when the live object is not up to date and hidden when it
 * becomes inactive, each only when the indication manager's state calls for it. Subscription to
 * the news data holder starts when the network connects. Only then can a
 * ".CURRENT_NEWS_ITEM_CHANGED_EVENT" trigger a request, and other events pass to the base
 * controller.
 */
package com.fenvetro.dxmobile.cosmos.feeds.news;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.feeds.BaseFeedDataHolder;
import com.fenvetro.dxmobile.cosmos.rest.DefaultRequestContext;
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetCommentaryDetailsAction;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

/**
 * Controller that requests commentary details by the selected item id
 * and shows them in {@link com.fenvetro.dxmobile.cosmos.feeds.news.NewsDetailsViewHolder}.
 */
public class NewsDetailsViewController extends DetailsViewController {
    /**
     * Built together with this controller and owned by it. Its isIndicationShown flag decides
     * whether the show and hide calls below run.
     */
    private final IndicationManager indicationManager;

    public NewsDetailsViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View rootView) {
        return new GenericViewHolder[]{
                new NewsDetailsViewHolder(getContext(), rootView, this)
        };
    }

   @Override
   public void becomeNotUpToDate(LiveObject liveObject) {
       if (!indicationManager.isIndicationShown()) {
           showDefaultIndication();
       }
   }

   @Override
   public void becomeInactive(LiveObject liveObject) {
       if (indicationManager.isIndicationShown()) {
           hideDefaultIndication();
       }
   }

    @Override
    protected int getLayoutId() {
        return ResourceIds.feedDetailsLayout;
    }

    protected BaseFeedDataHolder getDataHolder() {
        return DataHolders.Companion.getNewsFeedDataHolder((MarketsApplication) getApp());
    }

    @Override
    public IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected void onNetworkConnected() {
        // Only subscribes and sends no request. The first details request therefore waits for an
        // item-changed event, unlike the commentary controller, which requests at once.
        getDataHolder().addListener(this);
    }

    @Override
    public boolean onEvent(UIEvent e) {
        if (e instanceof DataHolderChangedEvent) {
            // Returning true consumes the event. Anything else, including other data-holder
            // events, reaches super.onEvent.
            if (handleDataHolderEvent((DataHolderChangedEvent) e)) {
                return true;
            }
        }
        return super.onEvent(e);
    }

    private boolean handleDataHolderEvent(DataHolderChangedEvent e) {
        if (e.getDataName().equals(".CURRENT_NEWS_ITEM_CHANGED_EVENT")) {
            requestDetailsForSelectedId();
            return true;
        }
        return false;
    }

    private void requestDetailsForSelectedId() {
        // Reads the news holder's current id when the event is handled and passes it to a new
        // action, giving this controller to the action.
        new GetCommentaryDetailsAction(new DefaultRequestContext(getContext()), this)
                .addCommentaryId(getDataHolder().getCurrentItemId())
                .execute();
    }



}
