/*
 * Renders a scrollable, zoomable price chart with volume, study bands, a time axis, a last-price
 * line and a portfolio overlay, and turns touch gestures into chart moves. The horizontal scroll
 * state is leftmostPixelPosition, a pixel offset in chart coordinates where candle i starts at i *
 * candleWidth. Gestures change it through setPosition and boundPosition, and onDraw translates the
 * canvas by it. Every gesture first goes through tryPerformAction, which asks ChartState whether
 * the action is allowed and runs cleanUp when a state is left; leaving an order drag reports the
 * new order price to the view model. Time-axis labels are built on one background thread shared by
 * all instances, and the UI thread picks up the result through the volatile timeAxis field.
 * setChartParams and setDataSource are expected to be called before any gesture arrives, and
 * onDraw draws nothing while no data source is set.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.chart.ChartCore;
import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;
import com.fenvetro.dxmarket.client.model.chart.ChartStudyData;
import com.fenvetro.dxmarket.client.model.chart.DrawChartContext;
import com.fenvetro.dxmarket.client.model.chart.HorizontalGridContext;
import com.fenvetro.dxmarket.client.model.chart.LegendContext;
import com.fenvetro.dxmarket.client.model.chart.PriceChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.TimeAxis;
import com.fenvetro.dxmarket.client.model.chart.ValueRange;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsProvider;
import com.fenvetro.dxmarket.client.model.chart.data.ChartViewModel;
import com.fenvetro.dxmarket.client.model.chart.portfolio.DefaultPreparedPortfolioItem;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItem;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItemDescriptionBuilder;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItemsStack;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioProvider;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PreparedPortfolioItem;
import com.fenvetro.dxmarket.client.ui.misc.gesture.ExtendedGestureDetector;
import com.fenvetro.dxmarket.client.ui.misc.gesture.FlingListener;
import com.fenvetro.dxmarket.client.ui.misc.gesture.Flinger;
import com.fenvetro.dxmarket.client.ui.misc.gesture.OverscrollListener;
import com.fenvetro.dxmarket.client.ui.misc.gesture.Overscroller;
import com.fenvetro.dxmarket.client.ui.misc.gesture.impl.DefaultFlinger;
import com.fenvetro.dxmarket.client.ui.misc.gesture.impl.DefaultOverscroller;
import com.fenvetro.dxmarket.client.ui.misc.gesture.impl.JellyBeanFlinger;
import com.fenvetro.dxmarket.client.ui.misc.gesture.impl.JellyBeanOverscroller;
import com.fenvetro.dxmarket.client.ui.quote.details.chart.ChartAction;
import com.fenvetro.dxmarket.client.ui.quote.details.chart.ChartState;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.util.ArrayList;

import app.resources.StringIds;

import java.util.List;
import java.util.Vector;

public class ChartView extends View implements ExtendedGestureDetector.ExtendedGestureListener, FlingListener, OverscrollListener {
	private static final double CHART_PRICE_AXIS_MAGIC_CONST = 1.5;
	/**
	 * Multiplier on the label spacing x used when adjusting the range of each separate study band.
	 * The price and volume ranges use a literal 1.5 instead.
	 */
	private static final double STUDIES_PRICE_AXIS_LABEL_MAGIC_CONST = 0.8;
	/**
	 * Message code for the background thread. The view instance is the message object, so
	 * removeMessages can drop the pending request of just this view.
	 */
	private static final int RECALCULATE_TIME_AXIS = 1;
	/**
	 * Bundle keys used to pass a snapshot of the chart data to the background thread.
	 */
	private static final String CHART_TIMESTAMPS = ".chart_timestamps";
	private static final String CHART_CANDLE_WIDTH = ".chart_candle_width";
	private static final String CHART_AGGREGATION_PERIOD = ".chart_aggregation_period";
	private static final String CHART_LABEL_WIDTH = ".chart_label_width";
	/**
	 * Assigned on the chart thread inside onLooperPrepared and read on the UI thread. It stays
	 * null until that looper is ready, and while it is null dataChanged skips the axis rebuild.
	 */
	private static volatile Handler backgroundHandler;
	protected DXMarketApplication getApp() {
		return (DXMarketApplication) getContext().getApplicationContext();
	}

    static {
        // Runs once per class load. It starts a single display-priority thread that every
        // ChartView shares for time-axis building.
        HandlerThread chartThread = new HandlerThread("ChartThread", Process.THREAD_PRIORITY_DISPLAY) {
            @Override
            protected void onLooperPrepared() {
                // The no-argument Handler constructor binds to the looper of the current thread.
                // Because onLooperPrepared runs on the chart thread, messages are handled there.
                backgroundHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == RECALCULATE_TIME_AXIS) {
                            ChartView v = (ChartView) msg.obj;
                            Bundle b = msg.getData();
                            // Writes the new axis from the background thread. The field is
                            // volatile so a later onDraw sees the finished object. postInvalidate
                            // is used because invalidate must run on the UI thread.
                            v.timeAxis = TimeAxis.buildAxis(
                                    b.getIntArray(CHART_TIMESTAMPS),
                                    b.getInt(CHART_AGGREGATION_PERIOD),
                                    b.getInt(CHART_CANDLE_WIDTH),
                                    b.getInt(CHART_LABEL_WIDTH));
                            v.postInvalidate();
                        }
                    }
                };
            }
        };
        chartThread.start();
    }

	/**
	 * Sentinel meaning the portfolio stacks must be rebuilt. onDraw checks for it by identity, and
	 * invalidatePortfolio resets lastStackList to it.
	 */
	private static final ArrayList EMPTY_STACKS = new ArrayList(0);

	/**
	 * Used by a long press when no stack is expanded, so that only a lone order can be picked up
	 * for dragging.
	 */
	private static final Utils.Predicate<PortfolioItemsStack> STACK_IS_ORDER = new Utils.Predicate<PortfolioItemsStack>() {
		public boolean apply(PortfolioItemsStack stack) {
			// Matches a stack of exactly one item, an order.
			return stack.getItems().size() == 1 && ((PreparedPortfolioItem) stack.getItems().get(0)).getValue().getType() == PortfolioItem.ORDER;
		}
	};

	/**
	 * Used inside an expanded stack, so that a long press picks only order items.
	 */
	private static final Utils.Predicate<DefaultPreparedPortfolioItem> ITEM_IS_ORDER = new Utils.Predicate<DefaultPreparedPortfolioItem>() {
		public boolean apply(DefaultPreparedPortfolioItem item) {
			return item.getValue().getType() == PortfolioItem.ORDER;
		}
	};

	/**
	 * Touch ordinate of a collapsed stack is the midpoint of its span. For example, from 100 and
	 * to 140 give 120. findTouchedItem then adds lastTopOffset to this value.
	 */
	private static final ChartView.OrdinateGetter<PortfolioItemsStack> STACK_GETTER = new ChartView.OrdinateGetter<PortfolioItemsStack>() {
		public int get(PortfolioItemsStack stack) {
			return (stack.getFrom() + stack.getTo()) / 2;
		}
	};

	/**
	 * Items inside an expanded stack are hit-tested at their own expanded Y instead of the stack
	 * midpoint.
	 */
	private static final ChartView.OrdinateGetter<DefaultPreparedPortfolioItem> EXPANDED_ITEM_GETTER = new ChartView.OrdinateGetter<DefaultPreparedPortfolioItem>() {
		public int get(DefaultPreparedPortfolioItem item) {
			return item.getExpandedY();
		}
	};

	private final Handler handler = new Handler();
	/**
	 * The implementation is chosen by API level. The pre-Jelly Bean variants get the view's
	 * Handler so they can post their animation steps.
	 */
	private final Flinger flingRunnable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new JellyBeanFlinger() : new DefaultFlinger(handler);
	private final Overscroller overscroller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new JellyBeanOverscroller() : new DefaultOverscroller(handler);

	/**
	 * onScale ignores steps that would change the candle width by less than one pixel. For
	 * example, width 20 and factor 1.04 give 0.8, which is ignored.
	 */
	private static final float SCALE_THRESHOLD = 1f;

	/**
	 * Current gesture state. It is changed only through tryPerformAction.
	 */
	private ChartState state = ChartState.NONE;

	private DrawChartContext chartContext;
	/**
	 * Stacks built during the last draw. They are reused by later draws, which keeps their
	 * expanded flags, and tap and long-press hit tests search them.
	 */
	private ArrayList lastStackList = EMPTY_STACKS;
	/**
	 * True while a finger scroll may push the position past the normal limits. Flings reset it to
	 * false, and onScrollStop and invalidateState also clear it.
	 */
	private boolean overscrollAllowed = false;
	private boolean lastShowIndicators;
	private int maxTimeLabelWidth = 0;
	/**
	 * Order being dragged after a long press. While it is non-null, scrolls move it vertically
	 * instead of scrolling the chart. cleanUp commits it and clears it.
	 */
	private DefaultPreparedPortfolioItem shiftItem;
	/**
	 * Raw LongDecimal value. onDraw converts it to a double when drawing the current-rate marker.
	 */
	private long currentRate;

	private final HorizontalGridContext priceContext = new HorizontalGridContext();

    /**
     * Volume labels are shown in thousands with a suffix. For example, 25000 is shown as 25
     * followed by the suffix.
     */
    private final HorizontalGridContext volumeContext = new HorizontalGridContext() {
        @Override
        public String getLabelText(double value) {

            return LongDecimal.toString(LongDecimal.compose(value / 1000.0))
                    + getResources().getString(StringIds.chartThousandsSuffix);
        }
    };

    private ChartParamsProvider chartParams;
	private ChartDataSource source;
    /**
     * Replaced from the background thread in the static handler, and read once per frame into a
     * local in onDraw.
     */
    private volatile TimeAxis timeAxis;
	private ChartViewModel viewModel;

	/**
	 * Integer.MIN_VALUE is a sentinel that makes the next onDraw compute the position from
	 * scratch.
	 */
	private int leftmostPixelPosition = -1;
	/**
	 * Zero never equals a real width, so onDraw treats the width as changed and repositions.
	 */
	private int lastWidth = 0;
	private int lastHeight = 0;
	private int lastTopOffset;
    /**
     * Candle count at the last successful draw. While following new data, the view shifts by the
     * difference between this and the current count.
     */
    private int lastSize = 0;
	/**
	 * Width of the price-label column. Zero means getEffectiveWidth must measure it again.
	 */
	private int labelWidth;

	/**
	 * Touch tolerance of 24dp, used both around the label edge and vertically around an item.
	 */
	private final float touchAreaSize = UIUtils.dipToPixels(getContext(), 24);
	/**
	 * A hit area extends this far left of the label column, so touches on a portfolio label near
	 * the right edge count as hits.
	 */
	private final float averageLabelWidth = UIUtils.dipToPixels(getContext(), 100);

	private PortfolioProvider portfolio;
	private PortfolioChartDrawer portfolioCore;
	private PortfolioItemDescriptionBuilder descriptionBuilder;

	private final ChartCanvasWrapper graphics;
	private int lastCandleAreaHeight;
	private final PriceChartDrawer priceChartDrawer;
	private final boolean needVerticalLines;
	private final boolean needLastLine;
	private final double freeSpaceRatio;
	private final float portfolioTextSize;
	private final float textSize;
	private final ChartMetrics metrics;
	
	/**
	 * Reads all drawing helpers and flags from the vendor factory. In the layout editor it leaves
	 * them null or zero, and onDraw returns early there. Day and month names are installed as
	 * static TimeAxis labels, so they apply to every instance. portfolioCore is assigned only
	 * outside edit mode.
	 */
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			DXMarketApplication app = getApp();
			descriptionBuilder = app.getVendorFactory().newPortfolioDescriptionBuilder();
			graphics = app.getVendorFactory().newChartCanvasWrapper(context.getResources().getDisplayMetrics().density);
			priceChartDrawer = app.getVendorFactory().newPriceChartDrawer();
			needVerticalLines = app.getVendorFactory().needVerticalsOnChart();
			needLastLine = app.getVendorFactory().needLastLineOnChart();
			freeSpaceRatio = app.getVendorFactory().chartFreeSpaceRatio();
			portfolioTextSize = app.getVendorFactory().getPortfolioTextSize(context);
			textSize = app.getVendorFactory().getChartTextSize(context);
			metrics = app.getVendorFactory().newChartMetrics(context);
			portfolioCore = app.getVendorFactory().newPortfolioChartCore();
		} else {
			graphics = null;
			priceChartDrawer = null;
			descriptionBuilder = null;
			needVerticalLines = false;
			needLastLine = false;
			freeSpaceRatio = 0;
			portfolioTextSize = 0;
			textSize = 0;
			metrics = null;
		}

		// The extended detector delivers scale, long-press and fingers-up callbacks to this view.
		// The wrapped GestureDetector delivers taps, scrolls and flings to ChartGestureListener.
		setOnTouchListener(new ExtendedGestureDetector(context, this, new GestureDetector(context, new ChartGestureListener())));

		TimeAxis.setDaysLabels(context.getResources().getString(StringIds.chartDayLabels).split(","));
		TimeAxis.setMonthsLabels(context.getResources().getString(StringIds.chartMonthLabels).split(","));
		// Software layering is used from API 19 on. Hardware layering is used on APIs 16 to 18.
		// Below that the default layer type is kept.
		if (Build.VERSION.SDK_INT >= 19) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		} else if (Build.VERSION.SDK_INT > 15) {
			setLayerType(LAYER_TYPE_HARDWARE, null);
		}
	}

    public void setChartParams(ChartParamsProvider chartParams, ChartViewModel viewModel) {
        this.chartParams = chartParams;
        this.viewModel = viewModel;
    }

	public void setCurrentRate(long currentRate) {
		this.currentRate = currentRate;
	}

	/**
	 * Each new source gets a fresh DrawChartContext, and a portfolio provider is built over the
	 * given portfolio data.
	 */
	public void setDataSource(ChartDataSource source, PortfolioDataSource portfolioDS) {
		this.source = source;
		chartContext = new DrawChartContext(source);
		chartContext.setPortfolioDataSource(portfolioDS);
		portfolio = getApp().getVendorFactory().newPortfolioProvider(portfolioDS);
	}

	/**
	 * Right scroll limit in pixels. For example, 100 candles of width 10 on an effective width of
	 * 500 give a base of 500. With overscroll this becomes min(500 + 200, 990) = 700, where 990 is
	 * the start of the last candle. Without overscroll, freeSpaceRatio 0.2 adds 100, giving 600.
	 * When the data is narrower than the view, the base is negative and the result is clamped to
	 * 0.
	 */
	private int getMaxPosition(boolean allowOverscroll) {
		int effectiveWidth = getEffectiveWidth();
		int result = source.size() * chartParams.getCandleWidth() - effectiveWidth;
		if (allowOverscroll) {
			int overscrollWidth = getOverscrollWidth(effectiveWidth);
			return Math.min(Math.max(result, 0) + overscrollWidth, (source.size() - 1) * chartParams.getCandleWidth());
		} else {
			return Math.max(result + (int) ((double) effectiveWidth * freeSpaceRatio), 0);
		}
	}

	/**
	 * Overscroll lets the position go left of 0 by 40 percent of the effective width.
	 */
	private int getMinPosition(boolean allowOverscroll) {
		return allowOverscroll ? -getOverscrollWidth(getEffectiveWidth()) : 0;
	}

	/**
	 * Two fifths of the effective width. For example, 500 gives 200.
	 */
	private int getOverscrollWidth(final int effectiveWidth) {
		return (2 * effectiveWidth) / 5;
	}

	/**
	 * Clamps to the max first and then to the min. If the max ever falls below the min, the min
	 * wins.
	 */
	private int boundPosition(int position, boolean allowOverscroll) {
		return Math.max(Math.min(position, getMaxPosition(allowOverscroll)), getMinPosition(allowOverscroll));
	}

	/**
	 * Effective width is the view width minus the price-label column. The label width is measured
	 * only while it is zero or the last price is NaN. It takes the wider of the floored last price
	 * and the string "00000K", then adds one third. For example, 60 becomes 80.
	 */
	private int getEffectiveWidth() {
		final double lastValue = source.getLast();
		if (labelWidth == 0 || Double.isNaN(lastValue)) {
			final int precision = source.getInstrumentPrecision();
			final long lastDecimal = LongDecimal.compose(Math.floor(lastValue), precision, precision);
			// at least as wide as a volume label
			final int maxPriceWidth = Math.max(graphics.getStringWidth(LongDecimal.toString(lastDecimal)),
                    graphics.getStringWidth("00000K")
            );
			// widen our horizontal space
			labelWidth = maxPriceWidth + maxPriceWidth / 3;
		}
		return getWidth() - labelWidth;
	}

	/**
	 * The view model receives the minimum visible width. For example, an effective width of 500
	 * and a free-space ratio of 0.2 give 400.
	 */
	private int checkCandleWidth(int candleWidth, int effectiveWidth, boolean isZooming) {
		int visibleRangeMinimum = (int) (effectiveWidth * (1 - freeSpaceRatio));
		return viewModel.checkCandleWidth(candleWidth, metrics, visibleRangeMinimum, isZooming);
	}

	/**
	 * Clamps the requested position, reports the resulting last visible candle to the view model,
	 * then stores the position. It returns the clamped value.
	 */
	private int setPosition(final int newValue, final boolean allowOverscroll) {
		int boundPosition = boundPosition(newValue, allowOverscroll);
		viewModel.lastVisibleCandleUpdated(calculateLastVisibleCandle(source.size(), getEffectiveWidth(), chartParams.getCandleWidth(), boundPosition));
		leftmostPixelPosition = boundPosition;
		return boundPosition;
	}

    private class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Thresholds are in raw pixels, not dp.
		 */
		private static final int SWIPE_MIN_DISTANCE = 80;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		private static final int SWIPE_Y_DEAD_ZONE = 100;

		/**
		 * Stacks whose size is not one can be expanded by a tap. A lone item is handled by the
		 * long press instead.
		 */
		private final Utils.Predicate<PortfolioItemsStack> STACK_NOT_SINGLETON = new Utils.Predicate<PortfolioItemsStack>() {
			public boolean apply(PortfolioItemsStack stack) {
				return stack.getItems().size() != 1;
			}
		};

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (isTouchesForbidden()) {
				return false;
			}
			PortfolioItemsStack expandedPortfolio = findExpandedPortfolio();
			if (expandedPortfolio != null) {
				expandedPortfolio.setExpanded(false);
				tryPerformAction(ChartAction.TAP_ON_CHART);
				return true;
			}
			PortfolioItemsStack stack = (PortfolioItemsStack) findTouchedItem(e, STACK_NOT_SINGLETON, lastStackList, STACK_GETTER);
			boolean onStack = stack != null;
			if (onStack) {
				stack.setExpanded(true);
				tryPerformAction(ChartAction.TAP_ON_STACK);
			} else {
				tryPerformAction(ChartAction.TAP_ON_CHART);
			}
			return onStack;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Resets position, zoom-follow and cached portfolio, so the chart snaps back to its
			// default placement.
			invalidateState();
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Any new touch stops a running fling, so the finger halts the motion at once.
			tryPerformAction(ChartAction.STOP_FLING);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (isTouchesForbidden()) {
				return false;
			}
			if (shiftItem != null) {
				shiftItem.shift((int) e2.getY() - lastTopOffset);
				invalidate();
				return true;
			}
			if (Math.abs(distanceY) > SWIPE_Y_DEAD_ZONE) {
				return false;
			}
			if (tryPerformAction(ChartAction.SCROLL)) {
				int position = leftmostPixelPosition;
				boolean blameOverscroll = position > getMaxPosition(false) || position < getMinPosition(false);
				float overscrollDumping = blameOverscroll ? 3 : 1;
				overscrollAllowed = true;
				// Scrolling allows overscroll, and onFingersUp later animates back if the position
				// ends up outside the limits.
				addPosition((int) (distanceX / overscrollDumping), true);
				return true;
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (isTouchesForbidden()) {
				return false;
			}
			int leftMostPosition = leftmostPixelPosition;
			boolean outsideLimits = leftMostPosition > getMaxPosition(false) || leftMostPosition < getMinPosition(false);
			if (outsideLimits) {
				return false;
			}
			overscrollAllowed = false;
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_Y_DEAD_ZONE) {
				return false;
			}
			// A fling needs both more than 80 pixels of horizontal travel and more than 200 of
			// horizontal velocity.
			boolean lr = Math.abs(e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY;
			boolean swipe = lr;
			if (swipe && tryPerformAction(ChartAction.FLING)) {
				// The flinger runs between the current position and the limit without overscroll,
				// and it calls back through onFling(int) with pixel deltas.
				flingRunnable.start(ChartView.this, getContext(), leftMostPosition, getMaxPosition(false), velocityX);
				return true;
			}
			return false;
		}

	}

	@Override
	public boolean isTouchesForbidden() {
		return chartParams.isTouchesForbidden();
	}

	@Override
	public void onBeginLongPress(MotionEvent e) {
		PortfolioItemsStack expandedStack = findExpandedPortfolio();
		if (expandedStack != null) {
			DefaultPreparedPortfolioItem expandedOrder = (DefaultPreparedPortfolioItem) findTouchedItem(e, ITEM_IS_ORDER, expandedStack.getItems(), EXPANDED_ITEM_GETTER);
			if (expandedOrder != null && tryPerformAction(ChartAction.LONGTAP_ON_ORDER)) {
				expandedStack.setExpanded(false);
				shiftItem = expandedOrder;
			}
		} else {
			PortfolioItemsStack stack = (PortfolioItemsStack) findTouchedItem(e, STACK_IS_ORDER, lastStackList, STACK_GETTER);
			if (stack != null && tryPerformAction(ChartAction.LONGTAP_ON_ORDER)) {
				shiftItem = (DefaultPreparedPortfolioItem) stack.getItems().get(0);
			}
		}
		if (shiftItem != null) {
			Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
			shiftItem.shift((int) e.getY() - lastTopOffset);
			invalidate();
		}
	}

	/**
	 * Hit test over items that pass the filter. X must fall in a band from effectiveWidth -
	 * averageLabelWidth - touchAreaSize to effectiveWidth + touchAreaSize; for example, 500, 100
	 * and 24 give 376 < x < 524. Y must be within touchAreaSize of lastTopOffset plus the item's
	 * ordinate. There is no early exit, so when items overlap the last matching one in the list
	 * wins.
	 */
	private <T> T findTouchedItem(MotionEvent e, Utils.Predicate<T> filter, List<T> items, ChartView.OrdinateGetter<T> yGetter) {
		int effectiveWidth = getEffectiveWidth();
		float x = e.getX();
		float y = e.getY();
		T result = null;
		for (T item: items) {
			if (filter.apply(item)) {
				float rangeX = effectiveWidth - averageLabelWidth - touchAreaSize;
				float absDeltaY = Math.abs(lastTopOffset + yGetter.get(item) - y);
				boolean itemIsTouchedByX = rangeX < x && x < effectiveWidth + touchAreaSize;
				boolean itemIsTouchedByY = absDeltaY < touchAreaSize;
				float recalculatedAbsDeltaY = absDeltaY;
				if (itemIsTouchedByX && itemIsTouchedByY && recalculatedAbsDeltaY < Float.MAX_VALUE) {
					result = item;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first stack flagged as expanded, or null if none is.
	 */
	private PortfolioItemsStack findExpandedPortfolio() {
		for (PortfolioItemsStack stack: (Iterable<PortfolioItemsStack>) lastStackList) {
			if (stack.isExpanded()) {
				return stack;
			}
		}
		return null;
	}

	/**
	 * Gives an end index: one past the candle at the right edge, capped at size. For example,
	 * position 600, width 500 and candle 10 give 1 + 110 = 111, which is capped to 100 for 100
	 * candles. A zero candle width returns size and skips the division.
	 */
	private int calculateLastVisibleCandle(int size, int effectiveWidth, int candleWidth, int leftmostPixelPosition) {
		if (candleWidth == 0) {
			return size;
		}
		return Math.min(size, (1 + (leftmostPixelPosition + effectiveWidth) / candleWidth));
	}

	/**
	 * Copies every timestamp on the calling thread, so the background thread never reads the
	 * source. Any pending request for this view is removed first, so only the newest snapshot is
	 * built. The label width sent is zero until onDraw has measured it while an axis existed.
	 */
	public void dataChanged() {
		Handler backgroundHandler = ChartView.backgroundHandler;
		if (backgroundHandler != null) {
			backgroundHandler.removeMessages(RECALCULATE_TIME_AXIS, this);
			Message message = backgroundHandler.obtainMessage(RECALCULATE_TIME_AXIS, this);
			Bundle params = new Bundle();
			final int size = source.size();
			int[] timestamps = new int[size];
			for (int i = 0; i < size; ++i) {
				timestamps[i] = source.getTimestamp(i);
			}
			params.putIntArray(CHART_TIMESTAMPS, timestamps);
			params.putInt(CHART_CANDLE_WIDTH, chartParams.getCandleWidth());
			params.putInt(CHART_AGGREGATION_PERIOD, source.getAggregationPeriod().getValue());
			params.putInt(CHART_LABEL_WIDTH, maxTimeLabelWidth);
			message.setData(params);
			message.sendToTarget();
		}
		invalidateStateSoftly();
	}

	/**
	 * Full reset. Both the MIN_VALUE position and the zero lastWidth make the next onDraw compute
	 * the position again, and any fling is stopped.
	 */
	public void invalidateState() {
		tryPerformAction(ChartAction.STOP_FLING);
		overscrollAllowed = false;
		leftmostPixelPosition = Integer.MIN_VALUE;
		lastWidth = 0;
		invalidatePortfolio();
		invalidateStateSoftly();
	}

	/**
	 * Keeps the scroll position but forces label-width measurement and, outside the portfolio
	 * states, a rebuild of the stacks.
	 */
	public void invalidateStateSoftly() {
		// case to preserve expanded state of portfolio
		if (state != ChartState.EXPANDING_PORTFOLIO && state != ChartState.CHANGING_PORTFOLIO) {
			invalidatePortfolio();
		}
		labelWidth = 0;
		invalidate();
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		if (isInEditMode()) {
			return;
		}
        final ChartParamsProvider chartParams = this.chartParams;
		final ChartCanvasWrapper graphics = this.graphics;
		final DrawChartContext chartContext = this.chartContext;
		final HorizontalGridContext priceContext = this.priceContext;
		final HorizontalGridContext volumeContext = this.volumeContext;
		final ChartDataSource source = this.source;
		final ChartMetrics metrics  = this.metrics;
		final TimeAxis timeAxis = this.timeAxis;
		final PriceChartDrawer priceChartDrawer = this.priceChartDrawer;
		final boolean needVerticalLines = this.needVerticalLines;
		final boolean needLastLine = this.needLastLine;
		if (source == null) {
			return;
		}
		try {
			final int canvasWidth = getWidth();
			final int canvasHeight = getHeight();
            graphics.startDraw(canvas, canvasWidth, canvasHeight);
			graphics.setTextSize(textSize);
			int totalValuesCount = source.size();

			graphics.setColor(metrics.getColorBackground());
            graphics.fillRect(0, 0, graphics.getWidth(), graphics.getHeight());
			// nothing more to draw on a too small area or without data
			if (canvasHeight < 20 || totalValuesCount == 0) {
				return;
			}
			final int effectiveWidth = getEffectiveWidth();
			final int candleWidth = checkCandleWidth(chartParams.getCandleWidth(), effectiveWidth, false);
			// A width change discards the stored position so it is computed again for the new
			// size.
			int leftMostPosition = canvasWidth != lastWidth ? Integer.MIN_VALUE : leftmostPixelPosition;
			int lastIndex = Math.min(chartParams.getLastVisibleCandle(), totalValuesCount);

			// When following new data, the view starts at the right limit. Otherwise it keeps the
			// requested last visible candle at the right edge. For example, candle 80, width 10
			// and effective width 500 give position 300.
			if (leftMostPosition == Integer.MIN_VALUE) {
				if (isFollowNewData(chartParams)) {
					leftMostPosition = getMaxPosition(overscrollAllowed);
				} else {
					leftMostPosition = boundPosition(Math.max(lastIndex * candleWidth - effectiveWidth, 0), overscrollAllowed);
					lastIndex = calculateLastVisibleCandle(totalValuesCount, effectiveWidth, candleWidth, leftMostPosition);
				}
				leftmostPixelPosition = leftMostPosition;
			} else {
				// When following, the view shifts right by the new candles. For example, going
				// from 100 to 102 candles of width 10 adds 20 pixels. When not following, the end
				// index comes from the current position.
				int calculatedLastIndex = calculateLastVisibleCandle(totalValuesCount, effectiveWidth, candleWidth, leftMostPosition);
				if (isFollowNewData(chartParams)) {
					leftMostPosition = boundPosition(Math.max(leftMostPosition + (totalValuesCount - lastSize) * candleWidth, 0), overscrollAllowed);
					leftmostPixelPosition = leftMostPosition;
				} else {
					lastIndex = calculatedLastIndex;
				}
			}
			// A negative position, as in a left overscroll, still starts drawing at candle 0.
			final int firstIndex = Math.max(0, leftMostPosition / candleWidth);

            if (firstIndex >= 0 && lastIndex >= firstIndex && lastIndex <= totalValuesCount) {
				// The zoom-fit change and a height change both mark the cached portfolio stacks
				// for rebuilding.
				boolean zoomToFitForcesRecalculation = chartContext.setRespectCurrentZoom(!chartParams.isZoomToFit());
                boolean heightChanged = lastHeight != canvasHeight;
				zoomToFitForcesRecalculation |= heightChanged;
                final boolean showIndicators = chartParams.isShowIndicators();
				chartContext.setRespectIndicators(showIndicators);
                
				chartContext.setIndexRange(firstIndex, lastIndex);
				
				// Stacks are also rebuilt on every frame when the provider is not stateful, or
				// when the indicator setting has changed.
				boolean recalculationForcedByPortfolio = !portfolio.isStateful() |
                    (showIndicators != lastShowIndicators) | zoomToFitForcesRecalculation;

                final int topOffset = graphics.getStringHeight("0") * 3 / 2;
				lastTopOffset = topOffset;
				final int bottomOffset = topOffset;
				final ValueRange volRange = chartContext.getVolumeRange();
				final boolean hasVolume = volRange != null && volRange.scaledProperly();
				final int timeLabelsOffset = graphics.getStringHeight("0") * 3 / 2;
				final int timeLabelTopOffset = timeLabelsOffset / 3;
				// Vertical layout example with a digit height of 20 on an 800-pixel view. Offsets
				// are 30, 30 and 10, leaving 760. Two studies take 2/5, which is 304, so each band
				// is 152 - 30 = 122. Volume then takes 456/4 = 114, the chart gets 342, and the
				// candle area gets 342 - 75 = 267.
				int availChartHeight = canvasHeight - (timeLabelsOffset + timeLabelTopOffset);
				final int studiesCount = chartContext.getStudyRangeCount();
				final boolean studies = showIndicators && (studiesCount > 0);
				final int studyAreaHeight;
				if (studies) {
					int studiesPlaceRequired;
					if (studiesCount > 2) {
						studiesPlaceRequired = availChartHeight / 2;
					} else {
						studiesPlaceRequired = (2 * availChartHeight) / 5;
					}
					availChartHeight -= studiesPlaceRequired;
					studyAreaHeight = studiesPlaceRequired / studiesCount - topOffset;
				} else {
					studyAreaHeight = 0;
				}
				final int volumeHeight = hasVolume ? availChartHeight / 4 : 0;
				final int chartHeight = availChartHeight - volumeHeight;
				// The candle area leaves the top offset plus a gap of 1.5 times it below the
				// candles.
				final int candleAreaHeight = chartHeight - (topOffset + (topOffset * 3) / 2 /* tailing gap */);
				lastCandleAreaHeight = candleAreaHeight;
				final int priceAreaWidth = canvasWidth - effectiveWidth;

				// x is the minimum label spacing passed to the range adjustments. It is also the
				// base for the portfolio item size.
				final int x = 2 * graphics.getStringHeight("0.00");
				final ValueRange priceRange = chartContext.getPriceRange();
				priceRange.adjustBounds(candleAreaHeight, x * 1.5);
				chartContext.getVolumeRange().adjustBounds(volumeHeight, x * 1.5);

				priceContext.setDrawer(graphics);
				// Labels are off while the grid is drawn. They are drawn later, after the label
				// column background has been filled over the chart.
				priceContext.setDrawLabels(false);
				priceContext.setGridHeight(candleAreaHeight);
				priceContext.setGridWidth(effectiveWidth);
				priceContext.setMetrics(metrics);
				priceContext.setRange(chartContext.getPriceRange());
				priceContext.setSource(source);
				priceContext.setTopOffset(topOffset);
				priceContext.setBottomOffset(bottomOffset);
				priceContext.setLabelAreaWidth(priceAreaWidth);
				priceContext.setUseInstrumentPrecision(true);
                priceContext.setCandleWidth(candleWidth);

                final int priceHeight = topOffset + candleAreaHeight + bottomOffset;

                ChartCore.drawHorizontalGrid(priceContext);
				
				// Switches to chart coordinates, where candle i sits at i * candleWidth. Each such
				// translate is undone before drawing in screen coordinates again.
				graphics.translate(-leftMostPosition, 0);
                final Vector chartHorizontalVerticals;
				int timeAxisTop = priceHeight + volumeHeight + timeLabelTopOffset;
				
				if (timeAxis != null) {
					// Measured once, as 1.2 times the width of "09/09". Labels are requested two
					// candles beyond each edge so labels that are partly off-screen still appear.
					if (maxTimeLabelWidth == 0) {
                        maxTimeLabelWidth = (int) (graphics.getStringWidth("09/09") * 1.2);
					}
					Vector labels = timeAxis.buildVisibleLabels(
                            firstIndex - 2,
                            lastIndex + 2,
                            source.getAggregationPeriod().getValue(),
                            candleWidth,
                            maxTimeLabelWidth
                    );
					chartHorizontalVerticals = labels;
					if (needVerticalLines) {
						TimeAxis.drawVerticals(labels, graphics, metrics.getColorAxis(), topOffset, timeAxisTop);
					}
				} else {
					chartHorizontalVerticals = null;
				}

                priceChartDrawer.drawPriceChart(
                        chartParams,
                        graphics,
                        chartContext,
                        metrics,
                        candleWidth,
                        topOffset,
                        candleAreaHeight,
                        topOffset + timeLabelTopOffset
                );
				// Overlaying studies are collected even when indicators are hidden, so the legend
				// can still list them.
				List<ChartStudyData> overlayingStudies = new java.util.ArrayList<>();
				for (int index = 0; index < source.getStudyCount(); ++index) {
					ChartStudyData study = source.getStudyWithIndex(index);
					if (study.isOverlaying()) {
						if (showIndicators) {
							ChartCore.drawStudy(chartContext, graphics, 0, topOffset, study, chartContext.getPriceRange(), candleAreaHeight, totalValuesCount, metrics, candleWidth);
						}
						overlayingStudies.add(study);
					}
				}
				// Draws the last close as a line from the first to the last visible candle. A
				// contour-colored copy sits lineThickness below it, and the main line is drawn
				// over it. A rounded square of side 2 * gap is centered at the right end.
				if (needLastLine) {
					int lastValue = chartContext.getPriceRange().getYbyPrice(source.getClose(totalValuesCount - 1), candleAreaHeight);
					int leftVerticalLineX = candleWidth * firstIndex;
					int rightVerticalLineX = candleWidth * (lastIndex);
					// shift the ordinate of the last price by the top offset
					int lineY = lastValue + topOffset;
					int bubbleColor = metrics.getColorLast();
					int contourColor = metrics.getPortfolioBubbleContourColor();
					float lineThickness = UIUtils.dipToPixels(getContext(), 1.5F);
					float lineWidth = graphics.getLineWidth();
					graphics.setLineWidth(lineThickness);
					graphics.setColor(contourColor);
					graphics.drawLine(leftVerticalLineX, (int) (lineY + lineThickness), rightVerticalLineX, (int) (lineY + lineThickness));
					graphics.setColor(bubbleColor);
					graphics.setLineWidth(lineThickness);
					graphics.drawLine(leftVerticalLineX, lineY, rightVerticalLineX, lineY);

					int gap = metrics.getPortfolioBubbleGapPixels() / 2;
					int bubbleRightEdge = rightVerticalLineX + gap;
					int bubbleTopEdge = lineY - gap;
					int bubbleBottomEdge = lineY + gap;
					int bubbleLeftEdge = rightVerticalLineX - gap;

					graphics.setColor(bubbleColor);
					graphics.fillRoundedRect(bubbleLeftEdge, bubbleTopEdge, bubbleRightEdge, bubbleBottomEdge, gap);
					graphics.setColor(contourColor);
					graphics.drawRoundedRect(bubbleLeftEdge, bubbleTopEdge, bubbleRightEdge, bubbleBottomEdge, gap);
					graphics.setLineWidth(lineWidth);
				}
				// Back to screen coordinates for the legend, which is placed within the effective
				// width.
				graphics.translate(leftMostPosition, 0);
				LegendContext legendContext = new LegendContext();
				if (chartParams.isShowLegend()) {
					legendContext.setData(overlayingStudies.toArray(new ChartStudyData[overlayingStudies.size()]));
					legendContext.setDrawer(graphics);
					legendContext.setGridWidth(effectiveWidth);
					legendContext.setMetrics(metrics);
					ChartCore.drawLegend(legendContext);
				}
				
				if (chartParams.isShowPortfolio()) {
					graphics.setTextSize(portfolioTextSize);

					int labelHeightPlusSmallSpace = x + 1;
					// Stacks are rebuilt only when forced or when the cache is empty. Otherwise
					// the previous list is reused, which keeps a stack expanded across frames.
					if (recalculationForcedByPortfolio || lastStackList == EMPTY_STACKS) {
						lastStackList = portfolio.prepareStacks(
								chartContext,
								priceContext,
								getApp().getVendorFactory().resolvePortfolioItemSize(
										labelHeightPlusSmallSpace,
										metrics
								)
						);
					}
					// The portfolio core decides whether it draws in chart coordinates or in
					// screen coordinates.
					if (portfolioCore.isChartCoordinates()) {
                        graphics.translate(-leftMostPosition, 0);
                    }

                    float width = graphics.getLineWidth();
                    graphics.setLineWidth(UIUtils.dipToPixels(getContext(), 1.5F));
                    portfolioCore.drawPortfolio(priceContext, lastStackList, descriptionBuilder);
                    graphics.setLineWidth(width);

                    if (portfolioCore.isChartCoordinates()) {
                        graphics.translate(leftMostPosition, 0);
                    }
					graphics.setTextSize(textSize);
				} else {
					// Hiding the portfolio empties the cache, so tap and long-press hit tests find
					// nothing.
					invalidatePortfolio();
				}
				
				graphics.translate(0, priceHeight);
				
				if (hasVolume) {
					volumeContext.setDrawer(graphics);
					volumeContext.setDrawLabels(false);
					volumeContext.setGridWidth(effectiveWidth);
					volumeContext.setMetrics(metrics);
					volumeContext.setSource(source);
					volumeContext.setGridHeight(volumeHeight);
					volumeContext.setRange(chartContext.getVolumeRange());
					volumeContext.setTopOffset(0);
					volumeContext.setBottomOffset(0);
					volumeContext.setLabelAreaWidth(priceAreaWidth);
					graphics.setLinearGradientHeight(volumeHeight);
					ChartCore.drawHorizontalGrid(volumeContext);
					graphics.translate(-leftMostPosition, 0);
					ChartCore.drawVolumeWithGradient(chartContext, graphics, metrics, candleWidth, volumeHeight);
					graphics.translate(leftMostPosition, 0);
					graphics.translate(0, volumeHeight);
				}
				// Moves to the time-label row in chart coordinates. When there is no volume,
				// volumeHeight is 0, so the accumulated offset still equals timeAxisTop.
				graphics.translate(-leftMostPosition, timeLabelTopOffset);

				if (chartHorizontalVerticals != null) {
					TimeAxis.drawAxis(chartHorizontalVerticals, graphics, metrics.getColorAxisFont());
				}
				graphics.translate(leftMostPosition, 0);
				graphics.translate(0, - timeAxisTop);

				graphics.setColor(metrics.getColorLabelsBackground());
				// Fills the label column over anything drawn into it before the labels are drawn
				// on top.
				graphics.fillRect(effectiveWidth, 0, canvasWidth, timeAxisTop + timeLabelsOffset + timeLabelsOffset);
				graphics.translate(0, 0);
				
				int priceLabelsY = timeLabelTopOffset + priceHeight;
				ChartCore.drawHorizontalLabels(priceContext, priceLabelsY, source.getTimeZoneHolder());
				ChartCore.drawCurrentRate(priceContext, LongDecimal.toDouble(currentRate));

				// Steps past the price area, and the volume area if present, and then past the
				// time labels, to reach the top of the first study band.
				graphics.translate(0, priceHeight);
				if (hasVolume) {
					ChartCore.drawHorizontalLabels(volumeContext, priceLabelsY, source.getTimeZoneHolder());
					graphics.translate(0, volumeHeight);
				}
				
				graphics.translate(0, timeLabelTopOffset + 0 + timeLabelsOffset);
				final int studiesTopOffset = 0;
				int drawnStudies = 0;

				// Each separate study gets its own band: a 3-pixel black separator, a grid, the
				// study line, labels and an optional legend. drawnStudies indexes the study ranges
				// in the order of the non-overlaying studies.
				for (int index = 0; showIndicators && index < source.getStudyCount() && studyAreaHeight > 0; ++index) {
					final ChartStudyData study = source.getStudyWithIndex(index);
					if (study.isOverlaying()) {
						continue;
					}
					// priceContext is reused here and keeps the last study range afterwards.
					// cleanUp sets the price range back before it converts a Y to a price.
					priceContext.setBottomOffset(topOffset);
					priceContext.setDrawer(graphics);
					priceContext.setDrawLabels(false);
					priceContext.setGridHeight(studyAreaHeight);
					ValueRange studyRange = chartContext.getStudyRange(drawnStudies++);
					double y = x * STUDIES_PRICE_AXIS_LABEL_MAGIC_CONST;
					studyRange.adjustBounds(studyAreaHeight, y);
					priceContext.setRange(studyRange);
					priceContext.setTopOffset(studiesTopOffset);
					priceContext.setUseInstrumentPrecision(false);
					graphics.translate(0, (topOffset / 2));
					float prevWidth = graphics.getLineWidth();
					graphics.setLineWidth(3);
					graphics.setColor(Color.BLACK);
					graphics.drawLine(0, 0, canvasWidth, 0);
					graphics.setLineWidth(prevWidth);
					graphics.translate(0, topOffset - (topOffset / 2));
					ChartCore.drawHorizontalGrid(priceContext);
					graphics.translate(-leftMostPosition, 0);
					ChartCore.drawStudy(chartContext, graphics, 0, studiesTopOffset, study, studyRange, studyAreaHeight, totalValuesCount, metrics, candleWidth);
					graphics.translate(leftMostPosition, 0);
					graphics.translate(0, 0);
					ChartCore.drawHorizontalLabels(priceContext, priceLabelsY, source.getTimeZoneHolder());
					graphics.translate(0, 0);
					
					if (chartParams.isShowLegend()) {
						graphics.translate(0, - (topOffset / 2));
						legendContext.setData(new ChartStudyData[]{study});
						ChartCore.drawLegend(legendContext);
						graphics.translate(0, topOffset / 2);
					}
									
					graphics.translate(0, studyAreaHeight);
				}
				// Saved only after a successful frame, so a skipped frame keeps comparing against
				// the previous values.
				lastWidth = canvasWidth;
				lastHeight = canvasHeight;
				lastShowIndicators = showIndicators;
				lastSize = totalValuesCount;
			} else {
				Log.i("DXM-UI", "CHART CONTEXT CONSTRAINT VIOLATED: size = " + totalValuesCount + ", firstIndex = " + firstIndex + ", lastIndex = " + lastIndex);
			}
		} finally {
			// Always runs, including the early returns inside the try block.
			graphics.endDraw();
		}
	}

	/**
	 * Following new data is suspended while a stack is expanded or an order is being dragged, so
	 * the position does not move under the finger.
	 */
	private boolean isFollowNewData(ChartParamsProvider chartParams) {
        return state != ChartState.EXPANDING_PORTFOLIO
                && state != ChartState.CHANGING_PORTFOLIO
                && chartParams.isFollowNewData();
    }

	/**
	 * Dropping the cached stacks makes the next draw build them for the new visible range.
	 */
	private void addPosition(int addPixels, boolean allowOverscroll) {
		setPosition(leftmostPixelPosition + addPixels, allowOverscroll);
		invalidatePortfolio();
		invalidate();
	}

	/**
	 * Also redraws when the action is allowed but the state does not change.
	 */
	private boolean tryPerformAction(ChartAction action) {
		if (ChartAction.isActionPossible(action, state)) {
			ChartState previousState = state;
			state = ChartState.onAction(previousState, action);
			if (previousState != state) {
				cleanUp(previousState);
			}
			invalidate();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs once per state change, with the state that was left. Leaving a drag converts the item's
	 * Y in the candle area to a price and passes it to the view model with a flag for a positive
	 * order size. It then restores the item and clears shiftItem. Leaving an expansion keeps the
	 * stacks only when the drag state follows.
	 */
	private void cleanUp(ChartState stateBeforeClean) {
		switch (stateBeforeClean) {
			case FLINGING:
				flingRunnable.stop();
				break;
			case EXPANDING_PORTFOLIO:
				if (state != ChartState.CHANGING_PORTFOLIO) {
					invalidatePortfolio();
				}
				break;
			case CHANGING_PORTFOLIO:
				OrderTO order = (OrderTO) shiftItem.getValue().getObject();
				HorizontalGridContext priceContext = this.priceContext;
				priceContext.setRange(chartContext.getPriceRange());
				viewModel.orderChanged(
						order,
						order.getSize() > 0,
						priceContext.getRange().getPriceByY(shiftItem.getY(), lastCandleAreaHeight)
				);
				shiftItem.restoreShifting();
				shiftItem = null;
				invalidatePortfolio();
				break;
			default:
				break;
		}
	}

	/**
	 * Starts the bounce back when the position is past a normal limit. For example, max 600 and
	 * position 680 start at 680 with an excess of 80. The left case passes a negative excess.
	 */
	private void handleOverscrollIfNecessary() {
		if (overscrollAllowed) {
			int start = leftmostPixelPosition;
			int rightEdgeExcess = start - getMaxPosition(false);
			if (rightEdgeExcess > 0) {
				overscroller.start(this, getContext(), start, rightEdgeExcess);
			} else {
				int leftEdgeExcess = start - getMinPosition(false);
				if (leftEdgeExcess < 0) {
					overscroller.start(this, getContext(), start, leftEdgeExcess);
				}
			}
		}
	}

	private void invalidatePortfolio() {
		lastStackList = EMPTY_STACKS;
	}

	@Override
	public void onFingersUp() {
		tryPerformAction(ChartAction.FINGERS_UP);
		if (state != ChartState.FLINGING) {
			handleOverscrollIfNecessary();
		}
	}

	@Override
	public boolean onScale(float scaleFactor, float focusX) {
		if (!tryPerformAction(ChartAction.ZOOM)) {
			return false;
		}
		int currentCandleWidth = chartParams.getCandleWidth();

		if (Math.abs(1 - scaleFactor) * currentCandleWidth < SCALE_THRESHOLD) {
			return false;
		}
		int effectiveWidth = getEffectiveWidth();
		int newCandleWidth = checkCandleWidth((int)(currentCandleWidth * scaleFactor), effectiveWidth, true);
		float factor = focusX * (newCandleWidth - currentCandleWidth) / (float) currentCandleWidth;
		int requestedPosition = (int) (leftmostPixelPosition * (1.0 * newCandleWidth / currentCandleWidth));
		setPosition((int) (requestedPosition + factor), false);
		invalidatePortfolio();
		invalidate();
		return true;
	}

	@Override
	public void onStopFling() {
		tryPerformAction(ChartAction.STOP_FLING);
	}

	@Override
	public void onScrollStop() {
		overscrollAllowed = false;
	}

	@Override
	public void onFling(int position) {
		addPosition(position, false);
	}

	@Override
	public void onScroll(int position) {
		addPosition(position, overscrollAllowed);
	}

	/**
	 * Returns the chart-relative Y used to hit-test an item.
	 */
	private interface OrdinateGetter<T> {
		int get(T item);
	}

}
