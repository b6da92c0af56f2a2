/*
 * Feeds the live account list into a list with a pinned header. getLiveObject takes the account
 * live object from the application registry. getNewData turns each update into a sorted container
 * of AccountTO rows. The two factory methods create the row holders and the header holder.
 */
package com.fenvetro.dxmarket.client.ui.account;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.LiveGenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.PinnedHeaderViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.list.data.ListDataContainer;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmarket.client.util.AccountByIdComparator;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ViewIds;

/**
 * Adapter for the list of accounts.
 */
public class AccountsListAdapter extends LiveGenericListAdapter<AccountTO> {

    public AccountsListAdapter(Context context, int textViewResourceId, UIEventListener listener) {
        super(context, textViewResourceId, listener);
    }

    @Override
    protected LiveObject getLiveObject() {
        return AccountLO.getInstance(getApp().getRegistry());
    }

    @Override
    protected ListDataContainer<AccountTO> getNewData(LiveObject newLiveObject) {
        // Any LiveObject other than an AccountLO fails this cast with ClassCastException.
        AccountLO accountLO = (AccountLO)newLiveObject;
        ListTO accountList = accountLO.getAccounts().getAccounts();
        // A new ListTO is built from the account list and passed instead of the list itself. Rows
        // are ordered by AccountByIdComparator, so each update yields the same ordering rule.
        return SimpleListDataContainer.<AccountTO>newContainerForTO(new ListTO(accountList), AccountTO.class, new AccountByIdComparator());
    }

    @Override
    protected int getHeaderViewId() {
        return ViewIds.accountListHeader;
    }

    @Override
    protected GenericViewHolder<? extends AccountTO> newViewHolder(Context context, View view, UIEventListener eventsListener) {
        return new AccountsListItemViewHolder(context, view, eventsListener);
    }

    @Override
    protected PinnedHeaderViewHolder newHeaderViewHolder(Context context, View header, UIEventListener eventsListener) {
        // init is called here, so the header's views are bound before the adapter receives the
        // holder.
        AccountListHeaderViewHolder holder = new AccountListHeaderViewHolder();
        holder.init(context, header);
        return holder;
    }

}
