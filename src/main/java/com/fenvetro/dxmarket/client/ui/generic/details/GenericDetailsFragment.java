/*
 * Base class for detail screens that show the current value of a LiveObject through an array of
 * view holders. onCreateViewImpl inflates the subclass layout and builds the holders. onResume
 * subscribes to the live object and then either shows a loading indication or pushes the current
 * data at once, and onPause unsubscribes. Each data change refills every holder and then asks for
 * the options menu to be rebuilt.
 */
package com.fenvetro.dxmarket.client.ui.generic.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.DrawableRes;
import app.resources.ViewIds;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.common.InvalidateOptionsMenuEvent;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

public abstract class GenericDetailsFragment extends GenericFragment
        implements LiveObjectListener {

    // Data holders
    private GenericViewHolder[] viewHolders;

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // Leaving the active state ends any loading indication that onResume showed while it
        // waited for data.
        getIndicationManager().hideDefaultIndication();
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
    }

    @Override
    public void becomeUpToDate(LiveObject liveObject) {
        getIndicationManager().hideDefaultIndication();
    }

    @Override
    public void dataChanged(final LiveObject liveObject) {
        dataChangedImpl(liveObject.getCurrent());
        // Runs after the holders are refilled. The value of hideAppWideButton() travels inside the
        // event, so the rebuilt menu matches the new data.
        getPerformer().forwardEvent(this, new InvalidateOptionsMenuEvent(this, hideAppWideButton()));
    }

    /**
     * Null slots are skipped, so newViewHolders may leave some positions of the array empty.
     */
    protected void dataChangedImpl(Object update) {
        for (int i = 0; i < viewHolders.length; i++) {
            GenericViewHolder holder = viewHolders[i];
            if (holder != null) {
                holder.setDataFromUpdate(update);
            }
        }
    }

    protected abstract LiveObject getLiveObject();

    /**
     * Joins the content ids of all non-null holders in array order. It starts from an empty array,
     * so with no holders the result is empty rather than null.
     */
    protected int[] getContentIdsFromViewHolders() {
        int[] ids = new int[0];
        for (GenericViewHolder holder : viewHolders) {
            if (holder != null) {
                ids = Utils.concat(ids, holder.getContentIds());
            }
        }
        return ids;
    }

    protected GenericViewHolder[] getViewHolders() {
        return viewHolders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view built by the superclass must contain a view with the detailsRoot id, which gets
        // the details background here.
        view.findViewById(ViewIds.detailsRoot).setBackgroundResource(DrawableRes.detailsBackground);
        return view;
    }

    @Override
    public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), null);
        // The holders are assigned only here, so dataChangedImpl and the id helpers depend on this
        // method having run.
        viewHolders = newViewHolders(root);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the indication in case the fragment pauses before any data arrived.
        getIndicationManager().hideDefaultIndication();

        LiveObject liveObject = getLiveObject();
        if (liveObject != null) {
            // Pairs with the subscription in onResume, so updates reach this fragment only while
            // it is resumed.
            liveObject.removeLiveObjectListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LiveObject liveObject = getLiveObject();
        // With no live object nothing is subscribed and no indication is shown.
        if (liveObject == null) {
            return;
        }
        liveObject.addLiveObjectListener(this);
        // Stale data shows the indication, which becomeUpToDate or becomeInactive hides later.
        // Otherwise the current value is pushed straight away, because no change callback may
        // follow the subscription.
        if (!liveObject.isUpToDate()) {
            getIndicationManager().showDefaultIndication();
        }
        else {
            dataChanged(liveObject);
        }
    }

    protected abstract int getLayoutId();

    protected abstract GenericViewHolder[] newViewHolders(View root);

}
