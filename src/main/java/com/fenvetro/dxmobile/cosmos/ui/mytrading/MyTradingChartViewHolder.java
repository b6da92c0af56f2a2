/*
 * Drives the chart section of the trading screen: chart rendering goes to a CosmosChartViewHolder,
 * a title tracks the trading data holder's current instrument, and the user can expand or collapse
 * the chart area. The expand state lives in isExpanded, is seeded from user preferences and
 * changes on taps or vertical flings on the header button. Every change goes through
 * updateChartExpandState, which rewrites the drawer's layout params. Quote updates are narrowed to
 * the chart's data id, and each one fires a ShowChartPromptEvent.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.misc.InterceptTouchListenerLayout;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowChartPromptEvent;
import com.fenvetro.dxmobile.cosmos.ui.quote.details.CosmosChartViewHolder;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;

import app.resources.ColorIds;
import resources.DimenIds;
import resources.IntegerIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class MyTradingChartViewHolder extends GenericViewHolder<SymbolDetailsResultTO> {
    /**
     * Preference key for the expanded flag; it defaults to true when absent.
     */
    private static final String CHART_STATE_KEY = "chart_expand_state.key";
    private final CosmosChartViewHolder chartViewHolder;
    private final TextView title;
    private final InterceptTouchListenerLayout bottomDrawer;
    private boolean isExpanded;
    private TextView chartHeaderDescription;
	private ImageView chartHeaderButton;
	private GestureDetectorCompat mGestureDetector;

    public MyTradingChartViewHolder(Context context, View v, UIEventListener listener) {
        super(context, v, listener);
	    // Read before initChartHeader, which applies this state at its end.
	    isExpanded = getApp().getUserSharedPreferences().getBoolean(CHART_STATE_KEY, true);
	    // Registered so that onEvent receives the Instrument change events that refresh the title.
	    getTradingHolder().addListener(this);

	    // This holder is passed as the nested chart holder's UIEventListener.
	    chartViewHolder = new CosmosChartViewHolder(getContext(), v, this);

        title = (TextView)v.findViewById(ViewIds.chart_title);
        // Needs title assigned first, and also sends the analytics event for the starting
        // instrument.
        updateTitle();

	    bottomDrawer = (InterceptTouchListenerLayout) v.findViewById(ViewIds.bottom_drawer);
	    bottomDrawer.setInterceptTouchListener(new InterceptTouchListenerLayout.InterceptTouchListener() {
		    @Override
		    public void onInterceptTouchEvent(MotionEvent motionEvent) {
			    int action = motionEvent.getAction();
			    // Only ACTION_DOWN triggers setScroll, so each gesture notifies the data holder
			    // once at its start.
			    if (action == MotionEvent.ACTION_DOWN) {
				    DataHolders.Companion.getMyTradingDataHolder(getApp()).setScroll();
			    }
		    }
	    });

	    View chartHeader = v.findViewById(ViewIds.chart_header);
	    // Runs last because applying the expand state reads bottomDrawer, which must already be
	    // assigned.
	    initChartHeader(chartHeader);
    }

    private ChartDataHolder getChartHolder() {
        return DataHolders.Companion.getChartDataHolder((MarketsApplication) getApp());
    }

    private MyTradingDataHolder getTradingHolder() {
        return DataHolders.Companion.getMyTradingDataHolder(getApp());
    }

	private final void initChartHeader(View v) {
		// With no header view, no gestures are wired and the saved expand state is never applied
		// to the layout.
		if (v == null) return;

		mGestureDetector = new GestureDetectorCompat(getContext(), new CosmosGestureListener() {
			@Override
			public void onClick() {
				// A tap toggles the state and persists it with commit, which writes synchronously.
				isExpanded = ! isExpanded;
				getApp().getUserSharedPreferences().edit().putBoolean(CHART_STATE_KEY, isExpanded).commit();
				refreshChartExpandState(MyTradingChartViewHolder.this);
			}

			@Override
			public void onFlingDown() {
				// Flings only move toward the opposite state and, unlike a tap, are not written to
				// preferences, so the stored value stays the last tapped one.
				if (isExpanded) {
					isExpanded = false;
					refreshChartExpandState(MyTradingChartViewHolder.this);
				}
			}

			@Override
			public void onFlingUp() {
				if (!isExpanded) {
					isExpanded = true;
					refreshChartExpandState(MyTradingChartViewHolder.this);
				}
			}
		});

		mGestureDetector.setIsLongpressEnabled(false);

		chartHeaderDescription = (TextView) v.findViewById(ViewIds.chart_header_description);
		chartHeaderButton = (ImageView) v.findViewById(ViewIds.chart_header_button);
		chartHeaderButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Every touch on the button goes to the detector, and the detector's return value
				// decides whether the button consumes the event.
				return mGestureDetector.onTouchEvent(motionEvent);
			}
		});
		updateChartExpandState();
	}

    private void sendInstrumentClickEvent(InstrumentTO instrument) {
        // Skipped entirely when either the category or the symbol is empty.
        if (!TextUtils.isEmpty(instrument.getCategory())) {
            if (!TextUtils.isEmpty(instrument.getSymbol())) {
                // The category is split on dots: "A.B" gives two parts and three params including
                // a subcategory, "A" gives two params, and any parts after the second are ignored.
                String[] categories = instrument.getCategory().split("\\.");
                String[] params = new String[categories.length > 1 ? 3 : 2];
                params[0] = getApp().getString(StringIds.analytics_symbol, instrument.getSymbol());
                params[1] = getApp().getString(StringIds.analytics_category, categories[0]);
                if (categories.length > 1) {
                    params[2] = getApp().getString(StringIds.analytics_subcategory, categories[1]);
                }

                getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.events_hub_category, StringIds.events_hub_action, StringIds.events_hub_label, params);
            }
        }
    }

    private void updateChartExpandState() {
	    int weight, height;
	    int chartHeaderVisibility, chartDescriptionVisibility;

	    LinearLayout.LayoutParams chartContainerParams;

	    // Expanded uses height 0 plus a resource weight, so the drawer takes its share of the
	    // parent's free space; collapsed uses weight 0 and a fixed pixel height.
	    if (isExpanded) {
		    weight = getContext().getResources().getInteger(IntegerIds.chart_expanded_weight);
		    height = 0;
		    chartHeaderVisibility = View.VISIBLE;
		    chartDescriptionVisibility = View.INVISIBLE;
		    chartHeaderButton.setImageResource(CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.chart_collapse_icon));
	    } else {
		    weight = 0;
		    height = getApp().getResources().getDimensionPixelSize(DimenIds.chart_collapsed_height);
		    chartHeaderVisibility = View.INVISIBLE;
		    chartDescriptionVisibility = View.VISIBLE;
		    chartHeaderButton.setImageResource(CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.chart_expand_icon));
	    }

	    chartContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, weight);
	    bottomDrawer.setLayoutParams(chartContainerParams);
	    // INVISIBLE rather than GONE keeps the chart content measured while hidden; the
	    // description shows only when the chart is collapsed.
	    bottomDrawer.findViewById(ViewIds.chart_content).setVisibility(chartHeaderVisibility);
	    chartHeaderDescription.setVisibility(chartDescriptionVisibility);
	    // Requests a new layout pass so the replaced params take effect.
	    bottomDrawer.requestLayout();
    }

	private void updateTitle() {
        String titleString = CosmosUtils.getInstrumentDisplayName(getTradingHolder().getInstrument());
        title.setText(titleString);
        // The title is hidden when the display name is empty.
        UIUtils.setVisible(title, titleString.length() > 0);
        sendInstrumentClickEvent(getTradingHolder().getInstrument());
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Only an Instrument change refreshes the title; every event still goes on to the
        // superclass.
        if (event instanceof DataHolderChangedEvent
            && ((DataHolderChangedEvent) event).getDataName().equals("Instrument"))
        {
            updateTitle();
        }

        return super.onEvent(event);
    }

    @Override
    protected SymbolDetailsResultTO getObjectFromUpdate(Object update) {
        // Updates that are not multi-quote details map to null; otherwise the entry for the chart
        // holder's current data id is picked.
        return update instanceof MultiQuoteDetailsLO
            ? ((MultiQuoteDetailsLO) update).getQuoteDetails(getChartHolder().getChartDataId())
            : null;
    }

    @Override
    public void setDataFromObject(SymbolDetailsResultTO result) {
        chartViewHolder.setDataFromObject(result);
        // Fired on every data set, so listeners get one prompt event per update.
        getPerformer().fireEvent(new ShowChartPromptEvent(MyTradingChartViewHolder.this));
    }

	/**
	 * Static entry point the gesture listener uses to reapply the expand state.
	 */
	static void refreshChartExpandState(MyTradingChartViewHolder viewHolder) {
		viewHolder.updateChartExpandState();
	}
}
