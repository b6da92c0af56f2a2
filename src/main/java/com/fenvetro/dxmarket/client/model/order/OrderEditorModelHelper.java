package com.fenvetro.dxmarket.client.model.order;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.api.position.PositionsResponseTO;
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * Builds order editor models: for a new order, for the replacement of a working order and for
 * the protection of an open position, with the vendor's kinds of orders and error texts.
 */
public class OrderEditorModelHelper {

    private final OrderDataFactory orderFactory;
    private final OrderErrorStringProvider errorProvider;

    public OrderEditorModelHelper(OrderDataFactory orderFactory, OrderErrorStringProvider errorProvider) {
        this.orderFactory = orderFactory;
        this.errorProvider = errorProvider;
    }

    /** A new market order on the instrument. */
    public OrderEditorModel newModelForOrderIssue(String symbol, boolean buy) {
        return newModelForOrderIssue(symbol, buy, AbstractOrder.MARKET);
    }

    /** A new order of the type (AbstractOrder.MARKET, LIMIT or STOP); its quantity is the user's to enter. */
    public OrderEditorModel newModelForOrderIssue(String symbol, boolean buy, int orderType) {
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol(symbol);
        return newModel(new OrderEditorContext(null, null), instrument, orderType, buy);
    }

    /**
     * The replacement of a working order, starting from the order as it is: its side (a positive
     * size buys), type, size, price and stop-loss and take-profit, all kept as the user's.
     */
    public OrderEditorModel newModelForOrderEdit(OrderTO order) {
        OrderEditorModel model = newModel(new OrderEditorContext(order, null), order.getInstrument(),
                typeOf(order.getType()), order.getSize() > 0);
        ProtectedOrder data = (ProtectedOrder) model.getOrderData();
        setQuantity(data, order.getSize(), order.getSizePrecision());
        setUserPrice(data, order.getPrice());
        data.setStopLossEnabled(order.isStopLossEnabled());
        setUserPrice(data.getStopLossOrder(), order.getStopLoss().getPrice());
        data.setTakeProfitEnabled(order.isTakeProfitEnabled());
        setUserPrice(data.getTakeProfitOrder(), order.getTakeProfit().getPrice());
        return model;
    }

    /**
     * The protection of an open position (orderType AbstractOrder.PROTECTION): the position's size
     * and side (a positive quantity is long), and its stop-loss and take-profit where attached.
     */
    public OrderEditorModel newModelForProtection(PositionTO position, int orderType) {
        OrderEditorModel model = newModel(new OrderEditorContext(null, position), position.getInstrument(),
                orderType, position.getQuantity() > 0);
        ProtectedOrder data = (ProtectedOrder) model.getOrderData();
        setQuantity(data, position.getQuantity(), position.getQuantityPrecision());
        data.setStopLossEnabled(position.getStopLoss().isAttached());
        setUserPrice(data.getStopLossOrder(), position.getStopLoss().getPrice());
        data.setTakeProfitEnabled(position.getTakeProfit().isAttached());
        setUserPrice(data.getTakeProfitOrder(), position.getTakeProfit().getPrice());
        return model;
    }

    private OrderEditorModel newModel(OrderEditorContext context, InstrumentTO instrument, int orderType, boolean buy) {
        OrderEditorModel model = new OrderEditorModel(orderFactory, errorProvider, context, instrument);
        model.setOrderData(orderFactory.newOrder(model, orderType, buy));
        return model;
    }

    private static void setQuantity(AbstractOrder order, long signedSize, int precision) {
        if (!LongDecimal.isNaN(signedSize)) {
            order.getQuantity().doSetValue(LongDecimal.compose(Math.abs(LongDecimal.toDouble(signedSize)), precision, precision));
        }
    }

    private static void setUserPrice(PriceOrder order, long price) {
        if (!LongDecimal.isNaN(price)) {
            order.getPrice().doSetValue(price);
            order.priceModified(true);
        }
    }

    private static int typeOf(OrderTypeEnum type) {
        if (type == OrderTypeEnum.LIMIT) {
            return AbstractOrder.LIMIT;
        }
        return type == OrderTypeEnum.STOP || type == OrderTypeEnum.TRAIL_STOP ? AbstractOrder.STOP : AbstractOrder.MARKET;
    }

    /** The model's position as the positions now show it (by its code), else as the model has it. */
    public static PositionTO getContextPosition(PositionsResponseTO response, OrderEditorModel model) {
        PositionTO position = model.getPosition();
        if (position == null || response == null) {
            return position;
        }
        for (Object item : response.getPositions()) {
            PositionTO p = (PositionTO) item;
            if (p.getCode().equals(position.getCode())) {
                return p;
            }
        }
        return position;
    }

    /**
     * The account of the model's position among the accounts the server offered the order, else the
     * first of them; AccountTO.EMPTY before the server's first answer.
     */
    public static AccountTO getContextAccount(PositionsResponseTO response, OrderEditorModel model) {
        if (model.getParameters() == null) {
            return AccountTO.EMPTY;
        }
        ListTO accounts = model.getParameters().getAvailableAccounts();
        PositionTO position = getContextPosition(response, model);
        for (Object item : accounts) {
            AccountTO account = (AccountTO) item;
            if (position != null && account.getId() == position.getAccountId()) {
                return account;
            }
        }
        return accounts.isEmpty() ? AccountTO.EMPTY : (AccountTO) accounts.get(0);
    }
}
