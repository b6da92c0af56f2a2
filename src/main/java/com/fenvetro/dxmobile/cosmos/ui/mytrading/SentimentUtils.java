package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The traders' sentiment of an instrument: the shares (percent, LongDecimal) of buyers and sellers
 * the server sends with it.
 */
public final class SentimentUtils {

    private SentimentUtils() {
    }

    /**
     * Shown only for an instrument whose two shares are known and not both zero.
     */
    public static boolean isVisibleForInstrument(InstrumentTO instrument) {
        long buy = instrument.getBuyRate();
        long sell = instrument.getSellRate();
        return !LongDecimal.isNaN(buy) && !LongDecimal.isNaN(sell)
                && LongDecimal.toDouble(buy) + LongDecimal.toDouble(sell) > 0;
    }

    /**
     * Writes the shares into the layout's sentiment text ("Buy 60% / Sell 40%"), or hides the
     * layout when the instrument has none.
     */
    public static void initSentimentLayout(View layout, InstrumentTO instrument, Context context) {
        if (!isVisibleForInstrument(instrument)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView text = (TextView) layout.findViewById(ViewIds.sentimentTextId);
        text.setText(context.getString(StringIds.sentimentText,
                ValueFormatUtils.formatLongAsDouble(instrument.getBuyRate(), 0),
                ValueFormatUtils.formatLongAsDouble(instrument.getSellRate(), 0)));
    }
}
