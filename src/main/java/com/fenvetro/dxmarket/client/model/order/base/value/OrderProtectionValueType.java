package com.fenvetro.dxmarket.client.model.order.base.value;

/**
 * The unit a stop-loss or take-profit is shown and entered in: the rate itself (DEFAULT), pips
 * from the current rate, money, or percent of the required margin.
 */
public enum OrderProtectionValueType {
    DEFAULT,
    PIPS,
    MONEY,
    PERCENT
}
