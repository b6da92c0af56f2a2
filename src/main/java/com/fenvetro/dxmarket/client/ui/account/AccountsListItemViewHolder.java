/*
 * Shows one account row. The constructor looks up the three text views once. setDataFromObject
 * then fills them with the account code, the currency code and the equity, which the account
 * formats itself through formatCurrency.
 */
package com.fenvetro.dxmarket.client.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

import app.resources.ViewIds;

/**
 * Represents a view holder for account in account list item.
 */
public class AccountsListItemViewHolder extends GenericViewHolder<AccountTO> {

    private TextView accountTitle;
    private TextView accountDescrView;
    private TextView accountEquity;

    public AccountsListItemViewHolder(Context context, View view, UIEventListener uiEventsListener) {
        super(context, view, uiEventsListener);
        accountTitle = (TextView)view.findViewById(ViewIds.accountTitle);
        accountDescrView = (TextView)view.findViewById(ViewIds.accountDescription);
        accountEquity = (TextView)view.findViewById(ViewIds.accountEquity);
    }

    @Override
    public void setDataFromObject(AccountTO account) {
        // A null account leaves the views with whatever text they already hold.
        if (account == null) {
            return;
        }
        accountTitle.setText(account.getAccountCode());
        // The description view shows the account's currency code.
        accountDescrView.setText(account.getCurrencyCode());
        accountEquity.setText(account.formatCurrency(account.getEquity()));
    }
}
