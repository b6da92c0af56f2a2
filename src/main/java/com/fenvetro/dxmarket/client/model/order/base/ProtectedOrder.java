package com.fenvetro.dxmarket.client.model.order.base;

/**
 * An order that can carry the trade-guard insurance. The offer and the price are LongDecimals;
 * the offer is NaN or zero when the instrument has none.
 */
public abstract class ProtectedOrder {

    public abstract long getInsuranceOffer();

    public abstract long getInsurancePrice();

    /**
     * Whether the user chose to insure this order.
     */
    public abstract boolean isInsuranceEnabled();

    /**
     * When the insurance of the resulting position ends, in epoch millis.
     */
    public abstract long getInsuranceExpiration();
}
