/*
 * Builds a details screen: the generic layout with the subclass layout inflated into its content
 * frame, and the subclass's view holders made over that content. onStart subscribes to the network
 * state and to the live object, then either pushes the object's current value into the holders or
 * shows the loading indication; onStop undoes both and hides the indication. The live object
 * callbacks and dataChangedImpl share the holders array, which stays null until initViewHolders
 * runs from createViewImpl.
 */
package com.fenvetro.dxmarket.client.ui.generic.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.DrawableRes;
import app.resources.ResourceIds;
import app.resources.ViewIds;

/**
 * A controller that shows its layout in the generic layout (content, progress and message
 * views) and fills it through view holders: from its live object while started, or from any
 * update passed to dataChangedImpl. While started, onNetworkConnected runs each time the network
 * is (or becomes) connected.
 */
public abstract class DetailsViewController extends IndicationViewController implements LiveObjectListener {

    /**
     * Null until initViewHolders runs; entries may be null, and every loop here skips them.
     */
    private GenericViewHolder[] viewHolders;
    /**
     * Cleared in onStop before the listener is removed, so the listener acts only between onStart
     * and onStop.
     */
    private boolean started;

    private final ApplicationStateListener netStateListener = new ApplicationStateListener() {
        @Override
        public void stateChanged(int oldState, int newState) {
            // Reacts only to a move into NET_CONNECTED: a change from not connected to connected
            // calls onNetworkConnected, while a change between two connected states does nothing.
            if (started && ApplicationStateHolder.getNetState(oldState) != ApplicationStateHolder.NET_CONNECTED
                && ApplicationStateHolder.getNetState(newState) == ApplicationStateHolder.NET_CONNECTED) {
                onNetworkConnected();
            }
        }
    };

    public DetailsViewController(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected abstract GenericViewHolder[] newViewHolders(View root);

    /** The live object the view holders show; none by default. */
    protected LiveObject getLiveObject() {
        return null;
    }

    protected int getBackgroundResource() {
        return DrawableRes.detailsBackground;
    }

    public GenericViewHolder[] getViewHolders() {
        return viewHolders;
    }

    protected void initViewHolders(View root) {
        viewHolders = newViewHolders(root);
    }

    @Override
    protected View createView() {
        return createViewImpl(LayoutInflater.from(getContext()));
    }

    /** The generic layout with the controller's layout in its content frame. */
    protected View createViewImpl(LayoutInflater inflater) {
        View root = inflater.inflate(ResourceIds.genericFragmentLayout, null);
        ViewGroup contentFrame = (ViewGroup) root.findViewById(ViewIds.contentFrame);
        // attachToRoot is false, so inflate returns the content view itself rather than the frame,
        // and the view is added to the frame on the next line.
        View content = inflater.inflate(getLayoutId(), contentFrame, false);
        contentFrame.addView(content);
        root.setBackgroundResource(getBackgroundResource());
        // The holders get the subclass content, not the generic root, so their view lookups search
        // only the subclass layout.
        initViewHolders(content);
        return root;
    }

    protected int[] getContentIdsFromViewHolders() {
        // Starts empty, so the result is never null. With no holders, or only null ones, it stays
        // zero length; otherwise each holder's ids are appended in holder order.
        int[] ids = new int[0];
        if (viewHolders != null) {
            for (GenericViewHolder holder : viewHolders) {
                if (holder != null) {
                    ids = Utils.concat(ids, holder.getContentIds());
                }
            }
        }
        return ids;
    }

    /** Gives the update to every view holder. */
    protected void dataChangedImpl(Object update) {
        if (viewHolders == null) {
            return;
        }
        for (GenericViewHolder holder : viewHolders) {
            if (holder != null) {
                holder.setDataFromUpdate(update);
            }
        }
    }

    /** Runs while started, when the network is connected. */
    protected void onNetworkConnected() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        getApp().getState().addStateListener(netStateListener);
        LiveObject liveObject = getLiveObject();
        if (liveObject != null) {
            liveObject.addLiveObjectListener(this);
            // An up-to-date object fills the holders at once. Otherwise the loading indication
            // stays until becomeUpToDate or becomeInactive hides it.
            if (liveObject.isUpToDate()) {
                dataChanged(liveObject);
            } else {
                showDefaultIndication();
            }
        }
        // Covers a network that is already connected at start, which netStateListener would not
        // report because it reacts only to a change of state.
        if (getApp().getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED) {
            onNetworkConnected();
        }
    }

    @Override
    protected void onStop() {
        started = false;
        getApp().getState().removeStateListener(netStateListener);
        LiveObject liveObject = getLiveObject();
        if (liveObject != null) {
            liveObject.removeLiveObjectListener(this);
        }
        // Needed because the live object listener that would hide an indication shown in onStart
        // has just been removed.
        hideDefaultIndication();
        super.onStop();
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        hideDefaultIndication();
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
    }

    @Override
    public void becomeUpToDate(LiveObject liveObject) {
        hideDefaultIndication();
    }

    @Override
    public void dataChanged(LiveObject liveObject) {
        // Sends the object's current value down the same path as a direct dataChangedImpl call.
        dataChangedImpl(liveObject.getCurrent());
    }
}
