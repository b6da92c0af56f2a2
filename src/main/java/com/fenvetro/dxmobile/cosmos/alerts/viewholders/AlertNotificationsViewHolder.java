/*
 * Shows the notification-method list for the alert being edited and hides it while no alert type
 * is chosen. An AlertTypesResponse installs a vertical list backed by a NotificationAdapter over
 * the AlertDataHolder. After that, data-holder change events named "alertData" toggle the
 * container, and events named "alertType" reset the adapter's notification state. The
 * question-mark view opens a help dialog with a single positive button.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypesResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.mobtr.api.UpdateResponse;

import app.resources.StringIds;
import app.resources.ViewIds;

public class AlertNotificationsViewHolder extends GenericViewHolder<UpdateResponse> {
    private final RecyclerView notificationsView;
    private final View container;
    private final View notificationTypeQM;

    public AlertNotificationsViewHolder(Context context, View view, UIEventListener uiEventListener) {
        super(context, view, uiEventListener);

        container = view.findViewById(ViewIds.notificationsContainerId);
        notificationsView = view.findViewById(ViewIds.notificationsListId);
        // Registers for data-holder change events, which arrive through onEvent below.
        getDataHolder().addListener(this);
        notificationTypeQM = view.findViewById(ViewIds.notificationTypeQmId);
        notificationTypeQM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                        .setMessage(StringIds.notificationHelpText)
                        .setDefaultPositiveButton().build().show();
            }
        });
    }

    private void handleAlertTypesResponse(AlertTypesResponse response) {
        // The container starts hidden here and only becomes visible through updateContainer, once
        // an "alertData" change reports a defined type. Each response replaces the adapter,
        // discarding any previous one.
        container.setVisibility(View.GONE);
        notificationsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        notificationsView.setAdapter(new NotificationAdapter(getDataHolder(AlertDataHolder.class)));
    }

    private void updateContainer() {
        // Because the comparison is written as UNDEFINED.equals(...), a null type reaches the null
        // check without throwing; both cases hide the container.
        if (AlertTypeEnum.UNDEFINED.equals(getDataHolder().getLocal().getType()) || getDataHolder().getLocal().getType() == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(getDataHolder().getLocal().getType().equals(AlertTypeEnum.UNDEFINED) ? View.GONE : View.VISIBLE);
    }

    private void updateNotificationState() {
        // Before any AlertTypesResponse there is no adapter, so a type change is ignored.
        if (notificationsView.getAdapter() != null) {
            ((NotificationAdapter) notificationsView.getAdapter()).resetNotificationState();
        }
    }

    protected AlertDataHolder getDataHolder() {
        return getDataHolder(AlertDataHolder.class);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent changedEvent = (DataHolderChangedEvent) event;
            // Event names are matched case-insensitively, and every event still goes on to the
            // superclass handler.
            if (changedEvent.getDataName().equalsIgnoreCase("alertData")) {
                updateContainer();
            } else if (changedEvent.getDataName().equalsIgnoreCase("alertType")) {
                updateNotificationState();
            }
        }
        return super.onEvent(event);
    }

    @Override
    protected UpdateResponse getObjectFromUpdate(Object update) {
        // Every update is cast directly, and setDataFromObject acts only on AlertTypesResponse.
        return (UpdateResponse) update;
    }

    @Override
    public void setDataFromObject(UpdateResponse data) {
        if (data instanceof AlertTypesResponse) {
            handleAlertTypesResponse((AlertTypesResponse) data);
        }
    }
}
