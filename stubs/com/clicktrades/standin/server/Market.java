// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.InstrumentTradingStatusEnum;
import com.fenvetro.dxmarket.api.InstrumentsRequestTO;
import com.fenvetro.dxmarket.api.InstrumentsResponseTO;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.QuotesRequestTO;
import com.fenvetro.dxmarket.api.QuotesResponseTO;
import com.fenvetro.dxmarket.api.quote.MiniChartRequestTO;
import com.fenvetro.dxmarket.api.quote.MiniChartResponseTO;
import com.fenvetro.dxmarket.api.quote.MiniChartTO;
import com.fenvetro.dxmarket.api.order.BasketInfoItemTO;
import com.fenvetro.dxmarket.api.order.BasketInfoTO;
import com.fenvetro.dxmarket.api.order.BasketInstrumentsRequestTO;
import com.fenvetro.dxmarket.api.order.BasketInstrumentsResponseTO;
import com.fenvetro.dxmobile.cosmos.api.CategoriesTreeRequestTO;
import com.fenvetro.dxmobile.cosmos.api.CategoryTreeItemTO;
import com.fenvetro.dxmobile.cosmos.api.response.CategoriesTreeResponse;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The instruments the server trades and their prices, which the server moves with the time (the
 * charts' curve, ChartHandler.price); the instrument search, the quotes (also as the lists' mini
 * charts), the categories tree and the baskets.
 */
final class Market {
    static final class Instrument {
        final String symbol, description, category;
        final int pipCount;
        final double lotSize, level, spread, marginRate;
        /** A basket's parts: display name, weight in percent, ... */
        final Object[] basket;

        Instrument(String symbol, String description, String category, int pipCount, double lotSize,
                   double level, double spread, double marginRate, Object... basket) {
            this.symbol = symbol;
            this.description = description;
            this.category = category;
            this.pipCount = pipCount;
            this.lotSize = lotSize;
            this.level = level;
            this.spread = spread;
            this.marginRate = marginRate;
            this.basket = basket;
        }

        /** Price decimals: pipCount + 1, or 2 when pipCount is 0 (as the app shows them). */
        int digits() {
            return pipCount == 0 ? 2 : pipCount + 1;
        }

        double mid(long seconds) {
            // Prices come only from the chart curve at the given second, times the symbol's move
            // factor. The real server's prices follow the market instead.
            return ChartHandler.price(level, seconds) * MOVES.getOrDefault(symbol, 1.0);
        }

        double bid(long seconds) {
            return round(mid(seconds) - spread / 2, digits());
        }

        double ask(long seconds) {
            return round(mid(seconds) + spread / 2, digits());
        }

        /** The popular instruments: the first of each top category. */
        boolean popular() {
            for (Instrument i : CATALOGUE) {
                if (i.category.split("/")[0].equals(category.split("/")[0]))
                    return i == this;
            }
            return false;
        }
    }

    static final List<Instrument> CATALOGUE = Arrays.asList(
        new Instrument("EURUSD", "Euro vs US Dollar", "Forex/Majors", 4, 100000, 1.085, 0.00012, 0.0333),
        new Instrument("GBPUSD", "British Pound vs US Dollar", "Forex/Majors", 4, 100000, 1.27, 0.00016, 0.0333),
        new Instrument("USDJPY", "US Dollar vs Japanese Yen", "Forex/Majors", 2, 100000, 149.5, 0.014, 0.0333),
        new Instrument("GOLD", "Gold Spot", "Commodities/Metals", 1, 100, 2030, 0.4, 0.05),
        new Instrument("OIL", "Crude Oil", "Commodities/Energy", 2, 1000, 78.5, 0.04, 0.1),
        new Instrument("US500", "US 500 Index", "Indices", 0, 1, 4750, 0.6, 0.05),
        new Instrument("BTCUSD", "Bitcoin vs US Dollar", "Crypto", 0, 1, 42000, 35, 0.5),
        new Instrument("TECH3", "Technology basket", "Baskets", 1, 10, 100, 0.2, 0.2,
            "Apple", 40, "Microsoft", 35, "NVIDIA", 25));

