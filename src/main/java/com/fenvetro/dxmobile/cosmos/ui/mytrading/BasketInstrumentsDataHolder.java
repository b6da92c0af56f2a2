/*
 * Holds a map from instrument symbol to basket info and renders one basket into a given view. The
 * map starts as MapTO.EMPTY and is replaced as a whole by setBasketInstruments.
 * isVisibleForInstrument and updateBasketInstrumentsView both look it up by symbol, so callers
 * check visibility first, as BasketInstrumentsUtils does, because the update casts the entry it
 * finds and reads from it straight away. Rendering rebuilds a weighted colour bar, a grid of
 * labelled items, and the purchase date and price texts.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.order.BasketInfoItemTO;
import com.fenvetro.dxmarket.api.order.BasketInfoTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.util.DateTOUtils;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.basket.BasketItem;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.basket.BasketItemAdapter;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.ArrayIds;
import resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BasketInstrumentsDataHolder extends DataHolder {
	private static final String PERCENT = "% ";
	/**
	 * Starts as MapTO.EMPTY rather than null, so lookups made before the first set simply find
	 * nothing.
	 */
	private MapTO basketInstrumentsMap = MapTO.EMPTY;

	public BasketInstrumentsDataHolder(DXMarketApplication app) {
		super(app);
	}

	public MapTO getBasketInstrumentsMap() {
		return basketInstrumentsMap;
	}

	public boolean isVisibleForInstrument(String symbol) {
		// True only when the map holds a non-null entry for the symbol; an unknown key yields
		// false.
		return (basketInstrumentsMap.get(symbol) != null);
	}

	public void setBasketInstruments(MapTO basketInstruments) {
		this.basketInstrumentsMap = basketInstruments;
	}

	void updateBasketInstrumentsView(Context context, View v, String instrument) {
		BasketInfoTO basketInfo = (BasketInfoTO) basketInstrumentsMap.get(instrument);
		ListTO basketInfoItemsList = basketInfo.getBasketInfoItemsList();

		int[] colorsArray = context.getResources().getIntArray(ArrayIds.basket_colors);
		final int colorsArrayLength = colorsArray.length;
		int basketInfoItemsListSize = basketInfoItemsList.size();
		int color;
		List<BasketItem> basketItems = new ArrayList<BasketItem>();
		StringBuilder itemDescription = new StringBuilder();

		LinearLayout indicatorsHolder = (LinearLayout) v.findViewById(ViewIds.basket_indicators);
		// Cleared first because the method can run again for the same view; without this, each
		// call would append another full set of bars.
		indicatorsHolder.removeAllViews();

		for (int i = 0; i < basketInfoItemsListSize; i++) {
			BasketInfoItemTO item = (BasketInfoItemTO) basketInfoItemsList.get(i);
			double relativeSize = LongDecimal.toDouble(item.getWeight());

			View instrumentIndicator = new View(context);
			// A width of 0 combined with a weight lets the LinearLayout share its width out in
			// proportion to the weights.
			LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
					0,
					indicatorsHolder.getContext().getResources().getDimensionPixelSize(DimenIds.basket_indicator_height));
			instrumentIndicator.setLayoutParams(viewLayoutParams);

			// The item weight is read as a percentage and scaled to a fraction, so 25 becomes 0.25
			// and 12.5 becomes 0.125, and the bars keep the same ratios as the percentages.
			viewLayoutParams.weight = (float) (relativeSize / 100);

			// Colours are taken from the resource array by position; items past its end get
			// UIUtils.getRandomColor() instead.
			if (i < colorsArrayLength) {
				color = colorsArray[i];
			} else {
				color = UIUtils.getRandomColor();
			}

			instrumentIndicator.setBackgroundColor(color);
			indicatorsHolder.addView(instrumentIndicator);

			// Whole percentages print without decimals: 25.0 truncates to 25 and compares equal,
			// giving "25% Name"; 12.5 does not, so it prints in Double's string form as "12.5%
			// Name".
			long temp = (long)relativeSize;
			itemDescription.append((relativeSize == (double) temp ) ? String.format(Locale.US, "%d", temp) : String.format("%s", relativeSize));
			itemDescription.append(PERCENT);
			itemDescription.append(item.getDisplayName());
			basketItems.add(new BasketItem(color, itemDescription.toString()));
			// Reset so the shared builder starts empty for the next item.
			itemDescription.setLength(0);
		}

		// The start date is formatted with the pattern from resources, then inserted into the
		// localized purchase-date string.
		String purchaseDate = DateTOUtils.getFormattedDate(basketInfo.getStartDate(), context.getString(StringIds.basket_date_format));
		String purchaseDateDescription = context.getString(StringIds.basket_purchase_date, purchaseDate);
		((TextView)v.findViewById(ViewIds.basket_purchase_date)).setText(purchaseDateDescription);

		String purchasePrice = context.getString(StringIds.basket_purchase_price, (getApp().getAccount()).formatCurrency(basketInfo.getStartPrice()));
		((TextView)v.findViewById(ViewIds.basket_purchase_price)).setText(purchasePrice);

		RecyclerView recyclerView = (RecyclerView)v.findViewById(ViewIds.basket_items);
		// Three columns; the adapter receives the items in the same order and colours as the bars.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		recyclerView.setAdapter(new BasketItemAdapter(basketItems));
	}

	/**
	 * Narrows the application type so getAccount is reachable for formatting the purchase price as
	 * currency.
	 */
	@Override
	protected CosmosApplication getApp() {
		return (CosmosApplication) super.getApp();
	}
}
