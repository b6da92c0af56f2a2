/*
 * Keeps, as a data holder, the withdrawal method type chosen while adding a method, through a
 * plain getter and setter.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * The type of withdrawal method being added; null until one is chosen.
 */
public class AddMethodDataHolder extends DataHolder {

    private WithdrawalMethodEnum chosenMethodType;

    public AddMethodDataHolder(DXMarketApplication app) {
        super(app);
    }

    public WithdrawalMethodEnum getChosenMethodType() {
        return chosenMethodType;
    }

    public void setChosenMethodType(WithdrawalMethodEnum chosenMethodType) {
        this.chosenMethodType = chosenMethodType;
    }

    /**
     * Returns the holder to its unchosen state, so getChosenMethodType gives null again, as it
     * does before any choice.
     */
    @Override
    public void clear() {
        chosenMethodType = null;
    }
}
