/*
 * Static helpers that look up a trading account by platform id in the AccountLO trading account
 * list and build labels and currency data from it. When the id is empty or matches no account,
 * most lookups fall back to the session account from app.getAccount(), or to an EMPTY sentinel.
 * getManageAccount is the shared lookup behind the currency helpers.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.util.Log;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.StringIds;

public class ManageAccountUtils {
	/**
	 * CFD and spread betting labels come from the localization service, with the bundled string as
	 * the default. The share dealing label uses getTextForKey with no default. Any other type,
	 * including null, gets an empty string.
	 */
	public static String getAccountType(TradingAccountInstrumentTypeEnum instrumentTypeEnum, CosmosApplication app) {
		if (instrumentTypeEnum == TradingAccountInstrumentTypeEnum.CFD) {
			return app.getLocalizationService()
					.getTextWithDefault("ma_account_type_cfd", app.getString(StringIds.ma_account_type_cfd));
		} else if (instrumentTypeEnum == TradingAccountInstrumentTypeEnum.SPREAD_BETTING) {
			return app.getLocalizationService()
					.getTextWithDefault("ma_account_type_spread_betting", app.getString(StringIds.ma_account_type_spread_betting));
		} else if (ManageAccountUtils.isSDInstrumentType(instrumentTypeEnum)) {
			return app.getLocalizationService().getTextForKey("ma_account_type_share_dealing");
		} else {
			// if another type of instrument - returns empty string
			return "";
		}
	}

	public static String getCurrencyFormatPattern(CosmosApplication app, String platformAccountId) {
		ManageAccountsTO manageAccountsTO = getManageAccount(app, platformAccountId);
		// EMPTY means the id was empty or not found, so the session account's pattern is used
		// instead.
		if (manageAccountsTO.equals(ManageAccountsTO.EMPTY)) {
			return app.getAccount().getCurrencyFormatPattern();
		} else {
			return manageAccountsTO.getCurrencyFormatPattern();
		}
	}

	public static String getAccountCurrencySymbol(CosmosApplication app, String platformAccountId) {
		// Starts from the session account's symbol. A matching trading account's currency sign
		// replaces it; an empty id or no match keeps it.
		String symbol = getCurrencySymbol(app.getAccount()); // account currency symbol
		AccountLO accountLO = AccountLO.getInstance(app.getRegistry());
		ListTO<ManageAccountsTO> manageAccounts = accountLO.getAccounts().geTradingAccounts();
		if (!platformAccountId.isEmpty()) {
			for (int i = 0; i < manageAccounts.size(); i++) {
				ManageAccountsTO manageAccountsTO = manageAccounts.get(i);
				if (platformAccountId.equals(manageAccountsTO.getPlatformAccountId())) {
					symbol = manageAccountsTO.getCurrency().getCurrencySign();
					break;
				}
			}
		}
		return symbol;
	}

	/**
	 * Strips the first "%priceValue%" from the format pattern and keeps the text around it. For
	 * the pattern "$%priceValue%", i is 1 and the cut ends at 13, the pattern length, so the
	 * result is "$". A pattern without the placeholder gives an empty string.
	 */
	private static String getCurrencySymbol(AccountTO account) {
		String pattern = account.getCurrencyFormatPattern();
		String searchedString = "%priceValue%";
		int i = pattern.indexOf(searchedString);
		int updatedIndexPosition = i + searchedString.length();
		if (i < 0) {
			return "";
		}
		return pattern.substring(0, i) + pattern.substring(updatedIndexPosition);
	}

	public static CurrencyTO getCurrencyTO(CosmosApplication app, String platformAccountId) {
		// CurrencyTO.EMPTY is returned when no trading account matches the id.
		CurrencyTO currencyTO = CurrencyTO.EMPTY;
		ManageAccountsTO manageAccountsTO = getManageAccount(app, platformAccountId);
		if (manageAccountsTO.equals(ManageAccountsTO.EMPTY)) {
			return currencyTO;
		} else {
			currencyTO = manageAccountsTO.getCurrency();
		}
		return currencyTO;
	}

	/**
	 * Linear scan in list order in which the first matching platform id wins, so duplicate ids
	 * resolve to the earliest entry. An empty id or no match returns ManageAccountsTO.EMPTY.
	 */
	public static ManageAccountsTO getManageAccount(CosmosApplication app, String platformAccountId) {
		ManageAccountsTO currencyAccountManage = ManageAccountsTO.EMPTY;
		AccountLO accountLO = AccountLO.getInstance(app.getRegistry());
		ListTO<ManageAccountsTO> accountsTOS = accountLO.getAccounts().geTradingAccounts();
		if (!platformAccountId.isEmpty()) {
			for (int i = 0; i < accountsTOS.size(); i++) {
				ManageAccountsTO manageAccountsTO = accountsTOS.get(i);
				if (platformAccountId.equals(manageAccountsTO.getPlatformAccountId())) {
					currencyAccountManage = manageAccountsTO;
					break;
				}
			}
		} else {
			return ManageAccountsTO.EMPTY;
		}
		return currencyAccountManage;
	}

	public static MarketsCurrencyEnum getMarketsCurrencyEnum(CosmosApplication app, String platformAccountId) {
		ManageAccountsTO manageAccountsTO = getManageAccount(app, platformAccountId);
		if (manageAccountsTO.equals(ManageAccountsTO.EMPTY)) {
			// With no matching trading account, the currency comes from the session account's
			// currency code.
			return app.getCurrencies().fromName(app.getAccount().getCurrencyCode());
		} else {
			return app.getCurrencies().fromName(manageAccountsTO.getCurrency().getCurrencyName());
		}
	}

	/**
	 * Builds "<instrument label> - <account type name>" for the account whose id equals the
	 * login's trading account id. For example, a CFD REAL account gives the CFD label, then " -
	 * REAL". When nothing matches, or a NullPointerException is thrown and caught, the result
	 * stays "UNDEFINED".
	 */
	public static String getTradingAccountName(CosmosApplication app) {
		String tradingAccountType = TradingAccountTypeEnum.UNDEFINED.name();
		ListTO<ManageAccountsTO> manageAccounts = AccountLO.getInstance(app.getRegistry()).getAccounts().geTradingAccounts();
		try {
			ManageAccountsTO currentTradingAccount = null;
			for (int i = 0; i < manageAccounts.size(); i++) {
				ManageAccountsTO manageAccountsTO = manageAccounts.get(i);
				// equals is called on each listed account's id, so a null id in the list throws,
				// which is caught below and ends the search.
				if (manageAccountsTO.getPlatformAccountId()
						.equals(app.getLoginInfo().getTradingAccountId())) {
					currentTradingAccount = manageAccountsTO;
					break;
				}
			}
			if (currentTradingAccount != null) {
				tradingAccountType = getAccountType(currentTradingAccount.getTradingAccountInstrumentType(), app)
						+ " - " + currentTradingAccount.getTradingAccountType().name();
			}
		} catch (NullPointerException e) {
			Log.e(ManageAccountUtils.class.getSimpleName(), "Could not define the account name!");
		}
		return tradingAccountType;
	}

	public static boolean isCurrentAccount(CosmosApplication app, ManageAccountsTO account) {
		// Uses the same session-code comparison that AccountTypeAdapter uses to hide the switch
		// button.
		return app.getAccount().getAccountCode().equals(account.getPlatformAccountId());
	}

	public static boolean isSDInstrumentType(TradingAccountInstrumentTypeEnum type) {
		return type == TradingAccountInstrumentTypeEnum.SHARE_DEALING;
	}
}
