/*
 * Checks that a chart view holder which is still loading turns to its no-data view once the main
 * looper has been idled for ChartViewHolder.LOADING_THRESHOLD. The holder is built over the
 * inflated chart details layout, and its event handler answers data-source requests with an empty
 * chart source. The shared chart parameters from BaseDataHolderHelper are both the input of the
 * test and the place where the timeout shows.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.EventDeliveryTest;
import com.fenvetro.dxmarket.client.model.chart.impl.LiveObjectMultiChartSource;
import com.fenvetro.dxmarket.client.ui.quote.details.event.ChartViewDataSourceRequestEvent;
import com.fenvetro.dxmarket.client.util.BaseDataHolderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import resources.LayoutIds;

/**
 * A chart still loading ten seconds after it started shows the no-data text instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventDeliveryTest.TestApplication.class)
public class ChartViewHolderTest {

    @Test
    public void loadingTimesOutIntoNoData() {
        DXMarketApplication app = (DXMarketApplication) RuntimeEnvironment.getApplication();
        View container = LayoutInflater.from(app).inflate(LayoutIds.chartDetailsPopup, null);
        // Handles only data-source requests, answering them with an empty source and returning
        // true; it returns false for every other event.
        ChartViewHolder holder = new ChartViewHolder(app, container, event -> {
            if (event instanceof ChartViewDataSourceRequestEvent) {
                ((ChartViewDataSourceRequestEvent) event).setDataSource(new LiveObjectMultiChartSource());
                return true;
            }
            return false;
        });
        // Data state 2 makes the holder show its loading bar, as the next assertion checks.
        BaseDataHolderHelper.getChartDataHolder(app).getParams().setDataState(2);
        assertEquals(View.VISIBLE, holder.getLoadingBar().getVisibility());

        // Idling for exactly the threshold runs the holder's delayed timeout on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChartViewHolder.LOADING_THRESHOLD));

        // The timeout moves the shared parameters to data state 3, shows the no-data view and
        // hides the chart.
        assertEquals(3, BaseDataHolderHelper.getChartDataHolder(app).getParams().getDataState());
        assertEquals(View.VISIBLE, holder.getNoDataView().getVisibility());
        assertEquals(View.GONE, holder.getChartView().getVisibility());
    }
}
