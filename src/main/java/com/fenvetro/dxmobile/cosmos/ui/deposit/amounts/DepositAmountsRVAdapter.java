/*
 * Feeds the deposit amount grid from the shared data holder. The item count is the resolved option
 * count plus one trailing cell. Each position binds the holder's option at that index, which is
 * AtmOptionTO.EMPTY for the trailing cell. All cells use one layout and the click listener passed
 * in.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.amounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class DepositAmountsRVAdapter extends RecyclerView.Adapter<DepositAmountRVViewHolder> {
    private final LayoutInflater inflater;
    private final CosmosApplication app;
    private final View.OnClickListener listener;

    public DepositAmountsRVAdapter(CosmosApplication app, Context context,
                         View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.app = app;
        this.listener = listener;
    }

    private DepositAmountsDataHolder getDataHolder() {
        return DataHolders.Companion.getDepositAmountsDataHolder(app);
    }

    @Override
    public int getItemCount() {
        // The extra item is the trailing cell: 4 options give 5 cells, and position 4 binds
        // AtmOptionTO.EMPTY.
        return getDataHolder().getDepositAmountsSize() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate
        // straight from its layoutId argument.
        return ResourceIds.deposit_amount_item;
    }

    @Override
    public void onBindViewHolder(DepositAmountRVViewHolder holder, int position) {
        UserInfoLO.getInstance(app.getRegistry()).getUserInfo();
        holder.setAtmOption(getDataHolder().getDepositAmount(position));
    }

    @Override
    public DepositAmountRVViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int layoutId) {

        // The view is not attached here because RecyclerView adds item views itself.
        View root = inflater.inflate(layoutId, parent, false);

        return new DepositAmountRVViewHolder(app, root, listener);
    }
}
