/*
 * Supplies the texts the order editor shows when a field fails validation. There is one message
 * per checked field: price, trail offset, quantity and its increment, and the price or offset of
 * attached and protection take-profit and stop-loss legs. Unit and comparison words are supplied
 * so that the limit can be written into a message.
 */
package com.fenvetro.dxmarket.client.model.order.base.i18n;

/**
 * The texts of the order editor's validation errors and the words they are built from.
 */
public interface OrderErrorStringProvider {

    String priceError(boolean trailing);

    String trailOffsetError();

    String quantityError();

    String quantityIncrementError();

    String attachTakeProfitPriceError(boolean trailing);

    String attachTakeProfitOffsetError();

    String attachStopLossPriceError(boolean trailing);

    String attachStopLossOffsetError();

    String protectTakeProfitPriceError(boolean trailing);

    String protectTakeProfitOffsetError();

    String protectStopLossPriceError(boolean trailing);

    String protectStopLossOffsetError();

    String plAmount();

    String pips();

    String points();

    String lessThan();

    String lessOrEqualThan();

    String moreThan();

    String moreOrEqualThan();

    String atLeast();
}