    static final String TRENDING = "trending_now", POPULAR = "trending_now.popular";
    /** How far each symbol's price has been moved off its curve (TradingServer.movePrice): a factor. */
    static final Map<String, Double> MOVES = new java.util.concurrent.ConcurrentHashMap<>();

    private Market() {
    }

    static void register(TradingServer server) {
        server.handle(InstrumentsRequestTO.class, (session, request) -> {
            String text = request.getSearchText().toLowerCase(Locale.ROOT);
            ListTO found = new ListTO();
            for (Instrument i : CATALOGUE) {
                if (i.symbol.toLowerCase(Locale.ROOT).contains(text) || i.description.toLowerCase(Locale.ROOT).contains(text))
                    found.add(instrument(i, session.getUser(), now()));
            }
            InstrumentsResponseTO response = new InstrumentsResponseTO();
            response.setInstruments(found);
            return response;
        });
        server.handle(QuotesRequestTO.class, (session, request) -> {
            ListTO quotes = new ListTO();
            for (Object o : request.getInstruments()) {
                Instrument i = find(symbolOf(o));
                if (i != null)
                    quotes.add(quote(i, session.getUser(), now()));
            }
            QuotesResponseTO response = new QuotesResponseTO();
            response.setQuotes(quotes);
            return response;
        });
        server.handle(MiniChartRequestTO.class, (session, request) -> {
            ListTO charts = new ListTO();
            for (Object o : request.getInstruments()) {
                Instrument i = find(symbolOf(o));
                if (i != null) {
                    MiniChartTO chart = new MiniChartTO();
                    chart.setQuote(quote(i, session.getUser(), now()));
                    charts.add(chart);
                }
            }
            return Fill.set(new MiniChartResponseTO(), "miniCharts", charts);
        });
        server.handle(CategoriesTreeRequestTO.class, (session, request) -> {
            CategoriesTreeResponse response = new CategoriesTreeResponse();
            response.setTreePathList(categories(session.getUser()));
            return response;
        });
        server.handle(BasketInstrumentsRequestTO.class, (session, request) -> {
            MapTO baskets = new MapTO();
            for (Instrument i : CATALOGUE) {
                if (i.basket.length == 0)
                    continue;
                ListTO items = new ListTO();
                for (int k = 0; k < i.basket.length; k += 2) {
                    BasketInfoItemTO item = new BasketInfoItemTO();
                    item.setDisplayName((String) i.basket[k]);
                    item.setWeight(LongDecimal.compose((Integer) i.basket[k + 1]));
                    items.add(item);
                }
                BasketInfoTO basket = new BasketInfoTO();
                basket.setBasketInfoItemsList(items);
                long start = now() / 86400 * 86400 - 30 * 86400;
                basket.setStartDate(start * 1000);
                basket.setStartPrice(dec(i.mid(start), i.digits()));
                baskets.put(i.symbol, basket);
            }
            BasketInstrumentsResponseTO response = new BasketInstrumentsResponseTO();
            response.setBaskets(baskets);
            return response;
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Instrument find(String symbol) {
        for (Instrument i : CATALOGUE) {
            if (i.symbol.equals(symbol))
                return i;
        }
        return null;
    }

    /** The chart level of a symbol: the catalogue's, else one taken from the symbol. */
    static double level(String symbol) {
        Instrument i = find(symbol);
        return i != null ? i.level : 1 + Math.abs(symbol.hashCode() % 100) / 10.0;
    }

    /** A symbol as the client sends it: a String, a StringTO (the favourites) or an InstrumentTO. */
    static String symbolOf(Object o) {
        return o instanceof InstrumentTO ? ((InstrumentTO) o).getSymbol()
            : o instanceof StringTO ? ((StringTO) o).getValue() : String.valueOf(o);
    }

    /** The categories tree's path of an instrument's category: "Forex/Majors" is "forex.majors". */
    static String path(Instrument i) {
        return i.category.toLowerCase(Locale.ROOT).replace('/', '.');
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    static long dec(double value, int digits) {
        return LongDecimal.compose(value, digits, digits);
    }

    /** The instrument with the shares of traders buying and selling it, in percent (from 30 to 70, adding up to 100). */
    static InstrumentTO instrument(Instrument i, TraderAccount user, long now) {
        long day = now / 86400 * 86400;
        int buying = 30 + Math.floorMod(i.symbol.hashCode(), 41);
        InstrumentTO to = new InstrumentTO();
        to.setSymbol(i.symbol);
        to.setPipCount(i.pipCount);
        // Every instrument is reported open at every hour, and its session is taken as the UTC
        // day. The real server reports an instrument closed outside its trading hours.
        to.setTradingOpened(true);
        return Fill.set(to, "description", i.description, "displayName", i.symbol, "category", i.category,
            "ticker", i.symbol, "lotSize", LongDecimal.compose(i.lotSize), "marginRate", LongDecimal.compose(i.marginRate),
            "buyRate", LongDecimal.compose(buying), "sellRate", LongDecimal.compose(100 - buying),
            "tradingStatus", InstrumentTradingStatusEnum.OPENED, "tradingHours", true,
            "alertsConfigured", user != null && user.hasAlerts(i.symbol),
            "openTimestamp", day * 1000, "closeTimestamp", (day + 86400) * 1000,
            "openPrice", dec(i.mid(day), i.digits()), "closePrice", dec(i.mid(day - 1), i.digits()));
    }

    /** The quote now: bid and ask around the mid price, the day's change, high and low. */
    static QuoteTO quote(Instrument i, TraderAccount user, long now) {
        long day = now / 86400 * 86400;
        double open = i.mid(day), high = i.bid(now), low = high;
        for (long t = day; t < now; t += 300) {
            high = Math.max(high, i.bid(t));
            low = Math.min(low, i.bid(t));
        }
        int digits = i.digits();
        double change = round(i.mid(now) - open, digits);
        int direction = (int) Math.signum(i.mid(now) - i.mid(now - 1));
        QuoteTO quote = new QuoteTO();
        quote.setInstrument(instrument(i, user, now));
        quote.setBid(dec(i.bid(now), digits));
        quote.setAsk(dec(i.ask(now), digits));
        return Fill.set(quote, "last", dec(i.mid(now), digits), "bidDirection", direction, "askDirection", direction,
            "lastDirection", direction, "netChange", dec(change, digits),
            "percentChange", dec(change / open * 100, 2), "dailyHigh", dec(high, digits), "dailyLow", dec(low, digits));
    }

    /**
     * The category paths as a tree, as the app walks it (dot-separated paths, "forex.majors"): a
     * branch lists its children, a leaf its instruments. "trending_now.popular" holds the popular
     * instruments (the home screen's first list and the chart's first instrument).
     */
    static ListTO categories(TraderAccount user) {
        Map<String, List<String>> children = new LinkedHashMap<>();
        children.put("", new ArrayList<>(Arrays.asList(TRENDING)));
        children.put(TRENDING, new ArrayList<>(Arrays.asList(POPULAR)));
        for (Instrument i : CATALOGUE) {
            String[] parts = path(i).split("\\.");
            String path = "";
            for (String part : parts) {
                String parent = path;
                path = path.isEmpty() ? part : path + "." + part;
                List<String> siblings = children.computeIfAbsent(parent, p -> new ArrayList<>());
                if (!siblings.contains(path))
                    siblings.add(path);
            }
        }
        return nodes(children, "", user);
    }

    private static ListTO nodes(Map<String, List<String>> children, String parent, TraderAccount user) {
        ListTO nodes = new ListTO();
        for (String path : children.getOrDefault(parent, new ArrayList<>())) {
            String name = path.substring(path.lastIndexOf('.') + 1);
            CategoryTreeItemTO node = new CategoryTreeItemTO();
            node.setCategory(name);
            node.setPath(path);
            node.setLocalizedNameKey("category_" + name.toLowerCase(Locale.ROOT));
            if (children.containsKey(path)) {
                node.setTreeNodeMap(nodes(children, path, user));
            } else {
                ListTO instruments = new ListTO();
                for (Instrument i : CATALOGUE) {
                    if (path(i).equals(path) || path.equals(POPULAR) && i.popular()) {
                        instruments.add(instrument(i, user, now()));
                    }
                }
                node.setInstruments(instruments);
                node.setEmptyCategory(instruments.isEmpty());
            }
            nodes.add(node);
        }
        return nodes;
    }
}
