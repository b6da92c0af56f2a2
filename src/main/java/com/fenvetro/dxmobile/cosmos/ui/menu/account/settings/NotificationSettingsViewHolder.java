/*
 * Turns a subscription answer into switch rows inside the holder's root view, which the
 * constructor casts to ViewGroup, so the root must be one. Each accepted update clears and refills
 * the rows from the answer's subscriptions map. Toggling a row builds a
 * SubscriptionServiceRequestEvent naming only that row's service and passes it to onEvent.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.settings.AvailableSubscriptionServiceResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.SubscriptionServiceRequestEvent;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.ViewIds;
import resources.LayoutIds;

/**
 * One switch per notification service the user may have, on when subscribed. Turning a switch
 * subscribes to or unsubscribes from that service alone.
 */
public class NotificationSettingsViewHolder extends GenericViewHolder<AvailableSubscriptionServiceResponseTO> {

    private final ViewGroup itemsContainer;

    public NotificationSettingsViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);
        itemsContainer = (ViewGroup) view;
    }

    @Override
    protected AvailableSubscriptionServiceResponseTO getObjectFromUpdate(Object update) {
        // Updates of any other type yield null rather than failing the cast.
        return (update instanceof AvailableSubscriptionServiceResponseTO) ? (AvailableSubscriptionServiceResponseTO) update : null;
    }

    @Override
    public void setDataFromObject(AvailableSubscriptionServiceResponseTO data) {
        // Rows are rebuilt from each answer, so they always show the server's state.
        itemsContainer.removeAllViews();
        // There is one row per map key. An empty map leaves the container empty.
        for (String service : data.getSubscriptions().keySet()) {
            View item = LayoutInflater.from(getContext()).inflate(LayoutIds.NOTIFICATION_ITEM, itemsContainer, false);
            CompoundButton checkBox = (CompoundButton) item.findViewById(ViewIds.CHECKBOX);
            TextView description = (TextView) item.findViewById(ViewIds.DESCRIPTION);
            // The service key itself is the localization key of the label, and the key plus
            // "_description" is the key of its description; for a service "news" these are "news"
            // and "news_description".
            checkBox.setText(getApp().getLocalizationService().getTextForKey(service));
            description.setText(getApp().getLocalizationService().getTextForKey(service + "_description"));
            BooleanTO subscribed = (BooleanTO) data.getSubscriptions().get(service);
            // A missing or null value shows as unsubscribed.
            checkBox.setChecked(subscribed != null && subscribed.getValue());
            // The listener is attached only after setChecked, so filling the row does not fire a
            // change request; only a user toggle does.
            checkBox.setOnCheckedChangeListener((button, isChecked) -> requestChange(service, isChecked));
            itemsContainer.addView(item);
        }
    }

    /**
     * Builds a one-element list for the service and puts it in the list matching the new state,
     * with ListTO.EMPTY for the other. Turning "news" on sends subscribe [news] and unsubscribe
     * EMPTY; turning it off sends the reverse.
     */
    private void requestChange(String service, boolean subscribe) {
        ListTO services = new ListTO();
        services.add(service);
        onEvent(new SubscriptionServiceRequestEvent(this,
                subscribe ? services : ListTO.EMPTY, subscribe ? ListTO.EMPTY : services));
    }
}
