/*
 * Holds the deposit amount options and limits for the deposit amounts screen, from one of two
 * sources: a flat option list with default, min and max set directly, or per-account maps keyed by
 * account id. When the deposit amounts map equals MapTO.EMPTY, getters use the flat values.
 * Otherwise they look up the account in tradingAccountId, or the current account's code when that
 * id is empty. The ATM options map supplies the option lists and the deposit amounts map supplies
 * the rounded limits. It also keeps the last tapped amount, which is reset each time it is read.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.amounts;

import android.text.TextUtils;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.dataholders.WatchableDataHolder;
import com.fenvetro.dxmobile.markets.api.deposit.AtmOptionTO;
import com.fenvetro.dxmobile.markets.api.deposit.RoundedDepositAmountsTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.StringIds;

public class DepositAmountsDataHolder extends WatchableDataHolder {

    /**
     * defaultAmount, maxAmount and minAmount are returned only while the per-account deposit
     * amounts map is MapTO.EMPTY.
     */
    private int defaultAmount;
    private ListTO depositAmounts;
    private int maxAmount;
    private int minAmount;
    // last selected deposit amount, reset to the default value each time it is read
    private String lastSelectedPosition  = getApp().getString(StringIds.defaultSelectedPosition);

    /**
     * Values are cast to ListTO on lookup; the other map's values are cast to
     * RoundedDepositAmountsTO.
     */
    private MapTO tradingAccountsAtmOptions;
    private MapTO tradingAccountsDepositAmounts;
    /**
     * An empty id means the current account's code is used for lookups; the controller clears it
     * in onStop.
     */
    private String tradingAccountId;

    /**
     * Field initializers, including the one for lastSelectedPosition that calls getApp(), run
     * right after super(app) and before these assignments.
     */
    public DepositAmountsDataHolder(DXMarketApplication app) {
        super(app);
        depositAmounts = ListTO.EMPTY;
        tradingAccountsDepositAmounts = tradingAccountsAtmOptions = MapTO.EMPTY;
        tradingAccountId = "";
    }

    public void clearTradingAccountId() {
        tradingAccountId = "";
    }

    private ListTO getAccountAtmOptionsList() {
        // Which source is used depends on the deposit amounts map, not on the ATM options map. A
        // null lookup becomes ListTO.EMPTY, which makes depositAmountsScreenAvailable return
        // false.
        ListTO atmOptions = (isEmptyTradingAccountsDepositAmounts()) ?
                getDepositAmounts() :
                (ListTO) tradingAccountsAtmOptions.get((TextUtils.isEmpty(tradingAccountId)) ?
                        getApp().getAccount().getAccountCode() :
                        tradingAccountId);
        return (atmOptions == null) ? ListTO.EMPTY : atmOptions;
    }

    private RoundedDepositAmountsTO getAccountDepositAmounts() {
        String accountId = (TextUtils.isEmpty(tradingAccountId)) ?
                getApp().getAccount().getAccountCode() :
                tradingAccountId;
        // An account missing from the map yields RoundedDepositAmountsTO.EMPTY.
        RoundedDepositAmountsTO amounts = (isEmptyTradingAccountsDepositAmounts()) ?
                RoundedDepositAmountsTO.EMPTY :
                (RoundedDepositAmountsTO) tradingAccountsDepositAmounts.get(accountId);
        return (amounts == null) ? RoundedDepositAmountsTO.EMPTY : amounts;
    }

    /**
     * Compares against the shared EMPTY constant with equals rather than by size. A null map
     * returns false, so getters then take the per-account path.
     */
    private boolean isEmptyTradingAccountsDepositAmounts() {
        return tradingAccountsDepositAmounts != null &&
                MapTO.EMPTY.equals(tradingAccountsDepositAmounts);
    }

    public boolean depositAmountsScreenAvailable() {
        return !getAccountAtmOptionsList().isEmpty();
    }

    public int getDefaultAmount() {
        return isEmptyTradingAccountsDepositAmounts() ?
                defaultAmount : getAccountDepositAmounts().getDefaultAmount();
    }

    /**
     * A position equal to the list size returns AtmOptionTO.EMPTY for the extra cell the adapter
     * adds. With 4 options, positions 0 to 3 are real options and position 4 is EMPTY.
     */
    public AtmOptionTO getDepositAmount(int position) {
        AtmOptionTO atmOptionTO;

        if (MapTO.EMPTY.equals(tradingAccountsDepositAmounts)) {
            atmOptionTO = position == getDepositAmounts().size() ?
                    AtmOptionTO.EMPTY :
                    (AtmOptionTO) getDepositAmounts().get(position);
        } else {
            ListTO atmOptions = getAccountAtmOptionsList();
            atmOptionTO = (position == atmOptions.size()) ?
                    AtmOptionTO.EMPTY :
                    (AtmOptionTO) atmOptions.get(position);
        }
        return atmOptionTO;
    }

    public ListTO getDepositAmounts() {
        return depositAmounts;
    }

    /**
     * Counts the account-resolved list; the adapter adds one more cell on top of this.
     */
    public int getDepositAmountsSize() {
        return getAccountAtmOptionsList().size();
    }

    /**
     * Works as read-once: the first call returns the stored value and resets it to the default
     * string, so a second call returns the default.
     */
    public String getLastSelectedPosition() {
        String tempPosition = lastSelectedPosition;
        lastSelectedPosition = getApp().getString(StringIds.defaultSelectedPosition);
        return tempPosition;
    }

    public int getMaxAmount() {
        return isEmptyTradingAccountsDepositAmounts() ?
                maxAmount : getAccountDepositAmounts().getMaxAmount();
    }

    public int getMinAmount() {
        return isEmptyTradingAccountsDepositAmounts() ?
                minAmount : getAccountDepositAmounts().getMinAmount();
    }

    public String getTradingAccountId() {
        return tradingAccountId;
    }

    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setDepositAmounts(ListTO depositAmounts) {
        this.depositAmounts = depositAmounts;
    }

    /**
     * Saves the last selected deposit amount; an empty value is stored as the zero amount string.
     * @param lastSelectedPosition last selected deposit amount
     */
    public void setLastSelectedPosition(String lastSelectedPosition) {
        this.lastSelectedPosition = TextUtils.isEmpty(lastSelectedPosition) ?
                getApp().getString(StringIds.zeroAmount) : lastSelectedPosition;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setTradingAccountId(String tradingAccountId) {
        this.tradingAccountId = tradingAccountId;
    }

    public void setTradingAccountsAtmOptions(MapTO tradingAccountsAtmOptions) {
        this.tradingAccountsAtmOptions = tradingAccountsAtmOptions;
    }

    public void setTradingAccountsDepositAmounts(MapTO tradingAccountsDepositAmounts) {
        this.tradingAccountsDepositAmounts = tradingAccountsDepositAmounts;
    }

    /**
     * The cast assumes the application passed to the constructor is a CosmosApplication.
     */
    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }
}
