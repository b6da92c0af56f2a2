/*
 * Binds one cell of the deposit amount grid. It shows the option's amount as currency text, or a
 * zero-amount string, and stores the raw amount as the tag of the clickable layout. The shared
 * click listener reads that tag back to learn which amount was picked. The currency pattern comes
 * from the trading account held in the deposit amounts data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.amounts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils;
import com.fenvetro.dxmobile.markets.api.deposit.AtmOptionTO;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class DepositAmountRVViewHolder extends RecyclerView.ViewHolder {
    private final CosmosApplication app;
    private final View amountLayout;
    private final TextView amountValueView;


    public DepositAmountRVViewHolder(CosmosApplication app, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.app = app;
        amountLayout = itemView.findViewById(ViewIds.depositAmountLayout);
        amountValueView = itemView.findViewById(ViewIds.depositAmountValue);
        // The listener sits on the inner layout, so the view it receives is the one carrying the
        // tag set in setAtmOption.
        amountLayout.setOnClickListener(clickListener);
    }

    private DepositAmountsDataHolder getDataHolder(){
        return DataHolders.Companion.getDepositAmountsDataHolder(app);
    }

    /**
     * Zero skips currency formatting and shows the fixed zero-amount string; any other value is
     * formatted with the selected account's currency pattern.
     */
    private String getFormattedValue(int amountToDeposit) {
        if (amountToDeposit == 0) {
            return app.getApplicationContext().getString(StringIds.zeroAmount);
        } else {
            return ValueFormatUtils.formatCurrency(LongDecimal.compose(amountToDeposit),
                    ManageAccountUtils.getCurrencyFormatPattern(app, getDataHolder().getTradingAccountId()),0 , ',');
        }
    }

    public void setAtmOption(AtmOptionTO optionTO) {
        // Only a positive amount becomes a tag, so 250 gives "250" while 0 or less gives an empty
        // tag, which the click handler treats as no fixed amount.
        String tag = optionTO.getAmount() > 0 ? String.valueOf(optionTO.getAmount()) : "";
        amountLayout.setTag(tag);
        amountValueView.setText(getFormattedValue(optionTO.getAmount()));
    }

}
