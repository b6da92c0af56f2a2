/*
 * Supplies the Currencies interface with a read-only map from 26 currency constants to label
 * resource ids, and a fixed list of six selectable currencies. Each instance builds its own map
 * and list in the constructor. fromName matches a text key against the six-item list only and
 * falls back to USD, so a currency that is in the map but not in the list can never be returned by
 * name.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.cosmos.common.util.interfaces.Currencies;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;

import app.resources.StringIds;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CurrenciesImpl implements Currencies {

    /**
     * Filled in the constructor with 26 entries in insertion order. Each instance holds its own
     * copy rather than sharing a static one.
     */
    private final Map<MarketsCurrencyEnum, Integer> CURRENCIES;
    /**
     * Protected and final, so subclasses can read the selectable list but cannot reassign it.
     */
    protected final List<MarketsCurrencyEnum> CURRENCIES_LIST;


    public CurrenciesImpl() {
        Map<MarketsCurrencyEnum, Integer> m = new LinkedHashMap<MarketsCurrencyEnum, Integer>();
        m.put(MarketsCurrencyEnum.USD, StringIds.currencyUsd);
        m.put(MarketsCurrencyEnum.EUR, StringIds.currencyEur);
        m.put(MarketsCurrencyEnum.GBP, StringIds.currencyGbp);
        m.put(MarketsCurrencyEnum.CAD, StringIds.currencyCad);
        m.put(MarketsCurrencyEnum.JPY, StringIds.currencyJpy);
        m.put(MarketsCurrencyEnum.AED, StringIds.currencyAed);
        m.put(MarketsCurrencyEnum.PLN, StringIds.currencyPln);
        m.put(MarketsCurrencyEnum.AZN, StringIds.currencyAzn);
        m.put(MarketsCurrencyEnum.INR, StringIds.currencyInr);
        m.put(MarketsCurrencyEnum.NZD, StringIds.currencyNzd);
        m.put(MarketsCurrencyEnum.CUP, StringIds.currencyCup);
        m.put(MarketsCurrencyEnum.EGP, StringIds.currencyEgp);
        m.put(MarketsCurrencyEnum.LBP, StringIds.currencyLbp);
        m.put(MarketsCurrencyEnum.RMB, StringIds.currencyRmb);
        m.put(MarketsCurrencyEnum.AUD, StringIds.currencyAud);
        m.put(MarketsCurrencyEnum.ILS, StringIds.currencyIls);
        m.put(MarketsCurrencyEnum.RON, StringIds.currencyRon);
        m.put(MarketsCurrencyEnum.CHF, StringIds.currencyChf);
        m.put(MarketsCurrencyEnum.CZK, StringIds.currencyCzk);
        m.put(MarketsCurrencyEnum.DKK, StringIds.currencyDkk);
        m.put(MarketsCurrencyEnum.RUB, StringIds.currencyRub);
        m.put(MarketsCurrencyEnum.BGN, StringIds.currencyBgn);
        m.put(MarketsCurrencyEnum.HRK, StringIds.currencyHrk);
        m.put(MarketsCurrencyEnum.CNY, StringIds.currencyCny);
        m.put(MarketsCurrencyEnum.LKR, StringIds.currencyLkr);
        m.put(MarketsCurrencyEnum.COP, StringIds.currencyCop);
        CURRENCIES = Collections.unmodifiableMap(m);
        // Only a subset of the currencies is offered for selection, in this order
        CURRENCIES_LIST = Collections.unmodifiableList(Arrays.asList(
            MarketsCurrencyEnum.USD,
            MarketsCurrencyEnum.EUR,
            MarketsCurrencyEnum.JPY,
            MarketsCurrencyEnum.GBP,
            MarketsCurrencyEnum.CAD,
            MarketsCurrencyEnum.PLN));
    }

    /**
     * Return the MarketsCurrencyEnum from specific key.
     *
     * @return MarketsCurrencyEnum corresponding to the supplied key, or USD if none matches
     */
    @Override
    public MarketsCurrencyEnum fromName(String key) {
        // Only the six listed currencies are searched, and the comparison ignores case. For
        // example, "eur" returns EUR, while "AED" falls through to USD even though AED has an
        // entry in the map.
        for (MarketsCurrencyEnum value : CURRENCIES_LIST) {
            // equalsIgnoreCase returns false for a null argument, so a null key matches nothing
            // and ends at the USD fallback.
            if (value.name().equalsIgnoreCase(key)) {
                return value;
            }
        }
        // USD is also returned for empty or unknown keys, so a caller cannot tell a real USD match
        // from a miss.
        return MarketsCurrencyEnum.USD;
    }

    /**
     * @return Map of currencies
     */
    @Override
    public Map<MarketsCurrencyEnum, Integer> getCurrencies() {
        // Returns the same read-only map on each call, with all 26 entries.
        return CURRENCIES;
    }

    /**
     * @return List of currencies
     */
    @Override
    public List<MarketsCurrencyEnum> getCurrenciesList() {
        // Returns the same six-item read-only list on each call, in the order USD, EUR, JPY, GBP,
        // CAD, PLN.
        return CURRENCIES_LIST;
    }

}
