package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.BindingColors;
import app.resources.StringIds;

import java.text.SimpleDateFormat;

/**
 * Orders utils
 */
public class OrderUtils {

    /**
     * Throws ClassCastException unless the application context is a DXMarketApplication.
     */
    private static DXMarketApplication getApp(Context context) {
        return (DXMarketApplication) context.getApplicationContext();
    }

    public static int getOrderSideColor(Context context, OrderTO order) {
        // The sign of the size selects the side; a zero size counts as buy.
        return LongDecimal.toDouble(order.getSize()) >= 0 ? context.getResources().getColor(BindingColors.positive) : context.getResources().getColor(BindingColors.negative);
    }

    public static String getOrderSideString(Context context, OrderTO order) {
        return LongDecimal.toDouble(order.getSize()) >= 0 ? context.getResources().getString(StringIds.order_side_buy) : context.getResources().getString(StringIds.order_side_sell);
    }

    public static CharSequence formatTime(Context context, long time) {
        // 0 means no time; an em dash is shown instead.
        if (time == 0) return "\u2014";
        // A new instance per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat sd = new SimpleDateFormat("dd.MM HH:mm");
        String s = sd.format(time);
        SpannableString result = new SpannableString(s);
        // Characters 0–5 are the "dd.MM" part and the rest is " HH:mm". For example, "05.03 14:20"
        // splits into "05.03" and " 14:20".
        result.setSpan(new ForegroundColorSpan(context.getResources().getColor(BindingColors.order_date_text)), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        result.setSpan(new ForegroundColorSpan(context.getResources().getColor(BindingColors.order_time_text)), 5, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Format price of related order
     *
     * @param order   order to format, if it is {@link OrderTO#EMPTY}, empty string will be set
     * @param holder  helper to explain how to format price
     * @param textView text view to format
     */
    public static void formatAttachedOrder(OrderTO order, PriceTextHelper holder, TextView textView, InstrumentTO instrument) {
        formatAttachedOrder(order, holder, textView, instrument, "");
    }

    public static void formatAttachedOrder(OrderTO order, PriceTextHelper holder, TextView textView, InstrumentTO instrument, String emptyText) {
        // The EMPTY order shows emptyText, which is "" in the four-argument overload.
        if (order.equals(OrderTO.EMPTY)) {
            textView.setText(emptyText);
        } else {
            holder.updatePrice(textView, instrument, null, order.getPrice(), getOrderPriceSuffix(order));
        }
    }

    /**
     * Returns price suffix to be appended after price showing. Suffix depends on order:
     *
     * @param order order to get suffix for
     * @return price suffix or null
     */
    public static String getOrderPriceSuffix(OrderTO order) {
        // Only a trailing-stop order with a non-NaN price gets the "T" suffix. null means no
        // suffix.
        if (!LongDecimal.isNaN(order.getPrice())) {
            if (order.getType().equals(OrderTypeEnum.TRAIL_STOP)) {
                return "T";
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
