/*
 * Exposes the accounts as a live object whose request and current value start as the EMPTY
 * AccountsRequestTO and AccountsResponseTO. getInstance obtains it from the registry, getAccounts
 * casts the current value, and getAccount narrows that to the first entry.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.account.AccountsRequestTO;
import com.fenvetro.dxmarket.api.account.AccountsResponseTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The signed-in user's accounts; empty while nobody is signed in.
 */
public class AccountLO extends LiveObject {
    private AccountLO() {
        super(AccountsRequestTO.EMPTY, AccountsResponseTO.EMPTY);
    }

    public static AccountLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(AccountLO.class, r -> new AccountLO());
    }

    public AccountsResponseTO getAccounts() {
        return (AccountsResponseTO) getCurrent();
    }

    /**
     * The first account, or AccountTO.EMPTY when there is none.
     */
    public AccountTO getAccount() {
        ListTO accounts = getAccounts().getAccounts();
        // An empty list gives AccountTO.EMPTY rather than null, so callers need no null check; the
        // cast assumes the list holds AccountTO items.
        return accounts.isEmpty() ? AccountTO.EMPTY : (AccountTO) accounts.get(0);
    }
}
