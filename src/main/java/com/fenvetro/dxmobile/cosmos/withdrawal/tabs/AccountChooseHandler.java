/*
 * Wires one account spinner to a callback. The constructor finds the spinner in the container and
 * turns on default selection, and every applyData call refills it. The one-argument applyData
 * looks up the signed-in account and passes it on as the preferred one; the two-argument form
 * matches by account id and hands the match to SpinnerController.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.tabs;

import android.view.View;
import android.widget.Spinner;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.SpinnerController;
import com.fenvetro.dxmobile.cosmos.withdrawal.callbacks.AccountChooserCallbacks;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;

import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.List;

/**
 * The account spinner of a withdrawal form. An account is always selected: the one the user is
 * signed in to when listed, else the first; each selection goes to the callbacks.
 */
public class AccountChooseHandler {

    private final AccountChooserCallbacks callbacks;
    private final CosmosApplication app;
    private final SpinnerController<TradingAccountTO> spinnerController;

    public AccountChooseHandler(AccountChooserCallbacks callbacks, View container, CosmosApplication app) {
        this.callbacks = callbacks;
        this.app = app;
        spinnerController = new SpinnerController<>(container.getContext());
        spinnerController.setSpinner((Spinner) container.findViewById(ViewIds.accountSpinnerId));
        // Set once, before any data arrives, so every later applyData call runs with it on.
        spinnerController.setDefaultSelection(true);
    }

    public void applyData(List<TradingAccountTO> accounts) {
        applyData(accounts, findSignedInAccount(accounts));
    }

    /**
     * Selects the listed account with the preferred one's id (else the first).
     */
    public void applyData(List<TradingAccountTO> accounts, TradingAccountTO preferred) {
        TradingAccountTO selected = null;
        // The loop does not stop at a match, so if an id were listed twice the last match would be
        // picked. A null preferred account leaves selected null.
        for (TradingAccountTO account : accounts) {
            if (preferred != null && account.getAccountId().equals(preferred.getAccountId())) {
                selected = account;
            }
        }
        spinnerController.applyData(accounts, new SpinnerSelectCallBack<TradingAccountTO>() {
            @Override
            public String getTitle(TradingAccountTO account) {
                return app.getString(StringIds.stringAccountLabel, account.getPlatformType(),
                        account.getAccountId(), account.getCurrency().getCurrencyName());
            }

            @Override
            public void onItemSelected(TradingAccountTO account) {
                // A null selection is not passed on, so the callbacks only ever receive a real
                // account.
                if (account != null) {
                    callbacks.onAccountChanged(account);
                }
            }
        }, selected);
    }

    /**
     * Compares each trading account id with the signed-in account's code, for example an account
     * id of "A1" against a code of "A1". Returns null when no one is signed in or nothing matches.
     */
    private TradingAccountTO findSignedInAccount(List<TradingAccountTO> accounts) {
        AccountTO current = app.getAccount();
        for (TradingAccountTO account : accounts) {
            if (current != null && account.getAccountId().equals(current.getAccountCode())) {
                return account;
            }
        }
        return null;
    }
}
