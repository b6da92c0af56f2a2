// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.UserDataTO;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A user the server holds: the login and password it signs in with, and the trading account it
 * owns: its cash, open positions and working orders (Trading), its price alerts and push data.
 * Guarded by the object's lock.
 */
public class TraderAccount {
    final String login;
    volatile String password;
    /** Whether the user must change the password at the next sign-in (AccountSettings). */
    volatile boolean forcePasswordChange;
    /** Whether the user still has to give the personal data a short registration left out (Onboarding). */
    volatile boolean partialRegistrationRequired;
    /** Whether the user must sign the risk warning before trading (RiskWarning), and the statement signed. */
    volatile boolean signatureRequired;
    volatile String signature = "";
    /** Whether the user accepted the risk caution a medium score calls for (RiskWarning). */
    volatile boolean riskCautionAccepted;
    /** Whether money was paid into the account (the user info's firstDeposit): a real balance to start with, or a deposit. */
    volatile boolean funded;
    final String customerId;
    final boolean demo;
    /** Read-only: the account's identity; its figures are Trading.account's. */
    volatile AccountTO account;
    double cash;
    final List<Trading.Position> positions = new ArrayList<>();
    /** Closed positions and parts, newest first. */
    final List<PositionTO> history = new ArrayList<>();
    /** Working orders, each with its orderId. */
    final List<OrderTO> orders = new ArrayList<>();
    /** The account's order events (OrderEventTO), oldest first, and when the last came (millis). */
    final List<Object> events = new ArrayList<>();
    long eventsTime;
    /** Price alerts by symbol. */
    final Map<String, List<AlertTO>> alerts = new LinkedHashMap<>();
    volatile PushAppTO pushApp = PushAppTO.EMPTY;
    /** What the user signed up with, when the user signed up here (then registration is not complete). */
    volatile MarketsSignUpTO signUp;
    /** The person: e-mail, name, phone, address, country (ISO code). */
    volatile UserDataTO userData;
    private int lastId;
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
        a.setCurrencyFormatPattern("%priceValue% " + currency);
        a.setCash(LongDecimal.compose(balance, 2, 2));
        a.setEquity(LongDecimal.compose(balance, 2, 2));
        a.setMarginAlertLevel2Value(LongDecimal.compose(Trading.MARGIN_CALL_LEVEL));
        a.setLiquidationLevelValue(LongDecimal.compose(Trading.CLOSE_OUT_LEVEL));
        a.setReadOnly();
        account = a;
        cash = balance;
        funded = !demo && balance > 0;
        setPerson("", "", "", "");
    }

    /** Sets who holds the account (the user info's userData); the country is an ISO code ("GB"). */
    public TraderAccount setPerson(String firstName, String lastName, String phone, String country) {
        UserDataTO data = new UserDataTO();
        data.setEmail(login);
        data.setFirstName(firstName);
        data.setLastName(lastName);
        data.setPhone(phone);
        data.setCountry(country);
        data.setCitizenship(country);
        data.setReadOnly();
        userData = data;
        return this;
    }

    synchronized String nextId(String prefix) {
        return prefix + customerId.substring(1) + "-" + (++lastId);
    }

    synchronized List<AlertTO> alerts(String symbol) {
        return alerts.computeIfAbsent(symbol, s -> new ArrayList<>());
    }

    synchronized boolean hasAlerts(String symbol) {
        return alerts.containsKey(symbol) && !alerts.get(symbol).isEmpty();
    }

    /** Marks the user to change the password at the next sign-in. */
    public TraderAccount mustChangePassword() {
        forcePasswordChange = true;
        return this;
    }

    /** Marks the user to give the personal data still missing (the partial registration) at the next sign-in. */
    public TraderAccount mustCompletePartialRegistration() {
        partialRegistrationRequired = true;
        return this;
    }

    /** Marks the user to sign the risk warning before the next order. */
    public TraderAccount mustSignRiskWarning() {
        signatureRequired = true;
        return this;
    }

    /** Gives the account a spread rebate of the amount, in its currency (the AccountTO's spreadRebateEnabled and value). */
    public TraderAccount earnSpreadRebate(double amount) {
        AccountTO a = (AccountTO) account.clone();
        a.setSpreadRebateEnabled(true);
        a.setSpreadRebateValue(Market.dec(amount, 2));
        a.setReadOnly();
        account = a;
        return this;
    }

    public String getLogin() {
        return login;
    }

    /** The account with its figures now. */
    public AccountTO getAccount() {
        return Trading.account(this);
    }
}
