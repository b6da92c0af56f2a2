/*
 * Feeds the rows of the instrument alerts list from two separately supplied lists. The static
 * data, the alerts per instrument, decides the number and order of rows. The dynamic data, the
 * latest quotes, fills prices, change percentage and trade buttons. Each bind joins the two by
 * instrument symbol, so quotes can arrive later or in any order, and either update rebinds every
 * row. Clicks go out as events through the shared listener: add-alert opens the alert editor for
 * the row's symbol, and the sell and buy buttons start a trade.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO;
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.order.StartTradeEvent;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.alerts.events.OpenAlertEditorEvent;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.BindingColors;
import resources.LayoutIds;

public class InstrumentAlertsAdapter extends RecyclerView.Adapter<InstrumentAlertListItemViewHolder> {

    private static final int INVISIBLE = -1;

    private final CosmosApplication application;
    private final UIEventListener uiEventListener;

    private ListTO instrumentAlerts;
    private ListTO quotes;

    public InstrumentAlertsAdapter(CosmosApplication application, UIEventListener uiEventListener) {
        this.application = application;
        this.uiEventListener = uiEventListener;
        // Both lists start empty, so the list shows no rows until updateStaticData is called.
        this.instrumentAlerts = ListTO.EMPTY;
        this.quotes = ListTO.EMPTY;
    }

    /**
     * Linear, case-insensitive search by symbol over the quote list, whose elements must be
     * TradingInstrumentItemTO. With no match, the row is drawn from QuoteTO.EMPTY.
     */
    private QuoteTO getQuoteForInstrument(String instrument) {
        for (Object item: quotes) {
            QuoteTO quote = ((TradingInstrumentItemTO)item).getQuote();
            if (quote.getInstrument().getSymbol().equalsIgnoreCase(instrument)) {
                return quote;
            }
        }

        return QuoteTO.EMPTY;
    }

    private void updateDynamicView(InstrumentAlertListItemViewHolder holder, QuoteTO quote) {
        PriceTextHelper priceTextHelper = application.getVendorFactory().newPriceTextHelper(holder.context);
        // Buy shows the ask price and sell shows the bid.
        priceTextHelper.updateQuote(holder.buyPrice, PriceTextHelper.QuoteValue.ASK, quote);
        priceTextHelper.updateQuote(holder.sellPrice, PriceTextHelper.QuoteValue.BID, quote);
        updateTradingButtons(holder, quote);

        holder.priceChangePercentageView.setText(Utils.formatDecimalValue(quote.getPercentChange(), "%"));
        // The colour is chosen from the net change, while the text shows the percent change.
        int colorResource = InstrumentAlertsAdapter.getResource(directionFromValue(quote.getNetChange()), BindingColors.NEGATIVE, BindingColors.POSITIVE, BindingColors.NEUTRAL);
        holder.priceChangePercentageView.setTextColor(holder.context.getResources().getColor(colorResource));
    }

    private void updateStaticView(InstrumentAlertListItemViewHolder holder, final InstrumentAlertsTO alert) {
        holder.instrumentSymbolView.setText(alert.getInstrumentSymbol());
        // A new layout manager and nested AlertsAdapter are built on every bind, so a recycled row
        // never keeps another instrument's alerts.
        holder.alertsRecyclerView.setLayoutManager(new LinearLayoutManager(holder.context));
        AlertsAdapter adapter = new AlertsAdapter(uiEventListener);
        adapter.applyInstrumentAlert(alert);
        holder.alertsRecyclerView.setAdapter(adapter);

        holder.addAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for a new alert, preset to this row's symbol.
                uiEventListener.onEvent(new OpenAlertEditorEvent(this).addIsNew(true).addSymbol(alert.getInstrumentSymbol()));
            }
        });
    }

    private void updateTradingButtons(InstrumentAlertListItemViewHolder holder, final QuoteTO quote) {
        // Each side is enabled separately: false asks about selling and true about buying,
        // matching the flag passed to StartTradeEvent below.
        holder.sellButton.setEnabled(InstrumentUtils.isInstrumentCanTrade(quote.getInstrument(), false));
        holder.buyButton.setEnabled(InstrumentUtils.isInstrumentCanTrade(quote.getInstrument(), true));
        holder.sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiEventListener.onEvent(new StartTradeEvent(this, quote.getInstrument(), false));
            }
        });
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiEventListener.onEvent(new StartTradeEvent(this, quote.getInstrument(), true));
            }
        });
    }

    @Override
    public int getItemCount() {
        return instrumentAlerts.size();
    }

    public void updateDynamicData(ListTO quotes) {
        this.quotes = quotes;
        notifyDataSetChanged();
    }

    public void updateStaticData(ListTO instrumentAlerts) {
        this.instrumentAlerts = instrumentAlerts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(InstrumentAlertListItemViewHolder holder, int position) {
        // Row position indexes the alert list; the quote is then looked up by the alert's symbol.
        InstrumentAlertsTO alert = (InstrumentAlertsTO) instrumentAlerts.get(position);
        updateStaticView(holder, alert);
        updateDynamicView(holder, getQuoteForInstrument(alert.getInstrumentSymbol()));
    }

    @Override
    public InstrumentAlertListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new InstrumentAlertListItemViewHolder(layoutInflater.inflate(LayoutIds.INSTRUMENT_ALERT_LIST_ITEM, parent, false));
    }

    // Maps a net change value to the direction code understood by getResource.
    private static int directionFromValue(long value) {
        if (value == 1L) {
            return 0;
        }

        // Values above 1 give direction 1, which getResource maps to the positive colour.
        if (value > 0L) {
            return 1;
        }

        return 2;
    }

    /**
     * Direction 2 selects negative, 1 selects positive, and any other code selects neutral.
     */
    private static int getResource(int direction, int negative, int positive, int neutral) {
        if (direction == 2) {
            return negative;
        }

        if (direction == 1) {
            return positive;
        }

        return neutral;
    }
}
