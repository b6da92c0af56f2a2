/*
 * Shows a placeholder layout with an action button when the alert list comes back empty, using the
 * holder's root view itself as the container. Only InstrumentAlertsResponse updates reach it, and
 * a non-empty list leaves the views as they are.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.events.OpenHomeScreenEvent;

import resources.LayoutIds;
import app.resources.ViewIds;

public class EmptyAlertsListViewHolder extends GenericViewHolder<InstrumentAlertsResponse> {

    private final ViewGroup container;
    private View actionButton;

    public EmptyAlertsListViewHolder(Context context, View root, UIEventListener uiEventListener) {
        super(context, root, uiEventListener);
        this.container = (ViewGroup) root;
    }

    private void initLayout() {
        container.removeAllViews();
        // With a parent given, inflate attaches the layout and returns the container, so the
        // button lookup searches the whole container.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.EMPTY_ALERTS_LIST, container);
        actionButton = view.findViewById(ViewIds.ACTION_BUTTON);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event source is the click listener, not the holder, because this refers to
                // the anonymous class.
                EmptyAlertsListViewHolder.this.getPerformer().fireEvent(new OpenHomeScreenEvent(this));
            }
        });
    }

    @Override
    protected InstrumentAlertsResponse getObjectFromUpdate(Object update) {
        if (update instanceof InstrumentAlertsResponse) {
            return (InstrumentAlertsResponse) update;
        }
        return null;
    }

    @Override
    public void setDataFromObject(InstrumentAlertsResponse orders) {
        if (orders.getInstrumentAlertsList().isEmpty()) {
            initLayout();
        }
    }
}
