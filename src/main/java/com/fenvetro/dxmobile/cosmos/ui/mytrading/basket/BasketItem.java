package com.fenvetro.dxmobile.cosmos.ui.mytrading.basket;

/**
 * One instrument of a basket as its legend shows it: the colour and the description.
 */
public class BasketItem {
    private final int basketColor;
    private final String basketInstrumentName;

    public BasketItem(int basketColor, String basketInstrumentName) {
        this.basketColor = basketColor;
        this.basketInstrumentName = basketInstrumentName;
    }

    public int getBasketColor() {
        return basketColor;
    }

    public String getBasketInstrumentName() {
        return basketInstrumentName;
    }
}
