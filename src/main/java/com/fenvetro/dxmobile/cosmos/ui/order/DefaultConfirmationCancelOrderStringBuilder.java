/*
 * Builds the text shown before a user confirms cancelling an order. getConfirmationString casts
 * the item to OrderTO and branches on CosmosUtils.isSBInstrument. For SB instruments it fills a
 * localized template through the localization service and passes a bundled string as the default.
 * For any other instrument it appends type, side, quantity, instrument name and price into the
 * caller's builder. Both branches treat a size of zero or more as a buy, and both show the
 * quantity as lot size times the absolute size, formatted at the order's size precision.
 */
package com.fenvetro.dxmobile.cosmos.ui.order;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.order.OrderStringBuilderHelper;
import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.QuantityFormatter;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;

public class DefaultConfirmationCancelOrderStringBuilder extends ConfirmationStringBuilder {
    /**
     * Gives access to bundled strings, the localization service and the account; the constructor
     * casts app to it, so an app of another type fails with ClassCastException on construction.
     */
    private CosmosApplication cosmosApplication;

    public DefaultConfirmationCancelOrderStringBuilder(Object item, DXMarketApplication app) {
        super(item);
        cosmosApplication = (CosmosApplication) app;
    }

    /**
     * Fallback text for the SB template, chosen by the same branches as getLocalizationsKey so
     * that key and fallback always describe the same case; any type besides STOP and LIMIT yields
     * an empty string.
     */
    private String getLocalLocalizationsValue(OrderTO order){
        return OrderTypeEnum.STOP == order.getType()
                ? isOrderBuy(order)
                    ? cosmosApplication.getString(StringIds.cancelOrderStopBuy)
                    : cosmosApplication.getString(StringIds.cancelOrderStopSell)
                : OrderTypeEnum.LIMIT == order.getType()
                    ? isOrderBuy(order)
                        ? cosmosApplication.getString(StringIds.cancelOrderLimitBuy)
                        : cosmosApplication.getString(StringIds.cancelOrderLimitSell)
                    : "";
    }

    /**
     * Localization key paired with getLocalLocalizationsValue; if a branch is added here, add it
     * there too, or the key and its fallback will disagree.
     */
    private String getLocalizationsKey(OrderTO order) {
        return OrderTypeEnum.STOP == order.getType()
                ? isOrderBuy(order)
                    ? "mobile_sb_cancel_order_stop_buy"
                    : "mobile_sb_cancel_order_stop_sell"
                : OrderTypeEnum.LIMIT == order.getType()
                    ? isOrderBuy(order)
                        ? "mobile_sb_cancel_order_limit_buy"
                        : "mobile_sb_cancel_order_limit_sell"
                    : "";

    }

    /**
     * A size of zero counts as a buy; only negative sizes are sells.
     */
    private boolean isOrderBuy(OrderTO order) {
        return LongDecimal.toDouble(order.getSize()) >= 0;
    }

    public CharSequence getConfirmationFXString(OrderTO order, CharSequenceBuilder sb) {
        OrderStringBuilderHelper builderHelper = (OrderStringBuilderHelper) getBuilderHelper();

        // The helper's codes (OrderStringHelperBase): 1 limit, 6 trailing stop, 8 stop; any other
        // type falls through to 0, the market.
        String orderType = builderHelper.getOrderTypeString(
                OrderTypeEnum.LIMIT == order.getType()
                        ? 1
                        : OrderTypeEnum.TRAIL_STOP == order.getType()
                                ? 6
                                : OrderTypeEnum.STOP == order.getType()
                                        ? 8
                                        : 0);

        String buySell = null;
        double size = LongDecimal.toDouble(order.getSize());
        // Same sign rule as isOrderBuy, written inline.
        if (size >= 0) {
            buySell = builderHelper.getBuyCapital();
        } else {
            buySell = builderHelper.getSellCapital();
        }

        // The shown quantity is lots times lot size: size -2.5 with lot size 1000 shows as a 2500
        // sell.
        double lotSize = LongDecimal.toDouble(order.getInstrument().getLotSize());
        int sizePrecision = order.getSizePrecision();
        // Appends in the form "type side quantity name @ price"; the price comes from
        // LongDecimal.toString rather than from the size-precision formatting used for the
        // quantity.
        sb.append(orderType)
                .append(" ")
                .append(buySell)
                .append(" ")
                .append(QuantityFormatter.formatQuantity(
                        PriceUtils.formatNumberToString(lotSize * Math.abs(size), sizePrecision)
                ))
                .append(" ")
                .append(TextUtils.getInstrumentDisplayName(order.getInstrument()))
                .append(" @ ")
                .append(LongDecimal.toString(order.getPrice()));

        // The text is appended after whatever sb already holds, so callers pass a fresh builder
        // for each message.
        return sb.toCharSequence();
    }

    /**
     * Does not use a builder; all text comes back from the localization service.
     */
    public CharSequence getConfirmationSBString(OrderTO order) {
        double size = LongDecimal.toDouble(order.getSize());

        double lotSize = LongDecimal.toDouble(order.getInstrument().getLotSize());
        int sizePrecision = order.getSizePrecision();
        String strQty = QuantityFormatter.formatQuantity(
                PriceUtils.formatNumberToString(lotSize * Math.abs(size), sizePrecision)
        );
        String key = getLocalizationsKey(order);
        String localLocalizationsValue = getLocalLocalizationsValue(order);

        // The argument array is positional: quantity, instrument name, price, quantity again, the
        // account currency code and the pip size. Templates use these slots, so their order must
        // not change. For order types other than STOP and LIMIT, both the key and the default are
        // empty.
        return cosmosApplication.getLocalizationService().getFormattedTextWithDefaultForKey(
                key,
                new String[]{
                        strQty,
                        TextUtils.getInstrumentDisplayName(order.getInstrument()),
                        LongDecimal.toString(order.getPrice()),
                        strQty,
                        cosmosApplication.getAccount().getCurrencyCode(),
                        CosmosUtils.getPipSize(order.getInstrument())},
                localLocalizationsValue
        );
    }

    @Override
    public CharSequence getConfirmationString(Object item, CharSequenceBuilder sb) {
        OrderTO order = (OrderTO) item;
        // Takes the SB branch by instrument, whatever the order type; the FX branch also covers
        // market and trailing-stop orders.
        return CosmosUtils.isSBInstrument(order.getInstrument())
                ? getConfirmationSBString(order)
                : getConfirmationFXString(order, sb);
    }

}
