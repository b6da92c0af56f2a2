/*
 * Builds the one-line text the user confirms before an order is sent. It uses the request's order,
 * and for any price that order leaves unset it falls back to an order the editor model creates at
 * call time. The main order comes first, then a protection clause that appears only when a
 * stop-loss or take-profit differs from OrderTO.EMPTY. When both are present, the helper's "and"
 * word joins them. Every word comes from the OrderStringBuilderHelper given as the builder helper.
 */
package com.fenvetro.dxmarket.client.model.order.base.confirmation;

import com.fenvetro.dxmarket.api.editor.OrderEditorRequest;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.OrderStringBuilderHelper;
import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The confirmation text of an order to place, e.g. "Limit BUY 2 Lot EUR/USD @ 1.1000 with
 * protection Stop @ 1.0950 and Limit @ 1.1100". A price the server fills in (a market order's)
 * is shown as the editor has it now.
 */
public class DefaultConfirmationIssueOrderStringBuilder extends ConfirmationStringBuilder {

    /** The helper's codes of the types: see OrderStringBuilderHelper.getOrderTypeString. */
    private static final int TYPE_MARKET = 0;
    private static final int TYPE_LIMIT = 1;
    private static final int TYPE_STOP = 8;

    private final OrderEditorModel model;

    public DefaultConfirmationIssueOrderStringBuilder(Object builderHelper, OrderEditorModel model) {
        super(builderHelper);
        this.model = model;
    }

    @Override
    public CharSequence getConfirmationString(Object object, CharSequenceBuilder sb) {
        // Both casts assume their input: the builder helper must be an OrderStringBuilderHelper
        // and the object an OrderEditorRequest, otherwise a ClassCastException is thrown.
        OrderStringBuilderHelper helper = (OrderStringBuilderHelper) getBuilderHelper();
        OrderTO order = ((OrderEditorRequest) object).getOrder();
        // The editor's order as it is at this moment supplies the fallback for each price that the
        // request leaves as NaN.
        OrderTO current = model.createOrder();
        // A size of zero or more counts as a buy, and the size is shown without its sign, so a
        // size of -2 reads as SELL 2.
        sb.append(helper.getOrderTypeString(typeCode(order.getType())))
                .append(" ")
                .append(LongDecimal.sign(order.getSize()) >= 0 ? helper.getBuyCapital() : helper.getSellCapital())
                .append(" ")
                .append(order.formatSize(LongDecimal.abs(order.getSize())))
                .append(" ")
                .append(helper.getLotString())
                .append(" ")
                .append(TextUtils.getInstrumentDisplayName(model.getInstrument()))
                .append(" @ ")
                .append(priceString(order.getPrice(), current.getPrice()));
        // A leg counts as present whenever it differs from OrderTO.EMPTY, even if its own price is
        // still NaN, in which case priceString falls back just as for the main price.
        boolean stopLoss = !OrderTO.EMPTY.equals(order.getStopLoss());
        boolean takeProfit = !OrderTO.EMPTY.equals(order.getTakeProfit());
        if (stopLoss || takeProfit) {
            sb.append(" ").append(helper.getWithProtectionString());
        }
        if (stopLoss) {
            sb.append(" ").append(helper.getOrderTypeString(TYPE_STOP)).append(" @ ")
                    .append(priceString(order.getStopLoss().getPrice(), current.getStopLoss().getPrice()));
        }
        if (stopLoss && takeProfit) {
            sb.append(" ").append(helper.getAndString());
        }
        if (takeProfit) {
            sb.append(" ").append(helper.getOrderTypeString(TYPE_LIMIT)).append(" @ ")
                    .append(priceString(order.getTakeProfit().getPrice(), current.getTakeProfit().getPrice()));
        }
        return sb.toCharSequence();
    }

    /**
     * Takes the first price that is not NaN: the request's, then the editor order's matching
     * price, then the model's current price. For example, a requested NaN with a current 1.1000
     * gives "1.1000". When all three are NaN the result is "", so the text ends in " @ ".
     */
    private String priceString(long requested, long current) {
        long price = LongDecimal.isNaN(requested) ? current : requested;
        if (LongDecimal.isNaN(price)) {
            price = model.getCurrentPrice();
        }
        return LongDecimal.isNaN(price) ? "" : LongDecimal.toString(price);
    }

    /**
     * Any type other than LIMIT or STOP, null included, maps to the market code.
     */
    private static int typeCode(OrderTypeEnum type) {
        if (type == OrderTypeEnum.LIMIT) {
            return TYPE_LIMIT;
        }
        return type == OrderTypeEnum.STOP ? TYPE_STOP : TYPE_MARKET;
    }
}
