// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.ChartTO;
import com.fenvetro.dxmarket.api.quote.MultiQuoteDetailsRequestTO;
import com.fenvetro.dxmarket.api.quote.MultiQuoteDetailsResponseTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.mobtr.api.DoubleListTO;
import com.fenvetro.mobtr.api.IntListTO;
import com.fenvetro.mobtr.api.ListTO;

/**
 * Answers each symbol details params with the symbol's quote now (Market) and the bars of its
 * period over its range, ending at the current period: prices wave around the symbol's level, so
 * the same symbol always draws the same chart. A new period starts a new bar, which makes the
 * chart's version grow.
 */
final class ChartHandler implements Handler<MultiQuoteDetailsRequestTO> {
    private static final int MAX_BARS = 1000;
    /** Seconds per bar of the periods MIN1 to MONTH, by ordinal. */
    private static final int[] PERIOD_SECONDS = {0, 60, 300, 600, 900, 1800, 3600, 7200, 14400, 21600, 28800, 86400, 604800, 2592000};

    @Override
    public MultiQuoteDetailsResponseTO respond(ClientSession session, MultiQuoteDetailsRequestTO request) {
        MultiQuoteDetailsResponseTO response = new MultiQuoteDetailsResponseTO();
        response.setRequest(request);
        ListTO details = new ListTO();
        for (Object item : request.getParams()) {
            SymbolDetailsParamsTO params = (SymbolDetailsParamsTO) item;
            SymbolDetailsResultTO result = new SymbolDetailsResultTO();
            result.setId(params.getId());
            result.setChart(chart(params, System.currentTimeMillis() / 1000));
            Market.Instrument instrument = Market.find(params.getInstrument().getSymbol());
            if (instrument != null)
                result.setQuote(Market.quote(instrument, session.getUser(), Market.now()));
            details.add(result);
        }
        response.setDetails(details);
        return response;
    }

    static ChartTO chart(SymbolDetailsParamsTO params, long now) {
        ChartAggregationPeriodEnum period = params.getPeriod();
        int seconds = PERIOD_SECONDS[period.ordinal()];
        ChartTO chart = new ChartTO();
        chart.setAggregationPeriod(period);
        if (seconds == 0 || params.getRange() == ChartRangeEnum.UNDEFINED)
            return chart;
        int rangeDays = params.getRange() == ChartRangeEnum.DAY1 ? 1 : 5;
        int bars = Math.max(1, Math.min(MAX_BARS, rangeDays * 86400 / seconds));
        long last = now / seconds * seconds;
        double level = Market.level(params.getInstrument().getSymbol());
        IntListTO timestamps = new IntListTO(bars);
        IntListTO volumes = new IntListTO(bars);
        DoubleListTO open = new DoubleListTO(bars);
        DoubleListTO high = new DoubleListTO(bars);
        DoubleListTO low = new DoubleListTO(bars);
        DoubleListTO close = new DoubleListTO(bars);
        for (int i = 0; i < bars; i++) {
            long time = last - (long) (bars - 1 - i) * seconds;
            double o = price(level, time - seconds);
            double c = price(level, time);
            timestamps.addInt((int) time);
            open.addDouble(o);
            close.addDouble(c);
            high.addDouble(Math.max(o, c) * 1.0005);
            low.addDouble(Math.min(o, c) * 0.9995);
            volumes.addInt(100 + (int) (time / seconds % 50));
        }
        chart.setTimestamps(timestamps);
        chart.setOpenPrices(open);
        chart.setHighPrices(high);
        chart.setLowPrices(low);
        chart.setClosePrices(close);
        chart.setVolumes(volumes);
        chart.setDataLength(bars);
        chart.setObjectVersion((int) (last / seconds));
        return chart;
    }

    static double price(double level, long time) {
        double hours = time / 3600.0;
        return Math.round(level * (1 + 0.01 * Math.sin(hours / 7) + 0.003 * Math.sin(hours * 1.3)) * 100000) / 100000.0;
    }
}
