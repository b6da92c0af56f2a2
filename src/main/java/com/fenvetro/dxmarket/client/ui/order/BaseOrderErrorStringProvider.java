/*
 * Supplies the localized messages for order validation errors, reading each one from the Android
 * string resources of the context given at construction. Every attach and protect price error goes
 * through priceError. Trail, attach and protect offset errors all go through offsetError, so a
 * subclass that overrides either of those two methods changes every matching variant at once. The
 * other methods return comparison words and unit labels (pips, points, P/L amount) as separate
 * strings for callers to assemble into a full message.
 */
package com.fenvetro.dxmarket.client.ui.order;

import android.content.Context;

import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;

import app.resources.StringIds;

/**
 * A {@link OrderErrorStringProvider} class that reads the returned strings from the context resources.
 */
public class BaseOrderErrorStringProvider implements OrderErrorStringProvider {
    /**
     * Set once in the constructor; each getter resolves its string through it on every call, and
     * nothing is cached.
     */
    private final Context context;

    public BaseOrderErrorStringProvider(Context context) {
        this.context = context;
    }

    @Override
    public String priceError(boolean trailing) {
        // The flag does not select a different resource here, so trailing and non-trailing price
        // errors share one message unless a subclass overrides this method.
        return context.getString(StringIds.order_error_price);
    }

    /**
     * Not part of the interface, but it is the shared source for every offset message below, which
     * makes it the single override point for all of them.
     */
    protected String offsetError() {
        return context.getString(StringIds.order_error_offset);
    }

    @Override
    public String trailOffsetError() {
        return offsetError();
    }

    @Override
    public String quantityError() {
        return context.getString(StringIds.order_error_quantity);
    }

    @Override
    public String quantityIncrementError() {
        return context.getString(StringIds.order_error_quantity_increment);
    }

    @Override
    public String attachTakeProfitPriceError(boolean trailing) {
        return priceError(trailing);
    }

    @Override
    public String attachTakeProfitOffsetError() {
        return offsetError();
    }

    @Override
    public String attachStopLossPriceError(boolean trailing) {
        return priceError(trailing);
    }

    @Override
    public String attachStopLossOffsetError() {
        return offsetError();
    }

    @Override
    public String protectTakeProfitPriceError(boolean trailing) {
        return priceError(trailing);
    }

    @Override
    public String protectTakeProfitOffsetError() {
        return offsetError();
    }

    @Override
    public String protectStopLossPriceError(boolean trailing) {
        return priceError(trailing);
    }

    @Override
    public String protectStopLossOffsetError() {
        return offsetError();
    }

    @Override
    public String plAmount() {
        return context.getString(StringIds.order_error_pl_amount);
    }

    @Override
    public String pips() {
        return context.getString(StringIds.order_error_pips);
    }

    @Override
    public String points() {
        return context.getString(StringIds.order_error_points);
    }

    /**
     * Exposes the context so subclasses can resolve further strings of their own.
     */
    protected Context getContext() {
        return context;
    }

    @Override
    public String lessThan() {
        return context.getString(StringIds.order_error_less_than);
    }

    @Override
    public String lessOrEqualThan() {
        return context.getString(StringIds.order_error_less_or_equal_than);
    }

    @Override
    public String moreThan() {
        return context.getString(StringIds.order_error_more_than);
    }

    @Override
    public String moreOrEqualThan() {
        return context.getString(StringIds.order_error_more_or_equal_than);
    }

    @Override
    public String atLeast() {
        return context.getString(StringIds.order_error_at_least);
    }
}
