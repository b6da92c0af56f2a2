// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.ErrorTypeEnum;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.editor.OrderEditorRequest;
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse;
import com.fenvetro.dxmarket.api.editor.OrderValidationDetailsTO;
import com.fenvetro.dxmarket.api.editor.OrderValidationResultTO;
import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.events.EventsRequestTO;
import com.fenvetro.dxmarket.api.events.EventsResponseTO;
import com.fenvetro.dxmarket.api.events.order.OrderEventTO;
import com.fenvetro.dxmarket.api.order.OrderIssueRequestTO;
import com.fenvetro.dxmarket.api.order.OrderIssueResponseTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.order.OrdersRequestTO;
import com.fenvetro.dxmarket.api.order.OrdersResponseTO;
import com.fenvetro.dxmarket.api.order.PositionEffectEnum;
import com.fenvetro.dxmarket.api.position.PositionActionRequestTO;
import com.fenvetro.dxmarket.api.position.PositionActionResponseTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.api.position.PositionsRequestTO;
import com.fenvetro.dxmarket.api.position.PositionsResponseTO;
import com.fenvetro.dxmarket.api.position.history.PositionHistoryRequest;
import com.fenvetro.dxmarket.api.position.history.PositionHistoryResponse;
import com.fenvetro.dxmarket.api.position.history.PositionSideEnum;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsRequestTO;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in account's trading: market orders open positions at the server's price (a buy at
 * the ask, a sell at the bid), limit and stop orders work until the price reaches them, a
 * position's stop-loss and take-profit close it, and a close realises the position's profit or
 * loss into the cash. The account's figures follow: equity is cash plus the positions' floating
 * P/L, margin the positions' notional value times the instrument's margin rate. (P/L is taken in
 * the account's currency.) Each order placed, filled, cancelled or rejected is an event of the
 * account; a session is sent the events since it signed in. Closed positions (and closed parts)
 * make the account's history, newest first. Also the order editor's check of an order before it is placed (the
 * prices it would take, its margin and the errors it has), and the trading lists: each
 * instrument's quote with the account's positions and orders on it.
 */
final class Trading {
    /** The smallest size (lots) of every instrument, and the step of sizes. */
    static final double MIN_SIZE = 0.01;
    /** Prices the user leaves out are taken this far (a ratio of the price) from the market or the entry. */
    static final double DEFAULT_DISTANCE = 0.01;
    /** The margin levels (equity over margin, in percent) of a margin call (the maintenance margin) and of the close-out. */
    static final double MARGIN_CALL_LEVEL = 50, CLOSE_OUT_LEVEL = 25;

    static final class Position {
        final String code;
        final Market.Instrument instrument;
        final double price;
        final int precision;
        final long time = System.currentTimeMillis();
        double quantity;
        OrderTO stopLoss = OrderTO.EMPTY, takeProfit = OrderTO.EMPTY;

        Position(String code, Market.Instrument instrument, double quantity, int precision, double price) {
            this.code = code;
            this.instrument = instrument;
            this.quantity = quantity;
            this.precision = precision;
            this.price = price;
        }

        /** The price it closes at: the bid for a long position, the ask for a short one. */
        double closePrice(long now) {
            return quantity > 0 ? instrument.bid(now) : instrument.ask(now);
        }

        double fpl(long now) {
            return (closePrice(now) - price) * quantity * instrument.lotSize;
        }

        double margin(long now) {
            return requiredMargin(instrument, quantity, now);
        }
    }

    private Trading() {
    }

    static void register(TradingServer server) {
        server.handle(PositionsRequestTO.class, (session, request) -> {
            PositionsResponseTO response = new PositionsResponseTO();
            TraderAccount user = session.getUser();
            if (user != null)
                response.setPositions(positions(user, null));
            return response;
        });
        server.handle(OrdersRequestTO.class, (session, request) -> {
            OrdersResponseTO response = new OrdersResponseTO();
            TraderAccount user = session.getUser();
            if (user != null)
                response.setOrders(orders(user, null));
            return response;
        });
        server.handle(OrderIssueRequestTO.class, Handler.once((session, request) -> {
            OrderIssueResponseTO response = new OrderIssueResponseTO();
            response.setError(issue(session.getUser(), request.getOrder()));
            return response;
        }));
        server.handle(PositionActionRequestTO.class, Handler.once((session, request) -> {
            PositionActionResponseTO response = new PositionActionResponseTO();
            response.setError(close(session.getUser(), request.getPositionCode(), request.getQuantity()));
            return response;
        }));
        server.handle(EventsRequestTO.class, (session, request) -> {
            EventsResponseTO response = new EventsResponseTO();
            TraderAccount user = session.getUser();
            if (user == null)
                return response;
            synchronized (user) {
                settle(user, Market.now());
                Notifications.checkMarginCall(user);
                int from = session.getAttribute(user, user.events.size());
                session.setAttribute(user, from);
                response.setEvents(new ListTO<>(user.events.subList(from, user.events.size())));
                response.setNotifications(Notifications.since(session, user));
                response.setTimestamp(user.eventsTime);
            }
            return response;
        });
        server.handle(PositionHistoryRequest.class, (session, request) -> {
            PositionHistoryResponse response = new PositionHistoryResponse();
            TraderAccount user = session.getUser();
            if (user == null || (request.getAccountId() != 0 && request.getAccountId() != user.account.getId()))
                return response;
            List<PositionTO> found = new ArrayList<>();
            double total = 0;
            synchronized (user) {
                settle(user, Market.now());
                for (PositionTO p : user.history) {
                    double quantity = LongDecimal.toDouble(p.getQuantity());
                    if ((request.getTimeFrom() != 0 && p.getChangeTime() < request.getTimeFrom())
                        || (request.getTimeTo() != 0 && p.getChangeTime() > request.getTimeTo())
                        || (request.getSide() == PositionSideEnum.BUY && quantity < 0)
                        || (request.getSide() == PositionSideEnum.SELL && quantity > 0))
                        continue;
                    found.add(p);
                    total += LongDecimal.toDouble(p.getFpl());
                }
            }
            int from = Math.min(Math.max(request.getFromIndex(), 0), found.size());
            int to = request.getToIndex() > from ? Math.min(request.getToIndex(), found.size()) : found.size();
            response.setResult(new ListTO<>(found.subList(from, to)));
            response.setTotalSize(found.size());
            response.setTotalProfitLoss(Market.dec(total, 2));
            return response;
        });
        // The editor's empty request (before any order is started) names no order: it stays
        // unanswered, as an answer without a quote would read as a market out of trading hours.
        server.handle(OrderEditorRequest.class, (session, request) -> request.getOrder().getInstrument().getSymbol().isEmpty()
            ? null : check(session.getUser(), request));
        server.handle(TradingInstrumentsRequestTO.class, (session, request) -> {
            TraderAccount user = session.getUser();
            ListTO items = new ListTO();
            for (Market.Instrument i : list(user, request)) {
                TradingInstrumentItemTO item = new TradingInstrumentItemTO();
                item.setQuote(Market.quote(i, user, Market.now()));
                if (user != null) {
                    item.setPositions(positions(user, i.symbol));
                    item.setOrders(orders(user, i.symbol));
                }
                items.add(item);
            }
            TradingInstrumentsResponse response = new TradingInstrumentsResponse();
            response.setInstruments(items);
            return response;
        });
    }

    /**
     * The instruments a trading list shows: the ones the request names, else the user's favourites,
     * a category's (with its subcategories'), the popular ones, or all.
     */
    private static List<Market.Instrument> list(TraderAccount user, TradingInstrumentsRequestTO request) {
        List<Market.Instrument> result = new ArrayList<>();
        TradingInstrumentsTypeEnum type = request.getType();
        Iterable<?> symbols = !request.getInstruments().isEmpty() ? request.getInstruments()
            : (type == TradingInstrumentsTypeEnum.FAVORITES || type == TradingInstrumentsTypeEnum.ORDERED_FAVORITES)
            ? (user == null ? new ArrayList<>() : user.favorites) : null;
        if (symbols != null) {
            for (Object o : symbols) {
                Market.Instrument i = Market.find(Market.symbolOf(o));
                if (i != null)
                    result.add(i);
            }
            return result;
        }
        String category = request.getCategory();
        for (Market.Instrument i : Market.CATALOGUE) {
            if (type == TradingInstrumentsTypeEnum.POPULAR ? i.popular()
                : type != TradingInstrumentsTypeEnum.CATEGORY || Market.path(i).equals(category) || Market.path(i).startsWith(category + "."))
                result.add(i);
        }
        return result;
    }

    /**
     * The order as it would be placed now: the entry price (the market's for a market order), the
     * stop-loss and take-profit prices with their P/L, the margin and spread, and an error for each
     * field that stops it.
     */
    static OrderEditorResponse check(TraderAccount user, OrderEditorRequest request) {
        OrderEditorResponse response = new OrderEditorResponse();
        OrderTO order = request.getOrder();
        Market.Instrument i = Market.find(order.getInstrument().getSymbol());
        if (i == null) {
            response.setError(error("error_unknown_instrument", "The instrument is not traded"));
            return response;
        }
        long now = Market.now();
        int digits = i.digits();
        double size = LongDecimal.toDouble(order.getSize()), quantity = Math.abs(size);
        boolean buy = !(size < 0), limit = order.getType() == OrderTypeEnum.LIMIT;
        boolean pending = limit || order.getType() == OrderTypeEnum.STOP;
        double market = buy ? i.ask(now) : i.bid(now);
        double entry = !pending ? market : LongDecimal.isNaN(order.getPrice())
            ? Market.round(market * (1 + (buy == limit ? -DEFAULT_DISTANCE : DEFAULT_DISTANCE)), digits)
            : LongDecimal.toDouble(order.getPrice());
        OrderValidationResultTO result = new OrderValidationResultTO();
        result.setEntryPrice(Market.dec(entry, digits));
        if (Double.isNaN(quantity) || quantity < MIN_SIZE || Market.round(quantity, 2) != quantity)
            result.setQuantityError(error("error_order_size", "The size must be a multiple of 0.01 lots"));
        if (pending && (buy == limit ? entry >= market : entry <= market))
            result.setPriceError(error("error_order_price", limit ? "A limit order's price must be better than the market's" : "A stop order's price must be worse than the market's"));
        double margin = requiredMargin(i, Double.isNaN(quantity) ? 0 : quantity, now);
        result.setMarginOrderCcy(Market.dec(margin, 2));
        result.setMarginAccCcy(Market.dec(margin, 2));
        if (user != null) {
            synchronized (user) {
                if (margin > freeMargin(user, now))
                    result.setMarginError(error("error_not_enough_margin", "Not enough free margin"));
            }
        }
        result.setSpreadAndFee(Market.dec((i.ask(now) - i.bid(now)) * (Double.isNaN(quantity) ? 0 : quantity) * i.lotSize, 2));
        result.setConvertRate(LongDecimal.compose(1));
        if (order.isStopLossEnabled()) {
            double price = protectionPrice(order.getStopLoss(), entry, buy ? -1 : 1, digits);
            result.setStopLossPrice(Market.dec(price, digits));
            result.setStopLossPl(Market.dec((price - entry) * size * i.lotSize, 2));
            if (buy ? price >= entry : price <= entry)
                result.setStopLossError(error("error_stop_loss_price", "The stop-loss must be on the losing side of the entry"));
        }
        if (order.isTakeProfitEnabled()) {
            double price = protectionPrice(order.getTakeProfit(), entry, buy ? 1 : -1, digits);
            result.setTakeProfitPrice(Market.dec(price, digits));
            result.setTakeProfitPl(Market.dec((price - entry) * size * i.lotSize, 2));
            if (buy ? price <= entry : price >= entry)
                result.setTakeProfitError(error("error_take_profit_price", "The take-profit must be on the winning side of the entry"));
        }
        // A margin shortfall leaves the order valid: the app offers a deposit when it is placed.
        result.setValid(result.getQuantityError().equals(ErrorTO.EMPTY) && result.getPriceError().equals(ErrorTO.EMPTY)
            && result.getStopLossError().equals(ErrorTO.EMPTY) && result.getTakeProfitError().equals(ErrorTO.EMPTY));
        OrderValidationDetailsTO details = new OrderValidationDetailsTO();
        details.setQuote(Market.quote(i, user, now));
        if (user != null)
            details.setAvailableAccounts(new ListTO<>(Collections.singletonList(account(user))));
        details.setMinOrderSize(Market.dec(MIN_SIZE, 2));
        details.setMinIncrement(Market.dec(MIN_SIZE, 2));
        details.setLotSize(LongDecimal.compose(i.lotSize));
        details.setAmountPrecision(2);
        details.setValidationResult(result);
        response.setValidationDetails(details);
        return response;
    }

    /** The protection order's price, or one DEFAULT_DISTANCE from the entry on the given side. */
    private static double protectionPrice(OrderTO protection, double entry, int side, int digits) {
        return LongDecimal.isNaN(protection.getPrice()) ? Market.round(entry * (1 + side * DEFAULT_DISTANCE), digits)
            : LongDecimal.toDouble(protection.getPrice());
    }

    static double requiredMargin(Market.Instrument i, double quantity, long now) {
        return Math.abs(quantity) * i.lotSize * i.mid(now) * i.marginRate;
    }

    /** The account with its figures now, after the orders and protections the prices reached. */
    static AccountTO account(TraderAccount user) {
        long now = Market.now();
        double fpl = 0, margin = 0, cash;
        synchronized (user) {
            settle(user, now);
            for (Position p : user.positions) {
                fpl += p.fpl(now);
                margin += p.margin(now);
            }
            cash = user.cash;
        }
        AccountTO a = (AccountTO) user.account.clone();
        double equity = cash + fpl;
        a.setCash(Market.dec(cash, 2));
        a.setFpl(Market.dec(fpl, 2));
        a.setEquity(Market.dec(equity, 2));
        a.setMargin(Market.dec(margin, 2));
        a.setMaintenanceMargin(Market.dec(margin * MARGIN_CALL_LEVEL / 100, 2));
        a.setAvailableForWithdrawal(Market.dec(Math.max(0, Math.min(cash, equity - margin)), 2));
        return a;
    }

    /** Fills the working orders the price reached and closes the positions whose protection it reached. */
    private static void settle(TraderAccount user, long now) {
        for (Iterator<OrderTO> it = user.orders.iterator(); it.hasNext(); ) {
            OrderTO o = it.next();
            Market.Instrument i = Market.find(o.getInstrument().getSymbol());
            double size = LongDecimal.toDouble(o.getSize());
            if (reached(o, size > 0, i, now) && requiredMargin(i, size, now) <= freeMargin(user, now)) {
                it.remove();
                open(user, i, o, now);
            }
        }
        for (Iterator<Position> it = user.positions.iterator(); it.hasNext(); ) {
            Position p = it.next();
            OrderTO reached = reached(p.stopLoss, p.quantity < 0, p.instrument, now) ? p.stopLoss
                : reached(p.takeProfit, p.quantity < 0, p.instrument, now) ? p.takeProfit : null;
            if (reached != null) {
                realise(user, p, p.quantity, now);
                it.remove();
                event(user, EventTypeEnum.FILLED_ORDER_EVENT, reached);
            }
        }
    }

    /** Whether the price now reaches a limit (at or better) or stop (at or worse) order. */
    private static boolean reached(OrderTO o, boolean buy, Market.Instrument i, long now) {
        double price = LongDecimal.toDouble(o.getPrice());
        if (i == null || Double.isNaN(price) || o.getType() == OrderTypeEnum.UNDEFINED || o.getType() == OrderTypeEnum.MARKET)
            return false;
        double market = buy ? i.ask(now) : i.bid(now);
        return buy == (o.getType() == OrderTypeEnum.LIMIT) ? market <= price : market >= price;
    }

    private static double freeMargin(TraderAccount user, long now) {
        double equity = user.cash, margin = 0;
        for (Position p : user.positions) {
            equity += p.fpl(now);
            margin += p.margin(now);
        }
        return equity - margin;
    }

    private static void open(TraderAccount user, Market.Instrument i, OrderTO order, long now) {
        double size = LongDecimal.toDouble(order.getSize());
        Position p = new Position(user.nextId("P"), i, size, LongDecimal.getPrecision(order.getSize()),
            size > 0 ? i.ask(now) : i.bid(now));
        p.stopLoss = protection(order.getStopLoss(), p.code);
        p.takeProfit = protection(order.getTakeProfit(), p.code);
        user.positions.add(p);
        // The fill carries the price it filled at (a market order asks none).
        OrderTO filled = (OrderTO) order.clone();
        filled.setPrice(Market.dec(p.price, i.digits()));
        event(user, EventTypeEnum.FILLED_ORDER_EVENT, filled);
        Notifications.add(user, NotificationEventEnum.POSITION_OPEN_EVENT, "position_code", p.code);
    }

    /** Records an event of the account about the order (its instrument in full). */
    private static void event(TraderAccount user, EventTypeEnum type, OrderTO order) {
        Market.Instrument i = Market.find(order.getInstrument().getSymbol());
        OrderTO o = (OrderTO) order.clone();
        if (i != null)
            o.setInstrument(Market.instrument(i, user, Market.now()));
        // A placed or cancelled order's popup names the order where a fill's names the position.
        if (type == EventTypeEnum.PLACED_ORDER_EVENT || type == EventTypeEnum.CANCELLED_ORDER_EVENT)
            o.setPositionCode(o.getOrderId());
        OrderEventTO event = new OrderEventTO();
        event.setEventType(type);
        event.setOrder(o);
        user.events.add(event);
        user.eventsTime = System.currentTimeMillis();
    }

    private static OrderTO protection(OrderTO order, String positionCode) {
        if (order == null || order.equals(OrderTO.EMPTY))
            return OrderTO.EMPTY;
        OrderTO o = (OrderTO) order.clone();
        o.setPositionCode(positionCode);
        o.setAttached(true);
        return o;
    }

    static ErrorTO error(String code, String message) {
        ErrorTO error = new ErrorTO();
        error.setErrorCode(code);
        error.setMessage(message);
        error.setType(ErrorTypeEnum.ERROR);
        return error;
    }

    /**
     * Carries out an order request: with an orderId it cancels the working order (size 0) or
     * replaces it; with a position code it sets the position's stop-loss and take-profit; else a
     * market order opens a position and any other order starts working.
     */
    static ErrorTO issue(TraderAccount user, OrderTO order) {
        if (user == null)
            return error("error_not_signed_in", "Not signed in");
        synchronized (user) {
            ErrorTO error = place(user, order);
            if (!error.equals(ErrorTO.EMPTY))
                event(user, EventTypeEnum.REJECTED_ORDER_EVENT, order);
            return error;
        }
    }

    private static ErrorTO place(TraderAccount user, OrderTO order) {
        long now = Market.now();
        double size = LongDecimal.toDouble(order.getSize());
        synchronized (user) {
            settle(user, now);
            String id = order.getOrderId();
            if (!id.isEmpty()) {
                OrderTO working = user.orders.stream().filter(o -> o.getOrderId().equals(id)).findFirst().orElse(null);
                if (working == null)
                    return error("error_order_not_found", "The order is no longer working");
                user.orders.remove(working);
                if (Double.isNaN(size) || size == 0) {
                    event(user, EventTypeEnum.CANCELLED_ORDER_EVENT, working);
                    return ErrorTO.EMPTY;
                }
            } else if (!order.getPositionCode().isEmpty()) {
                for (Position p : user.positions) {
                    if (p.code.equals(order.getPositionCode())) {
                        p.stopLoss = protection(order.getStopLoss(), p.code);
                        p.takeProfit = protection(order.getTakeProfit(), p.code);
                        return ErrorTO.EMPTY;
                    }
                }
                return error("error_position_not_found", "The position is closed");
            }
            Market.Instrument i = Market.find(order.getInstrument().getSymbol());
            if (i == null)
                return error("error_unknown_instrument", "The instrument is not traded");
            if (Double.isNaN(size) || size == 0)
                return error("error_invalid_size", "The order has no size");
            if (order.getType() == OrderTypeEnum.MARKET) {
                if (requiredMargin(i, size, now) > freeMargin(user, now))
                    return error("error_not_enough_margin", "Not enough free margin");
                open(user, i, order, now);
                return ErrorTO.EMPTY;
            }
            if (LongDecimal.isNaN(order.getPrice()))
                return error("error_invalid_price", "The order has no price");
            OrderTO working = (OrderTO) order.clone();
            working.setOrderId(id.isEmpty() ? user.nextId("O") : id);
            working.setSizePrecision(LongDecimal.getPrecision(order.getSize()));
            user.orders.add(working);
            event(user, EventTypeEnum.PLACED_ORDER_EVENT, working);
            return ErrorTO.EMPTY;
        }
    }

    /** Closes the quantity (of the position's opposite sign) of the position at the market. */
    static ErrorTO close(TraderAccount user, String positionCode, long quantity) {
        if (user == null)
            return error("error_not_signed_in", "Not signed in");
        long now = Market.now();
        double q = LongDecimal.toDouble(quantity);
        synchronized (user) {
            settle(user, now);
            for (Iterator<Position> it = user.positions.iterator(); it.hasNext(); ) {
                Position p = it.next();
                if (!p.code.equals(positionCode))
                    continue;
                if (Double.isNaN(q) || q == 0 || Math.signum(q) == Math.signum(p.quantity) || Math.abs(q) > Math.abs(p.quantity))
                    return error("error_invalid_size", "The size does not close the position");
                double fpl = realise(user, p, -q, now), price = p.closePrice(now);
                p.quantity = Market.round(p.quantity + q, p.precision);
                if (p.quantity == 0)
                    it.remove();
                InstrumentTO symbol = new InstrumentTO();
                symbol.setSymbol(p.instrument.symbol);
                OrderTO fill = new OrderTO();
                fill.setInstrument(symbol);
                fill.setType(OrderTypeEnum.MARKET);
                fill.setPositionCode(p.code);
                fill.setSize(quantity);
                fill.setPrice(Market.dec(price, p.instrument.digits()));
                // A closing fill with the profit or loss it realised (the close popup's rate-us offer reads both).
                Fill.set(fill, "positionEffect", PositionEffectEnum.CLOSING, "floatingProfitLoss", Market.dec(fpl, 2));
                event(user, EventTypeEnum.FILLED_ORDER_EVENT, fill);
                return ErrorTO.EMPTY;
            }
            return error("error_position_not_found", "The position is closed");
        }
    }

    /** The account's positions (on the symbol, or all). */
    static ListTO positions(TraderAccount user, String symbol) {
        long now = Market.now();
        ListTO result = new ListTO();
        synchronized (user) {
            settle(user, now);
            for (Position p : user.positions) {
                if (symbol != null && !symbol.equals(p.instrument.symbol))
                    continue;
                result.add(Fill.set(positionTO(user, p, p.quantity, p.fpl(now), p.time, now),
                    "margin", Market.dec(p.margin(now), 2), "minCoreIncrement", Market.dec(MIN_SIZE, 2),
                    "stopLoss", p.stopLoss, "takeProfit", p.takeProfit));
            }
        }
        return result;
    }

    /** The position (or the part of it closed now) with its P/L. */
    private static PositionTO positionTO(TraderAccount user, Position p, double quantity, double fpl, long time, long now) {
        int digits = p.instrument.digits();
        return Fill.set(new PositionTO(), "code", p.code, "accountId", user.account.getId(),
            "instrument", Market.instrument(p.instrument, user, now),
            "quantity", Market.dec(quantity, p.precision), "quantityPrecision", p.precision,
            "price", Market.dec(p.price, digits), "currentPrice", Market.dec(p.closePrice(now), digits),
            "fpl", Market.dec(fpl, 2), "grossPL", Market.dec(fpl, 2), "changeTime", time);
    }

    /** Closes the quantity (of the position's sign) of the position at the market: its P/L goes into the cash and the history. */
    /** Moves the P/L of the quantity of the position into the cash; returns it. */
    private static double realise(TraderAccount user, Position p, double quantity, long now) {
        double fpl = p.fpl(now) * quantity / p.quantity;
        user.cash += fpl;
        user.history.add(0, positionTO(user, p, quantity, fpl, System.currentTimeMillis(), now));
        Notifications.add(user, NotificationEventEnum.POSITION_CLOSE_EVENT, "position_code", p.code);
        return fpl;
    }

    /** The account's working orders (on the symbol, or all). */
    static ListTO orders(TraderAccount user, String symbol) {
        long now = Market.now();
        ListTO result = new ListTO();
        synchronized (user) {
            settle(user, now);
            for (OrderTO o : user.orders) {
                Market.Instrument i = Market.find(o.getInstrument().getSymbol());
                if (symbol != null && !symbol.equals(i.symbol))
                    continue;
                OrderTO to = (OrderTO) o.clone();
                to.setInstrument(Market.instrument(i, user, now));
                result.add(Fill.set(to, "positionEffect", PositionEffectEnum.OPENING,
                    "requiredMargin", Market.dec(requiredMargin(i, LongDecimal.toDouble(o.getSize()), now), 2),
                    "convertRate", LongDecimal.compose(1)));
            }
        }
        return result;
    }
}
