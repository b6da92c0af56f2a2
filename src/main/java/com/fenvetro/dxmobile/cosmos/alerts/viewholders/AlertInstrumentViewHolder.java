/*
 * Renders one instrument's header on the alert screen: symbol, description, percent change
 * coloured by net change, bid price and a sentiment layout. A quote already held in the
 * AlertDataHolder is drawn in the constructor, and later TradingInstrumentsResponse updates are
 * scanned for the same symbol to redraw the views through updateView. Drawing a quote also writes
 * its symbol back into the data holder, and that stored symbol is what later responses are matched
 * against.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypesResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.SentimentUtils;
import com.fenvetro.mobtr.api.UpdateResponse;

import app.resources.BindingColors;
import app.resources.ViewIds;

public class AlertInstrumentViewHolder extends GenericViewHolder<UpdateResponse> {
    private final View container;
    private final TextView symbolView;
    private final TextView descriptionView;
    private final TextView priceValueView;
    private final TextView priceChangeView;
    private final View priceLayout;
    private final View sentimentLayout;

    public AlertInstrumentViewHolder(Context context, View view, UIEventListener uiEventListener) {
        super(context, view, uiEventListener);

        container = view.findViewById(ViewIds.instrumentContainerId);
        symbolView = view.findViewById(ViewIds.symbolTextId);
        descriptionView = view.findViewById(ViewIds.descriptionTextId);
        priceValueView = view.findViewById(ViewIds.priceValueId);
        priceChangeView = view.findViewById(ViewIds.priceChangeId);
        priceLayout = view.findViewById(ViewIds.priceLayoutId);
        sentimentLayout = view.findViewById(ViewIds.sentimentLayoutId);

        // QuoteTO.EMPTY means no quote is held yet; the container then keeps its layout visibility
        // until a matching instrument arrives.
        if (!getDataHolder().getQuote().equals(QuoteTO.EMPTY)) {
            updateView(getDataHolder().getQuote());
        }
    }

    private void updateView(QuoteTO quote) {
        updateInstrumentDetailsView(quote);
        updateIndicatorsView(quote);
        updateSentimentView(quote);
    }

    private void updateSentimentView(QuoteTO quote) {
        SentimentUtils.initSentimentLayout(sentimentLayout, quote.getInstrument(), getApp());
    }

    /**
     * Shows the price block and writes the percent change with a "%" suffix. The text colour comes
     * from the net change: getResource maps direction 2 to negativeColor, 1 to positiveColor and
     * anything else to neutralColor. The bid price text is delegated to a PriceTextHelper from the
     * vendor factory, which is created anew on each call.
     */
    private void updateIndicatorsView(QuoteTO quote) {
        priceLayout.setVisibility(View.VISIBLE);
        priceChangeView.setText(Utils.formatDecimalValue(quote.getPercentChange(), "%"));
        int color = getResource(directionFromValue(quote.getNetChange()),
                BindingColors.negativeColor, BindingColors.positiveColor, BindingColors.neutralColor);
        priceChangeView.setTextColor(getContext().getResources().getColor(color));
        PriceTextHelper helper = getApp().getVendorFactory().newPriceTextHelper(getContext());
        helper.updateQuote(priceValueView, PriceTextHelper.QuoteValue.BID, quote);
    }

    /**
     * Storing the symbol here is what lets handleTradingInstrumentResponse recognise this
     * instrument in later list updates.
     */
    private void updateInstrumentDetailsView(QuoteTO quote) {
        InstrumentTO instrument = quote.getInstrument();
        symbolView.setText(instrument.getSymbol());
        getDataHolder().setSymbol(instrument.getSymbol());
        descriptionView.setText(instrument.getDescription());
        container.setVisibility(View.VISIBLE);
    }

    protected AlertDataHolder getDataHolder() {
        return getDataHolder(AlertDataHolder.class);
    }

    /**
     * Accepts only TradingInstrumentsResponse and AlertTypesResponse; any other update becomes
     * null.
     */
    @Override
    protected UpdateResponse getObjectFromUpdate(Object update) {
        return update instanceof TradingInstrumentsResponse || update instanceof AlertTypesResponse
                ? (UpdateResponse) update : null;
    }

    @Override
    public void setDataFromObject(UpdateResponse data) {
        if (data instanceof TradingInstrumentsResponse) {
            handleTradingInstrumentResponse((TradingInstrumentsResponse) data);
        } else if(data instanceof AlertTypesResponse) {
            handleAlertTypesResponse((AlertTypesResponse) data);
        }
    }

    /**
     * Linear scan of the response. Only the first instrument whose quote symbol equals the stored
     * symbol redraws the views, and the break skips the rest. If none matches, nothing on screen
     * changes.
     */
    private void handleTradingInstrumentResponse(TradingInstrumentsResponse response) {
        for (TradingInstrumentItemTO instrument : (Iterable<TradingInstrumentItemTO>) response.getInstruments()) {
            if (getDataHolder().getSymbol().equals(instrument.getQuote().getInstrument().getSymbol())) {
                updateView(instrument.getQuote());
                break;
            }
        }
    }

    private void handleAlertTypesResponse(AlertTypesResponse response) {

    }

    private static int directionFromValue(long value) {
        return value == 1 ? 0 : value > 0 ? 1 : 2;
    }

    /**
     * Example: direction 2 returns downValue, direction 1 returns upValue, and 0 or any other
     * number returns neutralValue.
     */
    private static int getResource(int direction, int downValue, int upValue, int neutralValue) {
        return direction == 2 ? downValue : direction == 1 ? upValue : neutralValue;
    }
}
