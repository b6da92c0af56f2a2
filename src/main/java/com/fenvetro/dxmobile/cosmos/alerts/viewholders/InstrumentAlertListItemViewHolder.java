/*
 * Holds the views of one row in the instrument alerts list. They are looked up once when the row
 * is inflated, so InstrumentAlertsAdapter can rebind recycled rows without searching the view tree
 * again.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

class InstrumentAlertListItemViewHolder extends RecyclerView.ViewHolder {
    final Context context;
    final TextView instrumentSymbolView;
    final TextView priceChangePercentageView;
    final View sellButton;
    final TextView sellPrice;
    final View buyButton;
    final TextView buyPrice;
    final View addAlertButton;
    final RecyclerView alertsRecyclerView;

    public InstrumentAlertListItemViewHolder(View itemView) {
        super(itemView);
        // The row's context is kept for the adapter's resource lookups and price formatting.
        context = itemView.getContext();
        instrumentSymbolView = (TextView) itemView.findViewById(ViewIds.INSTRUMENT_SYMBOL);
        priceChangePercentageView = (TextView) itemView.findViewById(ViewIds.PRICE_CHANGE_PERCENTAGE);
        sellButton = itemView.findViewById(ViewIds.SELL_BUTTON);
        sellPrice = (TextView) itemView.findViewById(ViewIds.SELL_PRICE);
        buyButton = itemView.findViewById(ViewIds.BUY_BUTTON);
        buyPrice = (TextView) itemView.findViewById(ViewIds.BUY_PRICE);
        addAlertButton = itemView.findViewById(ViewIds.ADD_ALERT_BUTTON);
        // A nested list inside each row, filled with that instrument's individual alerts.
        alertsRecyclerView = (RecyclerView) itemView.findViewById(ViewIds.ALERTS_RECYCLER_VIEW);
    }
}
