/*
 * Base for the rows of the alerts list. It looks up the edit and delete buttons once per row so
 * the adapter can attach click listeners, and each subclass draws one AlertTO in updateView.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.pricealerts.AlertTO;

import app.resources.ViewIds;

abstract class AlertListItemViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected final View editButtonView;
    protected final View deleteButtonView;

    public AlertListItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.editButtonView = itemView.findViewById(ViewIds.editButtonId);
        this.deleteButtonView = itemView.findViewById(ViewIds.deleteButtonId);
    }

    protected abstract void updateView(AlertTO alert);
}
