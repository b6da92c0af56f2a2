/*
 * Adapts a list of basket items to a RecyclerView: onCreateViewHolder inflates the basket item
 * layout and caches its colour view and name text view in a holder, and onBindViewHolder fills
 * those views from the item at the bound position. The adapter keeps the list it was given rather
 * than a copy, so getItemCount follows that list's current size.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.resources.ViewIds;

import java.util.List;

/**
 * Creates and binds list item views showing each basket item's colour and instrument name.
 */
public class BasketItemAdapter extends RecyclerView.Adapter<BasketItemAdapter.BasketViewHolder> {

    private List<BasketItem> basketItems;

    public BasketItemAdapter(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    @Override
    public BasketItemAdapter.BasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false sizes the row by the parent's layout params
        // while leaving it to the RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.basketItemLayout, parent, false);
        return new BasketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasketItemAdapter.BasketViewHolder holder, int position) {
        // Position must lie below getItemCount, or the list get throws; the item is read once for
        // the colour and again for the name.
        holder.basketItemColor.setBackgroundColor(basketItems.get(position).getBasketColor());
        holder.basketItemName.setText(basketItems.get(position).getBasketInstrumentName());
    }

    @Override
    public int getItemCount() {
        return basketItems.size();
    }

    public class BasketViewHolder extends RecyclerView.ViewHolder {

        private View basketItemColor;
        private TextView basketItemName;

        /**
         * The two views are found once per holder, so rebinding a recycled row skips the lookups.
         */
        public BasketViewHolder(View itemView) {
            super(itemView);
            basketItemColor = itemView.findViewById(ViewIds.viewBasketItemColor);
            basketItemName = (TextView) itemView.findViewById(ViewIds.viewBasketItemName);
        }
    }
}
