/*
 * Binds one account's figures to text views on the details layout. When an accounts response
 * arrives, the account is picked by the id kept in the details data holder. Each view is then
 * filled from it: currency, formatted profit and loss with a color that depends on its sign,
 * margin, equity, cash and account code.
 */
package com.fenvetro.dxmarket.client.ui.account.details;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.account.AccountsResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.BindingColors;
import app.resources.ViewIds;

public class AccountDetailsViewHolder extends GenericViewHolder<AccountTO> {

    private TextView currencyView;
    private TextView currencyDescription;
    private TextView accountFpl;
    private TextView accountMargin;
    private TextView accountCode;
    private TextView accountCash;
    private TextView accountEquity;

    public AccountDetailsViewHolder(Context context, View rootView, UIEventListener listener) {
        super(context, rootView, listener);
        currencyView = (TextView) rootView.findViewById(ViewIds.currencyView);
        currencyDescription = (TextView) rootView.findViewById(ViewIds.currencyDescription);
        accountFpl = (TextView) rootView.findViewById(ViewIds.accountFpl);
        accountMargin = (TextView) rootView.findViewById(ViewIds.accountMargin);
        accountCode = (TextView) rootView.findViewById(ViewIds.accountCode);
        accountCash = (TextView) rootView.findViewById(ViewIds.accountCash);
        accountEquity = (TextView) rootView.findViewById(ViewIds.accountEquity);
    }

    @Override
    protected AccountTO getObjectFromUpdate(Object response) {
        if (response instanceof AccountsResponseTO) {
            int accountId = getDataHolder(AccountDetailsDataHolder.class).getAccountId();
            for (AccountTO account : ((AccountsResponseTO) response).getAccounts()) {
                if (accountId > 0 && (account.getId() != accountId)) {
                    continue;
                }
                return account;
            }
            return null;

        }
        return super.getObjectFromUpdate(response);
    }

    @Override
    public void setDataFromObject(AccountTO account) {
        // A null account, as returned for an unmatched id, leaves every view showing its previous
        // values.
        if (account == null) {
            return;
        }
        currencyView.setText(account.getCurrencyCode());
        // The description, margin and equity views may be missing from the layout, so they are
        // null-checked, while the currency, profit and loss, cash and code views are used without
        // a check.
        if (currencyDescription != null) {
            currencyDescription.setText(account.getCurrencyDescription() + " " + '—');
        }
        long fpl = account.getFpl();
        accountFpl.setText(account.formatCurrency(fpl));
        // Values at or above 1L by LongDecimal.compare get the positive color, and all others get
        // the negative color.
        if (LongDecimal.compare(fpl, 1L) >= 0) {
            accountFpl.setTextColor(getContext().getResources().getColor(BindingColors.positive));
        } else {
            accountFpl.setTextColor(getContext().getResources().getColor(BindingColors.negative));
        }
        if (accountMargin != null) {
            accountMargin.setText(account.formatCurrency(account.getMargin()));
        }
        if (accountEquity != null) {
            accountEquity.setText(account.formatCurrency(account.getEquity()));
        }
        accountCash.setText(account.formatCurrency(account.getCash()));
        accountCode.setText(account.getAccountCode());
    }

}
