/*
 * Builds the position-history screen. It inflates the history layout, gives it a background
 * resolved from a theme attribute and passes it to the base controller's view-holder setup. The
 * base controller takes its data from PositionHistoryLO, uses an indication manager bound to this
 * controller and works on the content view listed in contentIds.
 */
package com.fenvetro.dxmobile.cosmos.position.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvetro.dxmarket.client.model.lo.PositionHistoryLO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.ResourceIds;

public class PositionHistoryViewController extends DetailsViewController {

    /**
     * The only content view id handed to the base controller through getContentViewIds.
     */
    private final int[] contentIds = {
        ViewIds.contentViewId
    };
    private final IndicationManager indication;

    public PositionHistoryViewController(Context context) {
        super(context);
        // The indication manager gets this controller, so it is created once per controller and
        // returned unchanged by getIndicationManager.
        indication = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        view.setBackgroundResource(getBackgroundResource());
        // View holders are created from the inflated view before it is returned.
        initViewHolders(view);
        return view;
    }

    @Override
    protected int getBackgroundResource() {
        // Resolves the background attribute against the current theme, so the colour follows
        // whatever theme the context carries.
        return CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.backgroundAttrId);
    }

    @Override
    protected int[] getContentViewIds() {
        return contentIds;
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indication;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.positionHistoryLayout;
    }

    @Override
    protected LiveObject getLiveObject() {
        return PositionHistoryLO.getInstance(getApp().getRegistry());
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View parent) {
        // Only the filters view holder is attached here, bound to this controller as its event
        // listener.
        return new GenericViewHolder[] {new PositionHistoryFiltersViewHolder(getContext(), parent, this)};
    }
}
