package com.fenvetro.dxmarket.client.model.order;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.editor.OrderEditorRequest;
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse;
import com.fenvetro.dxmarket.api.editor.OrderValidationDetailsTO;
import com.fenvetro.dxmarket.api.editor.OrderValidationResultTO;
import com.fenvetro.dxmarket.api.editor.calculations.OrderEditValidationTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.AttachedOrder;
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * The state of the order being edited. It follows the live object that validates the order on
 * the server (the order editor's): every change of the order goes there as a new request, and
 * the server's answer to the current request brings the instrument's quote, the size limits and
 * the calculation of the order, which the order data takes. Answers to older requests are
 * dropped. Setting a null live object detaches the model.
 */
public class OrderEditorModel {

    private final OrderDataFactory orderFactory;
    private final OrderErrorStringProvider errorProvider;
    private final OrderEditorContext context;
    private InstrumentTO instrument;
    private ProtectedOrder orderData;
    private OrderEditorListener orderEditorListener;
    private LiveObject liveObject;
    private OrderValidationDetailsTO parameters;
    private OrderEditorRequest checkedRequest;
    private OrderValidationResultTO result = OrderValidationResultTO.EMPTY;
    private double requiredMargin;
    private boolean firstUpdateDone;
    private boolean valid;

    private final SimpleLiveObjectListener answerListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject target) {
            onAnswer((OrderEditorResponse) target.getCurrent());
        }
    };

    OrderEditorModel(OrderDataFactory orderFactory, OrderErrorStringProvider errorProvider,
            OrderEditorContext context, InstrumentTO instrument) {
        this.orderFactory = orderFactory;
        this.errorProvider = errorProvider;
        this.context = context;
        this.instrument = instrument;
    }

    void setOrderData(ProtectedOrder orderData) {
        this.orderData = orderData;
    }

    public AbstractOrder getOrderData() {
        return orderData;
    }

    public OrderDataFactory getOrderFactory() {
        return orderFactory;
    }

    public OrderErrorStringProvider getErrorProvider() {
        return errorProvider;
    }

    public OrderEditorContext getContext() {
        return context;
    }

    /** The working order being replaced, null for a new order or a protection. */
    public OrderTO getOrder() {
        return context.getOrder();
    }

    /** The position whose protection is edited, null otherwise. */
    public PositionTO getPosition() {
        return context.getPosition();
    }

    public boolean isPositionModify() {
        return context.getPosition() != null;
    }

    /** The instrument as the server last described it (only its symbol before the first answer). */
    public InstrumentTO getInstrument() {
        return instrument;
    }

    /** What the server told about the order (quote, size limits, calculation); null before its first answer. */
    public OrderValidationDetailsTO getParameters() {
        return parameters;
    }

    public OrderEditorListener getOrderEditorListener() {
        return orderEditorListener;
    }

    public void setOrderEditorListener(OrderEditorListener listener) {
        this.orderEditorListener = listener;
    }

    /** The listener once it had its first update, else null: changes before it are not told. */
    public OrderEditorListener getNotifier() {
        return firstUpdateDone ? orderEditorListener : null;
    }

    public LiveObject getLiveObject() {
        return liveObject;
    }

    public void setLiveObject(LiveObject liveObject) {
        if (this.liveObject != null) {
            this.liveObject.removeLiveObjectListener(answerListener);
        }
        this.liveObject = liveObject;
        if (liveObject != null) {
            liveObject.addLiveObjectListener(answerListener);
            updateValidationRequest();
        }
    }

    /** The number of decimals of a pip: 4 gives 0.0001. */
    public int getPipSize() {
        return instrument.getPipCount();
    }

    /** The number of decimals prices have: a pip's and one more (fractional pips), 2 for whole pips. */
    public int getPricePrecision() {
        return getPipSize() == 0 ? 2 : getPipSize() + 1;
    }

    /** One pip as a LongDecimal. */
    public long getPriceIncrement() {
        return LongDecimal.compose(1 / Math.pow(10, getPipSize()), 0, getPipSize());
    }

    public int getAmountPrecision() {
        if (parameters != null) {
            return parameters.getAmountPrecision();
        }
        if (getOrder() != null) {
            return getOrder().getSizePrecision();
        }
        return getPosition() != null ? getPosition().getQuantityPrecision() : 0;
    }

    /** The step of the order size in lots; NaN before the server's first answer. */
    public long getQuantityIncrement() {
        return parameters != null ? parameters.getMinIncrement() : LongDecimal.NaN;
    }

    /** The smallest order size in lots; the step when the server has no minimum. */
    public long getMinQuantity() {
        if (parameters == null) {
            return LongDecimal.NaN;
        }
        return LongDecimal.isNaN(parameters.getMinOrderSize()) ? parameters.getMinIncrement()
                : parameters.getMinOrderSize();
    }

    /** The market price the order trades at: the ask for a buy, the bid for a sell. */
    public long getCurrentPrice() {
        boolean buy = orderData == null || orderData.isBuy();
        QuoteTO quote = parameters != null ? parameters.getQuote() : QuoteTO.EMPTY;
        long price = buy ? quote.getAsk() : quote.getBid();
        if (LongDecimal.isNaN(price)) {
            price = buy ? instrument.getBuyRate() : instrument.getSellRate();
        }
        return price;
    }

    /** The rate from the instrument's currency to the account's, as the server calculated it. */
    public long getConvertRate() {
        return result.getConvertRate();
    }

    public boolean isSBInstrument() {
        return orderFactory.isSpreadBet(instrument);
    }

    /** The margin the order needs, in the account's currency. */
    public double getRequiredMargin() {
        return requiredMargin;
    }

    public void updateRequiredMargin(ProtectedOrder order) {
        double margin = order == null ? 0 : LongDecimal.toDouble(order.getMarginAccCcyValue());
        requiredMargin = Double.isNaN(margin) ? 0 : margin;
    }

    /**
     * Whether the order can be placed as it is: the server's answer is to the order as it is now,
     * the server finds it valid, and (client-based) the editor finds no error either.
     */
    public boolean isOrderDataValid() {
        return valid;
    }

    /** A value of the order changed: it is no longer the order the server checked. */
    public void orderDataChanged() {
        updateValidity();
    }

    private void updateValidity() {
        boolean now = checkedRequest != null && result.isValid() && orderData.isLocallyValid()
                && checkedRequest.equals(newRequest());
        if (now != valid) {
            valid = now;
            OrderEditorListener l = getNotifier();
            if (l != null) {
                l.validityStateChanged(this);
            }
        }
    }

    /** Sends the order as it is now to the server, unless the server already has it. */
    public void updateValidationRequest() {
        if (liveObject == null) {
            return;
        }
        OrderEditorRequest request = newRequest();
        if (!request.equals(liveObject.getRequest())) {
            liveObject.requestChange(request);
        } else if (liveObject.isUpToDate()) {
            onAnswer((OrderEditorResponse) liveObject.getCurrent());
        }
    }

    /** Makes the order a limit order, or a market order again when it was one. */
    public void setEntryLimitChecked(boolean checked) {
        if (checked) {
            changeOrderType(AbstractOrder.LIMIT);
        } else if (orderData.getOrderType() == AbstractOrder.LIMIT) {
            changeOrderType(AbstractOrder.MARKET);
        }
    }

    /** Makes the order a stop order, or a market order again when it was one. */
    public void setEntryStopChecked(boolean checked) {
        if (checked) {
            changeOrderType(AbstractOrder.STOP);
        } else if (orderData.getOrderType() == AbstractOrder.STOP) {
            changeOrderType(AbstractOrder.MARKET);
        }
    }

    /**
     * Switches the order to MARKET, LIMIT or STOP; other types are not entry types and are
     * ignored. The price starts again from the market's.
     */
    public void changeOrderType(int orderType) {
        if (orderType != AbstractOrder.MARKET && orderType != AbstractOrder.LIMIT && orderType != AbstractOrder.STOP
                || orderType == orderData.getOrderType() || orderData.getOrderType() == AbstractOrder.PROTECTION) {
            return;
        }
        orderData.setOrderType(orderType);
        orderData.priceModified(false);
        orderDataChanged();
    }

    /**
     * The order switched sides (see AbstractOrder.setBuy): prices the user set are on the wrong
     * side now, so the stop-loss and take-profit start again from the server's and the price from
     * the market's.
     */
    public void changeOrderPurchasing() {
        orderData.priceModified(false);
        for (AttachedOrder attached : new AttachedOrder[]{orderData.getStopLossOrder(), orderData.getTakeProfitOrder()}) {
            attached.getPrice().doSetValue(LongDecimal.NaN);
            attached.priceModified(false);
        }
        OrderEditorListener l = getNotifier();
        if (l != null) {
            l.directionChanged(orderData);
        }
        orderDataChanged();
    }

    /** The request that asks the server to check the order as it is now. */
    public OrderEditorRequest newRequest() {
        OrderEditValidationTO entries = new OrderEditValidationTO();
        entries.setAmount(orderData.getDecimalQuantity());
        entries.setEntryUserSpecifiedPrice(price(orderData.isPriceChangeable(), orderData, true));
        entries.setStopLossOn(orderData.isStopLossEnabled());
        entries.setStopLossUserSpecifiedPrice(price(orderData.isStopLossEnabled(), orderData.getStopLossOrder(), true));
        entries.setTakeProfitOn(orderData.isTakeProfitEnabled());
        entries.setTakeProfitUserSpecifiedPrice(price(orderData.isTakeProfitEnabled(), orderData.getTakeProfitOrder(), true));
        OrderEditorRequest request = new OrderEditorRequest();
        request.setOrder(createOrder(true));
        request.setValidationData(entries);
        return request;
    }

    /**
     * The order to place (or the replacement of the working order, or the new protection of the
     * position): its size is signed, positive for a buy; a market order has no price; the
     * stop-loss and take-profit go as attached orders of the opposite size.
     */
    public OrderTO createOrder() {
        return createOrder(false);
    }

    /**
     * With userValuesOnly, prices the user did not set are left out (NaN): the server fills them
     * in, and taking them does not change the request.
     */
    private OrderTO createOrder(boolean userValuesOnly) {
        InstrumentTO symbol = new InstrumentTO();
        symbol.setSymbol(instrument.getSymbol());
        OrderTO order = newOrderTO(symbol, typeOf(orderData.getOrderType()), orderData.getDecimalQuantity(),
                orderData.isBuy(), price(orderData.isPriceChangeable(), orderData, userValuesOnly));
        if (getOrder() != null) {
            order.setOrderId(getOrder().getOrderId());
        }
        if (getPosition() != null) {
            order.setPositionCode(getPosition().getCode());
        }
        if (orderData.isStopLossEnabled()) {
            OrderTO stopLoss = newOrderTO(symbol, OrderTypeEnum.STOP, orderData.getDecimalQuantity(), !orderData.isBuy(),
                    price(true, orderData.getStopLossOrder(), userValuesOnly));
            stopLoss.setAttached(true);
            order.setStopLoss(stopLoss);
        }
        if (orderData.isTakeProfitEnabled()) {
            OrderTO takeProfit = newOrderTO(symbol, OrderTypeEnum.LIMIT, orderData.getDecimalQuantity(), !orderData.isBuy(),
                    price(true, orderData.getTakeProfitOrder(), userValuesOnly));
            takeProfit.setAttached(true);
            order.setTakeProfit(takeProfit);
        }
        return order;
    }

    private static long price(boolean priced, PriceOrder order, boolean userValuesOnly) {
        return priced && (!userValuesOnly || order.getPrice().isManuallyChanged())
                ? order.getPrice().getRateValue() : LongDecimal.NaN;
    }

    private OrderTO newOrderTO(InstrumentTO symbol, OrderTypeEnum type, long quantity, boolean buy, long price) {
        OrderTO order = new OrderTO();
        order.setInstrument(symbol);
        order.setType(type);
        order.setSize(LongDecimal.isNaN(quantity) || buy ? quantity
                : LongDecimal.compose(-LongDecimal.toDouble(quantity), getAmountPrecision(), getAmountPrecision()));
        order.setSizePrecision(getAmountPrecision());
        order.setPrice(price);
        return order;
    }

    /** The protection of a position has no entry: its type is UNDEFINED, the position code says which. */
    private static OrderTypeEnum typeOf(int orderType) {
        switch (orderType) {
            case AbstractOrder.MARKET:
                return OrderTypeEnum.MARKET;
            case AbstractOrder.LIMIT:
                return OrderTypeEnum.LIMIT;
            case AbstractOrder.STOP:
                return OrderTypeEnum.STOP;
            default:
                return OrderTypeEnum.UNDEFINED;
        }
    }

    /**
     * The server's answer: taken only when it answers the order as it is now. The first one goes
     * to the listener as firstUpdate, later ones as the changes they bring.
     */
    private void onAnswer(OrderEditorResponse response) {
        if (response == null || orderData == null || !newRequest().equals(response.getRequest())) {
            return;
        }
        OrderValidationDetailsTO details = response.getValidationDetails();
        boolean paramsChanged = parameters == null || parameters.getMinOrderSize() != details.getMinOrderSize()
                || parameters.getMinIncrement() != details.getMinIncrement()
                || parameters.getAmountPrecision() != details.getAmountPrecision();
        parameters = details;
        if (!InstrumentTO.EMPTY.equals(details.getQuote().getInstrument())) {
            instrument = details.getQuote().getInstrument();
        }
        orderData.getPrice().updateParams();
        orderData.getStopLossOrder().getPrice().updateParams();
        orderData.getTakeProfitOrder().getPrice().updateParams();
        result = details.getValidationResult();
        checkedRequest = response.getRequest();
        orderData.applyResult(result);
        OrderEditorListener l = getNotifier();
        if (l != null && paramsChanged) {
            l.quantityParamsChanged(orderData);
        }
        if (!firstUpdateDone && orderEditorListener != null) {
            firstUpdateDone = true;
            orderEditorListener.firstUpdate(this);
        }
        updateValidity();
        l = getNotifier();
        ErrorTO error = response.getError();
        if (l != null && error != null && !ErrorTO.EMPTY.equals(error)) {
            l.onGlobalValidationError(error);
        }
    }
}
