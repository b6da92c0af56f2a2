package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.NotificationMethodEnum;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Tests' view of an account's book on the stand-in: what it holds, and trades placed beforehand. */
public final class Book {
    private final TraderAccount user;

    /** The user's real account (the one the app signs in to). */
    public Book(TradingServer server, String login) {
        user = server.findAccount(login, false);
    }

    /** Places an order as a client would (a market order opens a position); fails if refused. */
    public void place(String symbol, double size, OrderTypeEnum type, double price) {
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol(symbol);
        OrderTO order = new OrderTO();
        order.setInstrument(instrument);
        order.setSize(LongDecimal.compose(size, 2, 2));
        order.setType(type);
        order.setPrice(Double.isNaN(price) ? LongDecimal.NaN : LongDecimal.compose(price));
        String error = Trading.issue(user, order).getErrorCode();
        if (!error.isEmpty())
            throw new IllegalStateException(error);
    }

    /** Sets a price alert on the instrument as a client would, notified by e-mail; fails if refused. */
    public void alert(String symbol, double price) {
        AlertTO alert = new AlertTO();
        alert.setType(AlertTypeEnum.PRICE_REACH);
        alert.setValue(LongDecimal.compose(price));
        alert.setNotificationMethods(new ListTO<>(Collections.singletonList(NotificationMethodEnum.EMAIL)));
        SetAlertRequest request = new SetAlertRequest();
        request.setAction(ActionTypeEnum.CREATE);
        request.setSymbol(symbol);
        request.setAlert(alert);
        String error = Alerts.change(user, request).getErrorCode();
        if (!error.isEmpty())
            throw new IllegalStateException(error);
    }

    /** The open positions as "SYMBOL quantity" (signed lots), in the order opened. */
    public List<String> positions() {
        List<String> result = new ArrayList<>();
        synchronized (user) {
            for (Trading.Position p : user.positions)
                result.add(p.instrument.symbol + " " + p.quantity);
        }
        return result;
    }

    /** The open positions' stop-loss orders (OrderTO.EMPTY where none), in the order opened. */
    public List<OrderTO> stopLosses() {
        List<OrderTO> result = new ArrayList<>();
        synchronized (user) {
            for (Trading.Position p : user.positions)
                result.add(p.stopLoss);
        }
        return result;
    }

    /** The prices the closed positions and parts closed at, the latest first. */
    public List<Long> closePrices() {
        List<Long> result = new ArrayList<>();
        synchronized (user) {
            for (PositionTO p : user.history)
                result.add(p.getCurrentPrice());
        }
        return result;
    }

    /** The risk warning's statement the user signed ("" before). */
    public String signature() {
        return user.signature;
    }

    /** The working orders. */
    public List<OrderTO> orders() {
        synchronized (user) {
            return new ArrayList<>(user.orders);
        }
    }

    /** The user's price alerts on the instrument. */
    public List<AlertTO> alerts(String symbol) {
        synchronized (user) {
            return new ArrayList<>(user.alerts(symbol));
        }
    }
}
