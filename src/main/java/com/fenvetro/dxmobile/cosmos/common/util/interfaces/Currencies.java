package com.fenvetro.dxmobile.cosmos.common.util.interfaces;

import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;

import java.util.List;
import java.util.Map;

/**
 * The currencies a brand offers: labels for every supported currency and the selectable subset.
 */
public interface Currencies {

    MarketsCurrencyEnum fromName(String key);

    Map<MarketsCurrencyEnum, Integer> getCurrencies();

    List<MarketsCurrencyEnum> getCurrenciesList();
}
