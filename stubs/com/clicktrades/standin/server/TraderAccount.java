// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A user the server holds: the login and password it signs in with, and the trading account it
 * owns.
 */
public class TraderAccount {
    final String login;
    final String password;
    final String customerId;
    final boolean demo;
    /** Read-only; replace it to change the account. */
    volatile AccountTO account;
    /** The favourite instruments' symbols, as the client sends them. */
    final List<Object> favorites = new CopyOnWriteArrayList<>();

    public TraderAccount(int id, String login, String password, boolean demo, String currency, double balance) {
        this.login = login;
        this.password = password;
        this.customerId = "C" + (100000 + id);
        this.demo = demo;
        AccountTO a = new AccountTO();
        a.setId(id);
        a.setAccountCode((demo ? "D" : "R") + (1000 + id));
        a.setCurrencyCode(currency);
        a.setCurrencyFormatPattern("#,##0.00 '" + currency + "'");
        a.setCash(LongDecimal.compose(balance, 2, 2));
        a.setEquity(LongDecimal.compose(balance, 2, 2));
        a.setReadOnly();
        account = a;
    }

    public String getLogin() {
        return login;
    }

    public AccountTO getAccount() {
        return account;
    }
}
