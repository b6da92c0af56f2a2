/*
 * Lists the email, push and web push notification choices for an alert as switches, and writes
 * each switch change straight into the shared AlertDataHolder. The starting state comes from the
 * holder's local alert, or email alone when that alert is empty. Toggles do not change the
 * adapter's own item list; resetNotificationState rebuilds it from the holder.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.pricealerts.NotificationMethodEnum;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper;

import resources.LayoutIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationItemViewHolder> {
    private final AlertDataHolder dataHolder;
    private List<NotificationState> items = new ArrayList<>();

    public NotificationAdapter(AlertDataHolder dataHolder) {
        this.dataHolder = dataHolder;
        List<NotificationMethodEnum> notifications = restoreMethods();
        items.addAll(prepareNotificationStateList(notifications));
    }

    /**
     * Default for a fresh alert: only email is switched on.
     */
    private List<NotificationMethodEnum> prepareDefaultNotificationsList() {
        List<NotificationMethodEnum> notifications = new ArrayList<>();
        notifications.add(NotificationMethodEnum.EMAIL);
        return notifications;
    }

    private Collection<? extends NotificationState> prepareNotificationStateList(List<NotificationMethodEnum> notifications) {
        // Always three rows in fixed order, each checked when its method is in the given list; SMS
        // from NotificationType gets no row. Given EMAIL and PUSH, the rows read email on, push
        // on, web push off.
        List<NotificationState> items = new ArrayList<>();
        items.add(new NotificationState(NotificationType.EMAIL, notifications.contains(NotificationMethodEnum.EMAIL)));
        items.add(new NotificationState(NotificationType.PUSH, notifications.contains(NotificationMethodEnum.PUSH)));
        items.add(new NotificationState(NotificationType.WEB_PUSH, notifications.contains(NotificationMethodEnum.WEB_PUSH)));
        return items;
    }

    private final List<NotificationMethodEnum> restoreMethods() {
        List<NotificationMethodEnum> notifications;
        AlertWrapper alertWrapper = dataHolder.getLocal();
        if (alertWrapper.isEmpty()) {
            notifications = prepareDefaultNotificationsList();
        } else {
            notifications = alertWrapper.getNotificationMethods();
        }
        return notifications;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetNotificationState() {
        items.clear();
        // Unlike the constructor, this reads the local methods without the empty-alert default.
        items.addAll(prepareNotificationStateList(this.dataHolder.getLocal().getNotificationMethods()));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NotificationItemViewHolder holder, int position) {
        final NotificationState notificationState = items.get(position);
        holder.descriptionView.setText(notificationState.getType().getDescription());
        // The listener is replaced before setChecked, so on a recycled row the switch change
        // reaches this item's type, not the row's previous one. If the state differs, setChecked
        // fires it and writes the item's value into the holder.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NotificationAdapter.this.dataHolder.updateNotificationCheck(notificationState.getType(), isChecked);
            }
        });
        holder.checkbox.setChecked(notificationState.isChecked());
    }

    @Override
    public NotificationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new NotificationItemViewHolder(layoutInflater.inflate(LayoutIds.NOTIFICATION_ITEM, parent, false));
    }
}
