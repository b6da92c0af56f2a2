package com.fenvetro.dxmobile.cosmos.ui.leverage;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;

/**
 * A row of the leverage list: the leverage, the row type (LeverageAdapter's settings, sign-up or
 * footer), whether it is selected and may be changed, and what the example amounts use (currency
 * sign, sample multiplier).
 */
public class LeverageItemWrapper {
    private final LeverageItemTO item;
    private final int type;
    private boolean selected;
    private boolean modifiable = true;
    private String currencySign = "";
    private int sampleMultiplier;

    public LeverageItemWrapper(LeverageItemTO item, int type) {
        this.item = item;
        this.type = type;
    }

    public LeverageItemTO getItem() {
        return item;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setIsModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public int getSampleMultiplier() {
        return sampleMultiplier;
    }

    public void setSampleMultiplier(int sampleMultiplier) {
        this.sampleMultiplier = sampleMultiplier;
    }
}
