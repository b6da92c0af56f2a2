/*
 * Shows one row per account held in the shared manage-accounts data holder. The whole adapter is
 * rebuilt from that holder at construction, when the holder announces
 * UPDATE_UI_WITH_ACCOUNTS_DATA, and when a non-null ManageAccountsResponse arrives. That response
 * is never read; it only triggers the rebuild.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.binding.adapters.DataHolders;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts page: one expandable row per account of the user (its kind, real or demo, and id),
 * opening to the account's figures, with switch and add-funds buttons.
 */
public class ManageAccountsInformationViewHolder extends GenericViewHolder<ManageAccountsResponse> {

    private final RecyclerView accountsList;

    public ManageAccountsInformationViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);
        accountsList = (RecyclerView) view.findViewById(ViewIds.manage_accounts_list);
        accountsList.setLayoutManager(new LinearLayoutManager(context));
        // The view holder registers before the first build, so later holder events reach onEvent;
        // the first updateUI shows whatever the holder has now, and an empty list gives an empty
        // page.
        getDataHolder().addListener(this);
        updateUI();
    }

    private ManageAccountsDataHolder getDataHolder() {
        return DataHolders.Companion.getManageAccountsDataHolder(getApp());
    }

    private void updateUI() {
        List<AccountTypeTitle> groups = new ArrayList<>();
        for (ManageAccountsTO account : getDataHolder().getManageAccountsList()) {
            // Each account becomes its own group of one, titled "<instrument type> - <REAL or
            // DEMO> <platform id>", so a DEMO account 1001 ends in " - DEMO 1001".
            String title = ManageAccountUtils.getAccountType(account.getTradingAccountInstrumentType(), getApp())
                    + " - " + account.getTradingAccountType().name() + " " + account.getPlatformAccountId();
            groups.add(new AccountTypeTitle(title, Collections.singletonList(account)));
        }
        // Each rebuild sets a new adapter rather than updating the old one.
        accountsList.setAdapter(new AccountTypeAdapter(getApp(), groups, getPerformer()));
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Other data-holder names are ignored here, and every event still goes on to the base
        // class.
        if (event instanceof DataHolderChangedEvent && ManageAccountsDataHolder.UPDATE_UI_WITH_ACCOUNTS_DATA
                .equals(((DataHolderChangedEvent) event).getDataName())) {
            updateUI();
        }
        return super.onEvent(event);
    }

    @Override
    protected CosmosApplication getApp() {
        // The app must be a CosmosApplication; the data holder is looked up on it.
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected ManageAccountsResponse getObjectFromUpdate(Object update) {
        // Updates of any other type become null, which setDataFromObject ignores.
        return (update instanceof ManageAccountsResponse) ? (ManageAccountsResponse) update : null;
    }

    @Override
    public void setDataFromObject(ManageAccountsResponse object) {
        // The accounts are read from the shared data holder, which the main page fills from the
        // response.
        if (object != null) {
            updateUI();
        }
    }
}
