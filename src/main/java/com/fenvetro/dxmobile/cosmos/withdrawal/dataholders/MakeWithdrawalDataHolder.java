package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.mobtr.api.ListTO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The withdrawal being made: the account and method chosen, the currency paid out and the amount
 * typed, kept per currency name (the account's own currency and its withdrawal currencies).
 */
public class MakeWithdrawalDataHolder extends DataHolder {

    private TradingAccountTO account;
    private WithdrawalMethodTO method;
    private CurrencyTO baseCurrency;
    private CurrencyTO currentCurrency;
    private final Map<String, Double> amounts = new LinkedHashMap<>();

    public MakeWithdrawalDataHolder(DXMarketApplication app) {
        super(app);
    }

    public TradingAccountTO getAccount() {
        return account;
    }

    public void setAccount(TradingAccountTO account) {
        this.account = account;
    }

    public WithdrawalMethodTO getMethod() {
        return method;
    }

    public void setMethod(WithdrawalMethodTO method) {
        this.method = method;
    }

    /**
     * The account's own currency; it always has an amount entry.
     */
    public void setBaseCurrency(CurrencyTO baseCurrency) {
        this.baseCurrency = baseCurrency;
        if (!amounts.containsKey(baseCurrency.getCurrencyName())) {
            amounts.put(baseCurrency.getCurrencyName(), 0.0);
        }
    }

    public CurrencyTO getCurrentCurrency() {
        return currentCurrency;
    }

    public void setCurrentCurrency(CurrencyTO currentCurrency) {
        this.currentCurrency = currentCurrency;
    }

    /**
     * Starts the amounts afresh: 0 for the base currency and each given currency (CurrencyTO).
     */
    public void updateAmountForEachCurrencies(ListTO currencies) {
        amounts.clear();
        if (baseCurrency != null) {
            amounts.put(baseCurrency.getCurrencyName(), 0.0);
        }
        for (Object currency : currencies) {
            amounts.put(((CurrencyTO) currency).getCurrencyName(), 0.0);
        }
    }

    /**
     * The same amount for every currency, so switching the currency paid out keeps the amount.
     */
    public void updateAmountForEachCurrencies(double amount) {
        for (Map.Entry<String, Double> entry : amounts.entrySet()) {
            entry.setValue(amount);
        }
    }

    /**
     * True when the current currency already holds this amount, so there is nothing to update.
     */
    public boolean isAmountValid(double amount) {
        return getAmountForCurrentCurrency() == amount;
    }

    /**
     * 0 while no currency is chosen or the chosen one has no amount.
     */
    public double getAmountForCurrentCurrency() {
        if (currentCurrency == null) {
            return 0;
        }
        Double amount = amounts.get(currentCurrency.getCurrencyName());
        return amount == null ? 0 : amount;
    }

    /**
     * The amount to withdraw, in the current currency.
     */
    public double getСurrentCurrencyAmount() {
        return getAmountForCurrentCurrency();
    }

    @Override
    public void clear() {
        account = null;
        method = null;
        baseCurrency = null;
        currentCurrency = null;
        amounts.clear();
    }
}
