/*
 * Runs the commentary details screen with one CommentaryDetailsViewHolder on the shared feed
 * details layout. It shows or hides the default indication as the live object goes stale or
 * inactive. Once the network connects, it subscribes to the commentary data holder and at once
 * requests details for the current item. After that, each data-holder event named
 * ".CURRENT_COMMENTARY_ITEM_CHANGED_EVENT" sends a fresh request. Every other event goes to the
 * base controller.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.rest.DefaultRequestContext;
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetCommentaryDetailsAction;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class CommentaryDetailsViewController extends DetailsViewController {
    /**
     * Built in the constructor with this controller as its second argument. Its shown state is
     * what the two indication callbacks below check, so show or hide is called only when the state
     * would change.
     */
    private final IndicationManager indicationManager;

    public CommentaryDetailsViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View rootView) {
        return new GenericViewHolder[]{
                new CommentaryDetailsViewHolder(getContext(), rootView, this)
        };
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.feedDetailsLayout;
    }

    protected CommentaryFeedDataHolder getDataHolder() {
        return DataHolders.Companion.getCommentaryFeedDataHolder((MarketsApplication) getApp());
    }

    @Override
    public IndicationManager getIndicationManager() {
        return indicationManager;
    }


    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        // Calls showDefaultIndication only while no indication is shown, so repeated
        // not-up-to-date notices make no further calls.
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
    protected void onNetworkConnected() {
        // Change events reach this controller only after this subscription. The request that
        // follows loads the id that is already current, without waiting for a change event.
        getDataHolder().addListener(this);
        requestDetailsForSelectedId();
    }

    @Override
    public boolean onEvent(UIEvent e) {
        if (e instanceof DataHolderChangedEvent) {
            // Only the item-changed event returns true and is consumed. Other
            // DataHolderChangedEvents and all other events fall through to super.onEvent.
            if (handleDataHolderEvent((DataHolderChangedEvent) e)) {
                return true;
            }
        }
        return super.onEvent(e);
    }

    private boolean handleDataHolderEvent(DataHolderChangedEvent e) {
        if (e.getDataName().equals(".CURRENT_COMMENTARY_ITEM_CHANGED_EVENT")) {
            requestDetailsForSelectedId();
            return true;
        }
        return false;
    }

    /**
     * Reads the current item id when called, adds it as the single commentary id of a new action
     * and passes this controller to that action.
     */
    private void requestDetailsForSelectedId() {
        new GetCommentaryDetailsAction(new DefaultRequestContext(getContext()), this)
                .addCommentaryId(getDataHolder().getCurrentItemId())
                .execute();
    }


}
