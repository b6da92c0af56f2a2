/*
 * Row view holder for a quote list item that shows the instrument symbol, styled bid and ask
 * prices and a delay marker. Prices are rendered by the vendor's PriceTextHelper. Updates arriving
 * as order editor responses are turned into a MiniChartTO, so they are drawn by the same
 * setDataFromObject path.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.order.AbstractOrderEditorResponseTO;
import com.fenvetro.dxmarket.api.quote.MiniChartTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

import app.resources.ViewIds;

public class QuoteItemViewHolderForex extends GenericViewHolder<MiniChartTO> {

    private TextView quoteSymbolText;
    private TextView quoteBidPrice;
    private TextView quoteAskPrice;
    private ImageView quoteDelayImage;

    private final PriceTextHelper colorHelper;

    public QuoteItemViewHolderForex(Context c, View parent, UIEventListener listener) {
        super(c, parent, listener);

        // All child views are looked up inside the quote_item row rather than directly in the
        // parent.
        View row = parent.findViewById(ViewIds.quote_item);

        quoteSymbolText = (TextView) row.findViewById(ViewIds.quote_symbol);
        quoteBidPrice = (TextView) row.findViewById(ViewIds.quote_bid_price);
        quoteAskPrice = (TextView) row.findViewById(ViewIds.quote_ask_price);
        quoteDelayImage = (ImageView) row.findViewById(ViewIds.quote_delay_image);

        colorHelper = getApp().getVendorFactory().newPriceTextHelper(c);
    }

    @Override
    public void setDataFromObject(MiniChartTO mc) {
        QuoteTO quote = mc.getQuote();

        quoteSymbolText.setText(quote.getInstrument().getSymbol());

        colorHelper.updateQuote(quoteAskPrice, PriceTextHelper.QuoteValue.ASK, quote);
        colorHelper.updateQuote(quoteBidPrice, PriceTextHelper.QuoteValue.BID, quote);

        // The delay image is optional in the layout; when present, INVISIBLE rather than GONE
        // keeps its space, so the row layout does not shift.
        if (null != quoteDelayImage) {
            boolean isDelayed = quote.getInstrument().isDelayed();
            int visibility = isDelayed ? View.VISIBLE : View.INVISIBLE;
            quoteDelayImage.setVisibility(visibility);

        }
    }

    @Override
    protected MiniChartTO getObjectFromUpdate(Object o) {
        // Only order editor responses carry a quote here; that quote is wrapped in a new
        // MiniChartTO, and any other update yields null.
        if (o instanceof AbstractOrderEditorResponseTO) {
            QuoteTO q = ((AbstractOrderEditorResponseTO) o).getQuote();
            MiniChartTO mc = new MiniChartTO();
            mc.setQuote(q);
            return mc;
        }
        return null;
    }
}
