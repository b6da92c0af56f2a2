/*
 * Static helpers that compare positions, write an order's size and price into a TextView, and pick
 * side labels, colors and typefaces. The side, color and typeface choices follow the signs of
 * quantities, profit or loss, and price change. Prices and quantities arrive as
 * LongDecimal-encoded longs and are converted to doubles, or compared through LongDecimal, before
 * any sign test.
 */
package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.BindingColors;
import app.resources.StringIds;

/**
 * Utils for PositionTO
 *
 */
public class PositionUtils {

    /**
     * Absolute percentage change above which resolveTypeface turns bold: exactly 10 stays regular,
     * while 10.5 or -10.5 is bold.
     */
    public static final int CHANGE_PRICE_PERCENTAGE_WARNING_VALUE = 10;

    public static boolean equals(PositionTO a, PositionTO b) {
        // Uses b's account, code and symbol, so b's instrument must be non-null.
        return equals(a, b.getAccountId(), b.getCode(), b.getInstrument().getSymbol());
    }

    public static boolean equals(PositionTO a, int account, String code, String symbol) {
        // Code and account must match exactly, while the symbol ignores case, so "eurusd" matches
        // "EURUSD".
        return a.getCode().equals(code) &&
                a.getInstrument().getSymbol().equalsIgnoreCase(symbol) &&
                a.getAccountId() == account;
    }

    public static void formatOrder(OrderTO order, PriceTextHelper holder, TextView textView) {
        formatOrder(order, holder, textView, false);
    }

    /**
     * Format order of position
     *
     * @param order       order to format, if it is {@link com.fenvetro.dxmarket.api.order.OrderTO#EMPTY}, empty string will be set
     * @param holder      helper to explain how to format price
     * @param textView    text view to format
     * @param showAtFront true to put a space after the "@" sign, false otherwise
     */
    public static void formatOrder(OrderTO order, PriceTextHelper holder, TextView textView, boolean showAtFront) {
        // The prefix is the formatted size plus "@" or "@ "; a size formatted as "100" gives "100@
        // " when showAtFront is true.
        formatOrder(order, holder, textView, order.formatSize(order.getSize()) + (showAtFront ? "@ " : "@"));
    }

    /**
     * Format order of position
     *
     * @param order    order to format, if it is {@link com.fenvetro.dxmarket.api.order.OrderTO#EMPTY}, empty string will be set
     * @param holder   helper to explain how to format price
     * @param textView text view to format
     * @param prefix   string to be append at front of formatted order
     */
    public static void formatOrder(OrderTO order, PriceTextHelper holder, TextView textView, String prefix) {
        // Any order equal to EMPTY clears the view instead of showing a price.
        if (order.equals(OrderTO.EMPTY)) {
            textView.setText("");
        } else {
            // The suffix from OrderUtils is "T" for a trailing stop with a price, and null
            // otherwise.
            holder.updatePrice(textView, order.getInstrument(), prefix, order.getPrice(), OrderUtils.getOrderPriceSuffix(order));
        }
    }

    public static String getSideString(Context context, PositionTO position) {
        // Only a negative quantity is short, so zero counts as long.
        return LongDecimal.toDouble(position.getQuantity()) < 0 ?
                context.getResources().getString(StringIds.position_side_short) : context.getResources().getString(StringIds.position_side_long);
    }

    public static int getSideColor(Context context, PositionTO position) {
        return LongDecimal.toDouble(position.getQuantity()) < 0 ? context.getResources().getColor(BindingColors.negative) : context.getResources().getColor(BindingColors.positive);
    }

    public static int getFplColor(Context context, long pl) {
        // Values comparing below 1L are colored negative and all others positive; unlike
        // newFplColor, there is no neutral case.
        return LongDecimal.compare(pl, 1L) < 0 ? context.getResources().getColor(BindingColors.negative) : context.getResources().getColor(BindingColors.positive);
    }

    public static String getDescriptionString(Context context, PositionTO position) {
        return getSideString(context, position) + " " + position.formatQuantity(position.getQuantity());
    }

    public static int newFplColor(Context context, long pl){
        // Only the results -1 and 1 are matched, so any other compare result, including 0, gets
        // the neutral color.
        switch (LongDecimal.compare(pl, 1L)) {
            case -1: return context.getResources().getColor(BindingColors.negative);
            case 1: return context.getResources().getColor(BindingColors.positive);
            default: return context.getResources().getColor(BindingColors.neutral);
        }
    }

    public static double getChangeQuantityPercentage(PositionTO position) {
        double currentPrice = LongDecimal.toDouble(position.getCurrentPrice());
        double entryPrice = LongDecimal.toDouble(position.getPrice());
        // With entry 100 and current 110, (110 - 100) / 100 * 100 gives 10.0; a zero or NaN entry,
        // or a NaN current price, gives 0.
        return ((entryPrice != 0) && !Double.isNaN(entryPrice) && !Double.isNaN(currentPrice)) ?
                ((currentPrice - entryPrice) / entryPrice) * 100 : 0;
    }

    public static void updatePositionAmountViews(Context context, TextView posSide, TextView posQuantity, PositionTO position, double amount) {
        // Side and color follow the amount argument, not the position's quantity, while the
        // quantity text comes from the position; amount -5 gives the short label and the
        // short_amount color on both views.
        boolean isShort = amount < 0;
        posSide.setText( isShort ? StringIds.position_side_short : StringIds.position_side_long);
        posQuantity.setText(position.formatQuantity(position.getQuantity()));
        int color = isShort? context.getResources().getColor(BindingColors.short_amount) : context.getResources().getColor(BindingColors.long_amount);
        posSide.setTextColor(color);
        posQuantity.setTextColor(color);
    }

    public static void updateView(TextView view, PositionTO position) {
        Context context = view.getContext();
        double percentage = getChangeQuantityPercentage(position);
        // String.format without a locale uses the default locale's decimal separator; 10.456 gives
        // "10.46%".
        view.setText(String.format("%.2f", percentage) + "%");
        view.setTextColor(resolveChangePricePercentageTextColor(percentage, context));
        view.setTypeface(resolveTypeface(percentage));
    }

    private static int resolveChangePricePercentageTextColor(double percentage, Context context) {
        int color;
        // Zero, including the 0 fallback for unusable prices, gets change_none.
        if (percentage > 0) {
            color = context.getResources().getColor(BindingColors.change_up);
        } else if (percentage < 0) {
            color = context.getResources().getColor(BindingColors.change_down);
        } else {
            color = context.getResources().getColor(BindingColors.change_none);
        }
        return color;
    }

    private static Typeface resolveTypeface(double percentage) {
        return Math.abs(percentage) > CHANGE_PRICE_PERCENTAGE_WARNING_VALUE ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

}
