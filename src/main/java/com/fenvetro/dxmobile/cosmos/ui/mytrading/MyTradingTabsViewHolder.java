/*
 * Runs the tab strip of the trading screen: three tabs map to filter values 0, 1 and 3, each
 * paired with an instrument type. A click pushes the type and filter into the shared trading data
 * holder, asks it to check instruments, and saves the filter in default preferences. The holder
 * listens to that data holder: on a filter change it re-marks the selected tab and logs an
 * analytics page view, and on an active-tab change it replays a tab click. Position updates
 * rewrite the positions tab label with a count.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.position.PositionsResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class MyTradingTabsViewHolder extends SimpleViewHolder {
    private final View popular;
    private final TextView positions;
    private final MyTradingDataHolder dataHolder;
    private final View favorites;
    private StringBuilder openPositionsStringBuilder = new StringBuilder();

    public MyTradingTabsViewHolder(Context context, View baseView, UIEventListener listener) {
        super(context, baseView, listener);

        View tabsContainer = baseView.findViewById(ViewIds.tabs_container);
        popular = baseView.findViewById(ViewIds.tab_popular);
        positions = (TextView)baseView.findViewById(ViewIds.tab_positions);
        favorites = baseView.findViewById(ViewIds.tab_favorites);

        // These filter values are the ones setSelected and performTabClick compare against; value
        // 2 has no tab here.
        popular.setOnClickListener(new TabClickListener(0, TradingInstrumentsTypeEnum.POPULAR));
        positions.setOnClickListener(new TabClickListener(1, TradingInstrumentsTypeEnum.FAVORITES));
        favorites.setOnClickListener(new TabClickListener(3, TradingInstrumentsTypeEnum.FAVORITES));
        dataHolder = DataHolders.Companion.getMyTradingDataHolder(getApp());

        dataHolder.addListener(this);
        // The initial selection comes from the data holder, and the first page view is logged for
        // that filter.
        setSelected(dataHolder.getFilter());
        UIUtils.setVisible(tabsContainer, true);

        getApp().getVendorFactory().getAnalyticsManager().trackTradingPage(dataHolder.getFilter());
    }

	private void performTabClick(int activeTab) {
		switch (activeTab) {
			// performClick runs the tab's TabClickListener, so a replay also sets the type, the
			// filter and the saved preference; values other than 0, 1 and 3 do nothing.
			case 0: popular.performClick();
				break;
			case 1: positions.performClick();
				break;
			case 3: favorites.performClick();
				break;
		}
	}

    @Override
    protected CosmosApplication getApp() {
		return (CosmosApplication) super.getApp();
    }

    private void setSelected(int filter) {
        // Exactly one tab is selected for 0, 1 or 3; any other filter leaves all three unselected.
        popular.setSelected(filter == 0);
        positions.setSelected(filter == 1);
        favorites.setSelected(filter == 3);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if ((event instanceof DataHolderChangedEvent)
            && ((DataHolderChangedEvent) event).getDataName().equals("Filter"))
        {
            // A Filter change re-marks the selection and logs the page, an ActiveTab change
            // replays a click, and every event still reaches the superclass.
            int filter = (DataHolders.Companion.getMyTradingDataHolder(getApp())).getFilter();
            setSelected(filter);

            getApp().getVendorFactory().getAnalyticsManager().trackTradingPage(filter);
        } else if ((event instanceof DataHolderChangedEvent)
            && ((DataHolderChangedEvent) event).getDataName().equals("ActiveTab"))
        {
	        performTabClick(dataHolder.getActiveTab());
        }

        return super.onEvent(event);
    }

    private void updateOpenPositionsNumber(int newNumber) {
        openPositionsStringBuilder.setLength(0);
        // The builder is reused and cleared on each call; the text is the localized label followed
        // by the count in parentheses, such as " (4)".
        openPositionsStringBuilder.append(getContext().getString(StringIds.open_positions)).append(" (").append(String.valueOf(newNumber)).append(")");
        positions.setText(openPositionsStringBuilder.toString());
    }

    @Override
    protected PositionsResponseTO getObjectFromUpdate(Object update) {
        return update instanceof PositionsResponseTO ? (PositionsResponseTO)update : null;
    }

    @Override
    public void setDataFromObject(Object object) {
        if (object instanceof PositionsResponseTO) {
            ListTO positions = ((PositionsResponseTO) object).getPositions();
            // The count is the size of the first element of the positions list, so a first entry
            // holding four positions shows 4; an empty outer list shows 0.
            int openPositionsCount = positions.isEmpty() ? 0 : ((ListTO) positions.get(0)).size();

            updateOpenPositionsNumber(openPositionsCount);
        }
    }

    static void selectTab(MyTradingTabsViewHolder myTradingTabsViewHolder, int filter) {
        myTradingTabsViewHolder.setSelected(filter);
    }

    private class TabClickListener implements View.OnClickListener {
        private final int filter;
        private final TradingInstrumentsTypeEnum type;

        private TabClickListener(int filter, TradingInstrumentsTypeEnum type) {
            this.filter = filter;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The selection is shown before the data holder changes, and the filter is saved with
            // apply, which writes in the background.
            selectTab(MyTradingTabsViewHolder.this, filter);
            dataHolder.setType(type);
            dataHolder.setFilter(filter);
            dataHolder.checkInstruments();

            getApp().getDefaultSharedPreferences().edit().putInt("PREF_KEY_LATEST_SELECTED_TAB", filter).apply();
        }
    }
}
