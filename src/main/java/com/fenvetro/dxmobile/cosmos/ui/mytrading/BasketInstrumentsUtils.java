/*
 * Shows or hides the basket panel for one instrument. When the shared data holder has basket info
 * for the instrument's symbol, the panel is made visible, filled by the holder, titled with the
 * instrument name and given a help button that shows a message; otherwise it is set to GONE.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class BasketInstrumentsUtils {
	public static void initBasketInstrumentsLayout(View v, final InstrumentTO instrument,
								 					final CosmosApplication app) {
		final BasketInstrumentsDataHolder dataHolder = DataHolders.Companion.getBasketInstrumentsDataHolder(app);

		// With no view or no holder, the panel is left untouched, neither shown nor hidden.
		if ((v == null) || (dataHolder == null)) return;

		if (dataHolder.isVisibleForInstrument(instrument.getSymbol())) {
			v.setVisibility(View.VISIBLE);
			final Context context = v.getContext();

			dataHolder.updateBasketInstrumentsView(context, v, instrument.getSymbol());

			TextView title = (TextView) v.findViewById(ViewIds.basket_title);
			View helpButton = v.findViewById(ViewIds.basket_help_button);

			title.setText(context.getString(StringIds.basket_title, instrument.getDisplayName()));

			helpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.getVendorFactory().newDefaultMessageDisplayer(context).showMessage(context.getString(StringIds.basket_help_message));
				}
			});
		} else {
			v.setVisibility(View.GONE);
		}
	}
}
