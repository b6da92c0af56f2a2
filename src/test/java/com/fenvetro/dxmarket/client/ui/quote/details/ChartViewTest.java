/*
 * Checks that a chart view showing a long chart follows its newest bar until the user drags right,
 * and stops following afterwards. The test fills a chart source with BARS one-minute bars and
 * hands it, with the shared chart parameters, to a ChartView. It then lays the view out at 800 by
 * 600 and draws it into a bitmap. A synthetic touch sequence drags the view, and the test reads
 * the follow flag and the last visible candle from the parameters.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.EventDeliveryTest;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.model.chart.impl.LiveObjectMultiChartSource;
import com.fenvetro.dxmarket.client.model.chart.impl.portfolio.DefaultPortfolioFilter;
import com.fenvetro.dxmarket.client.model.chart.impl.portfolio.SymbolPortfolioDataSource;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.quote.details.chart.BaseChartViewModel;
import com.fenvetro.dxmarket.client.util.BaseDataHolderHelper;
import com.fenvetro.mobtr.api.DoubleListTO;
import com.fenvetro.mobtr.api.IntListTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chart view draws a long chart pinned to its newest bar, and a drag to the right scrolls back
 * so that it no longer follows new data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventDeliveryTest.TestApplication.class)
public class ChartViewTest {

    /**
     * The number of one-minute bars in the chart; it also bounds the last visible candle after the
     * drag.
     */
    private static final int BARS = 1000;

    @Test
    public void dragBackStopsFollowingNewData() {
        DXMarketApplication app = (DXMarketApplication) RuntimeEnvironment.getApplication();
        ChartParams params = BaseDataHolderHelper.getChartDataHolder(app).getParams();
        // Sets the shared parameters to data state 1 before the source and view are attached.
        params.setDataState(1);
        LiveObjectMultiChartSource source = new LiveObjectMultiChartSource();
        source.setSymbolDetailsResult(details());
        ChartView view = new ChartView(app, null);
        view.setChartParams(params, new BaseChartViewModel(params, source, new FifoUIEventPerformer()));
        view.setDataSource(source, new SymbolPortfolioDataSource(new DefaultPortfolioFilter()));
        view.layout(0, 0, 800, 600);
        // Drawing into an off-screen bitmap of the same size as the layout gives the view a real
        // frame before the drag.
        view.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        // Before any touch the view follows new data at the default candle width taken from the
        // vendor's chart metrics.
        assertTrue(params.isFollowNewData());
        assertEquals(app.getVendorFactory().newChartMetrics(app).getDefaultCandleWidth(), params.getCandleWidth());

        long t = SystemClock.uptimeMillis();
        // A down event at x 300, then 15 moves in 20 px steps from 320 to 600, 20 ms apart, so the
        // finger ends 300 px to the right.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int x = 320; x <= 600; x += 20) {
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        // The up event comes 600 ms after the last move, at the same point.
        t += 600;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 600, 300, 0));

        assertFalse(params.isFollowNewData());
        // Scrolling back leaves the last visible candle before the end of the BARS bars.
        assertTrue(params.getLastVisibleCandle() < BARS);
    }

    /**
     * Builds BARS bars one minute apart from timestamp 1700000000, with volumes cycling from 100
     * to 106. Opens cycle from 1.100 to 1.109, and closes run the same cycle three steps ahead;
     * bar 0, for example, has an open of 1.100 and a close of 1.103. The close series doubles as
     * the highs and the open series as the lows.
     */
    private static SymbolDetailsResultTO details() {
        IntListTO timestamps = new IntListTO();
        IntListTO volumes = new IntListTO();
        DoubleListTO open = new DoubleListTO();
        DoubleListTO close = new DoubleListTO();
        for (int i = 0; i < BARS; i++) {
            timestamps.addInt(1_700_000_000 + 60 * i);
            volumes.addInt(100 + i % 7);
            open.addDouble(1.1 + (i % 10) / 1000.0);
            close.addDouble(1.1 + ((i + 3) % 10) / 1000.0);
        }
        ChartTO chart = new ChartTO();
        chart.setDataLength(BARS);
        chart.setAggregationPeriod(ChartAggregationPeriodEnum.MIN1);
        chart.setTimestamps(timestamps);
        chart.setOpenPrices(open);
        chart.setClosePrices(close);
        chart.setHighPrices(close);
        chart.setLowPrices(open);
        chart.setVolumes(volumes);
        SymbolDetailsResultTO details = new SymbolDetailsResultTO();
        details.setChart(chart);
        return details;
    }
}
