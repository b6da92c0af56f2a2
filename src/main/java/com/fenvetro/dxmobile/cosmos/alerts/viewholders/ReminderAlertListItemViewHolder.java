/*
 * Draws a reminder alert row as a fixed title taken from string resources, using the inherited
 * context. The alert's own fields are not read.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.pricealerts.AlertTO;

import app.resources.StringIds;
import app.resources.ViewIds;

class ReminderAlertListItemViewHolder extends AlertListItemViewHolder {
    private final TextView titleView;

    public ReminderAlertListItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(ViewIds.ALERT_TEXT);
    }

    @Override
    public void updateView(AlertTO alert) {
        titleView.setText(context.getString(StringIds.REMINDER_TITLE));
    }
}
