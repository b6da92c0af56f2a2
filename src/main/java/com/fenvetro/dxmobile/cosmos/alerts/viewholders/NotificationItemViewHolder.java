/*
 * Keeps the label and switch of one notification row, found once at inflation. NotificationAdapter
 * sets their text, listener and checked state on each bind.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

public class NotificationItemViewHolder extends RecyclerView.ViewHolder {
    final TextView descriptionView;
    final SwitchCompat checkbox;

    public NotificationItemViewHolder(View itemView) {
        super(itemView);
        descriptionView = (TextView) itemView.findViewById(ViewIds.DESCRIPTION);
        checkbox = (SwitchCompat) itemView.findViewById(ViewIds.CHECKBOX);
    }
}
