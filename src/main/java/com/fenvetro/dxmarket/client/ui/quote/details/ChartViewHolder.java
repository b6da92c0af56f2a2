/*
 * Keeps a chart view and its controls in step with chart parameters held in the application's
 * chart data holder. The constructor asks for a chart data source by firing an event, builds the
 * chart view model and wires buttons, a timescale spinner and a details popup so they change those
 * parameters. Parameter changes come back as DataHolderChangedEvent objects, which refresh the
 * controls or the loading views. Symbol details passed to setDataInternal feed the data source and
 * redraw the chart when the chart version changes. Data state 1 shows the chart, 2 shows the
 * loading bar and starts a ten-second timeout that sets state 3, and 3 shows the no-data view.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.ChartTO;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;
import com.fenvetro.dxmarket.api.quote.MultiQuoteDetailsResponseTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.data.AbstractChartViewModel;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsStringProvider;
import com.fenvetro.dxmarket.client.model.chart.impl.LiveObjectMultiChartSource;
import com.fenvetro.dxmarket.client.model.event.EventManager;
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.misc.PopupImageButton;
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmarket.client.ui.quote.details.chart.BaseChartViewModel;
import com.fenvetro.dxmarket.client.ui.quote.details.chartsettings.TimescalesManager;
import com.fenvetro.dxmarket.client.ui.quote.details.event.ChartViewDataSourceRequestEvent;
import com.fenvetro.dxmarket.client.ui.quote.details.event.OpenSetupDialogEvent;
import com.fenvetro.dxmarket.client.util.BaseDataHolderHelper;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.ListTO;

import resources.DimenIds;
import resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartViewHolder extends AbstractDetailsViewHolder implements DXMarketApplication.EventListener, TimescalesManager.TimescalesListener {

    /**
     * Delay in milliseconds before a loading display gives up, so 10000 is ten seconds.
     */
    public static final long LOADING_THRESHOLD = 10000L;
    /**
     * Message code for the loading timeout, posted by showDataLoading and removed by
     * showDataLoading and showUpToDate.
     */
    public static final int LOADING_TIMED_OUT = 1;
    private View divider;
    private ChartDetailsPopupHelper popupHelper;
    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so the
     * timeout message is handled on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOADING_TIMED_OUT) {
                // State 3 is the value updateLoadingViews turns into the no-data display.
                getChartParams().setDataState(3);
            }
        }
    };
    private ChartDataSource chartDataSource = null;
    /**
     * Set by a chart_profile change and read only in setDataInternal, so the state reset waits
     * until a chart with a new object version arrives.
     */
    private boolean invalidateStateOnNextUpdate = false;
    private UIEventProcessor processor = new DefaultUIEventProcessor() {

        @Override
        public boolean process(DataHolderChangedEvent event) {
            final String dataName = event.getDataName();
            // Events are told apart only by exact data-name strings, and a name not listed here
            // changes nothing in this holder.
            if (dataName.equals("chart_profile")) {
                invalidateStateOnNextUpdate = true;
            } else if (dataName.equals("chart_params")) {
                updateFromParams();
            } else if (dataName.equals("fullscreen_mode")) {
                updateFromParams();
                // A fullscreen switch also resets the chart view state, on top of the control
                // refresh that a parameter change gets.
                chartView.invalidateState();
            } else if (dataName.equals("data_state")) {
                updateLoadingViews();
            }
            // Every event goes to the open popup as well, which reacts only to chart_params and
            // updates its checkboxes.
            if (popupHelper != null) {
                popupHelper.onEvent(event);
            }
            // Reports the event as handled whatever its data name.
            return true;
        }
    };
    private final ChartParamsStringProvider stringProvider =
            getApp().getVendorFactory().newChartParamsStringProvider(getApp());
    /**
     * Sentinel entry appended as the last spinner item. Its label is the edit-timescales string,
     * and selecting it opens the settings dialog instead of choosing DAY/DAY1.
     */
    private final ChartParamsPair FAKE_PARAMS = new ChartParamsPair(ChartAggregationPeriodEnum.DAY,
            ChartRangeEnum.DAY1, stringProvider) {
        @Override
        public String toString() {
            return getContext().getString(StringIds.editTimescales);
        }
    };
    /**
     * Starts as ChartTO.EMPTY so the first version comparison in setDataInternal needs no null
     * check.
     */
    private ChartTO prev = ChartTO.EMPTY;
    private final TextView fullscreenSymbolName;
    private final PopupImageButton showDetails;
    private final View portfolioFitVertical;
    private ChartView chartView;
    private final AbstractChartViewModel chartViewModel;
    private View loadingBar;
    private TextView noDataView;
    private LinearLayout rangeButtonsLayout;
    private final View chartExpandCollapse;
    private final View studiesShow;
    private final Spinner favorites;
    private final PopupListAdapter<ChartParamsPair> paramsAdapter;

    public ChartViewHolder(final Context context, View container,
                           final UIEventListener listener) {
        super(context, container, listener);
        fullscreenSymbolName = (TextView) container.findViewById(ViewIds.fullscreenSymbolName);
        showDetails = (PopupImageButton) container.findViewById(ViewIds.showDetails);
        showDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one details popup exists at a time. The dismiss listener clears the
                // field, which allows the next one.
                if (popupHelper != null) {
                    return;
                }
                popupHelper = new ChartDetailsPopupHelper(context, getChartParams());
                PopupWindow popup = popupHelper.getPopup();
                popup.setOnDismissListener(() -> {
                    showDetails.setPopupWindow(null);
                    popupHelper = null;
                });
                // Shifting the popup back by its background padding lines its visible content up
                // with the button's edge.
                Rect p = new Rect();
                popup.getBackground().getPadding(p);
                popup.showAsDropDown(showDetails, -p.left, -p.top);
                showDetails.setPopupWindow(popup);
            }
        });
        portfolioFitVertical = container.findViewById(ViewIds.portfolioFitVertical);
        portfolioFitVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom-to-fit can be toggled only after login. Otherwise a login-required message
                // is shown and the parameter stays as it is.
                if(!getApp().getLoginInfo().isFilled()) {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).
                            showMessage(StringIds.loginRequired);
                } else {
                    ChartParams chartParams = getChartParams();
                    chartParams.setZoomToFit(!chartParams.isZoomToFit());
                }
            }
        });

        final ChartView chartView = (ChartView) container.findViewById(ViewIds.chartView);
        this.chartView = chartView;
        // The event is fired synchronously and its data source is read right after, so a handler
        // has to fill it in during fireEvent.
        ChartViewDataSourceRequestEvent event = new ChartViewDataSourceRequestEvent(this);
        getPerformer().fireEvent(event);
        chartDataSource = event.getDataSource();
        chartView.setDataSource(event.getDataSource(), event.getTradesSource());
        // Built after the data source is known because the view model takes it. Both share the
        // parameters returned by the chart data holder.
        chartViewModel = new BaseChartViewModel(
                getChartParams(), chartDataSource, getPerformer());

        loadingBar = container.findViewById(ViewIds.loadingBar);
        noDataView = (TextView) container.findViewById(ViewIds.noDataView);

        RadioGroup.LayoutParams rgLP = new RadioGroup.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        final int margin = getContext().getResources().
                getDimensionPixelSize(DimenIds.margin);
        rgLP.setMargins(margin, 0, 0, 0);

        ImageButton setupButton = (ImageButton) container.findViewById(ViewIds.setupButton);
        setupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opened tab is set before the dialog event fires. The setup button uses tab
                // 0, the timescale sentinel tab 1 and the studies button tab 2.
                BaseDataHolderHelper.getChartDataHolder(getApp()).setOpenedTab(0);
                getPerformer().fireEvent(new OpenSetupDialogEvent(ChartViewHolder.this));
            }
        });
        // In view mode 2 the setup button is hidden for the holder's lifetime, since nothing later
        // shows it again.
        if (getChartParams().getViewMode() == 2) {
            setupButton.setVisibility(View.GONE);
        }

        rangeButtonsLayout = (LinearLayout)container.findViewById(ViewIds.rangeButtonsLayout);

        chartExpandCollapse = container.findViewById(ViewIds.chartExpandCollapse);
        // Flips compact mode on the shared parameters. The expand/collapse button's selected state
        // follows in updateFromParams.
        chartExpandCollapse.setOnClickListener(v -> {
            getChartParams().setCompactMode(!getChartParams().isCompactMode());
        });

        getChartParams().getViewMode();
        studiesShow = container.findViewById(ViewIds.studiesShow);
        studiesShow.setOnClickListener(v -> {
            BaseDataHolderHelper.getChartDataHolder(getApp()).setOpenedTab(2);
            getPerformer().fireEvent(new OpenSetupDialogEvent(this));
        });

        // Starts empty. updateTimescales fills it with favorites plus the sentinel.
        paramsAdapter = new PopupListAdapter<ChartParamsPair>(context, Collections.emptyList()) {

            @Override
            protected String getItemTitle(ChartParamsPair item) {
                return item.toString();
            }
        };
        favorites = (Spinner) container.findViewById(ViewIds.favorites);
        favorites.setAdapter(paramsAdapter);

        // The loading views and the spinner contents are set before the selection listener is
        // attached below.
        showProgressIndication();
        updateFromParams();

        favorites.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ChartParamsPair item = paramsAdapter.getItem(position);
                // Matches the sentinel by identity, so the spinner jumps back to the real current
                // pair after the dialog opens.
                if (FAKE_PARAMS == item) {
                    BaseDataHolderHelper.getChartDataHolder(getApp()).setOpenedTab(1);
                    getPerformer().fireEvent(new OpenSetupDialogEvent(getChartParams()));
                    // re-select the current period and range
                    favorites.setSelection(paramsAdapter.getPosition(new ChartParamsPair(
                            getChartParams().getPeriod(), getChartParams().getRange(), stringProvider)));
                } else {
                    // Any real pair writes its period and range together into the shared
                    // parameters.
                    getChartParams().setPeriodAndRange(item.getCandlePeriod(), item.getChartRange());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Registers for application events (onNewEvents), chart data holder changes (onEvent) and
        // timescale changes (onTimescalesChanged).
        getApp().addEventListener(this);
        BaseDataHolderHelper.getChartDataHolder(getApp()).addListener(this);
        getApp().getTimescalesManager().addListener(this);
    }

    private void showProgressIndication() {
        updateLoadingViews();
    }

    /**
     * Pushes the current parameters into the chart view and redraws it, then brings the divider,
     * spinner, portfolio button, symbol label, studies button and expand/collapse button in line
     * with the view mode, fullscreen and compact flags.
     */
    private void updateFromParams() {
        ChartParams chartParams = getChartParams();

        chartView.setChartParams(chartParams, chartViewModel);
        chartView.invalidate();

        if(divider != null) {
            // The divider is shown only in compact mode.
            divider.setVisibility(chartParams.isCompactMode() ? View.VISIBLE : View.GONE);
        }

        updateTimescales(chartParams);
        updatePortfolioButtons(chartParams);

        // The symbol name shows only when view mode is 1 and fullscreen is on, for example mode 1
        // windowed hides it.
        fullscreenSymbolName.setVisibility(chartParams.getViewMode() == 1
                && chartParams.isFullscreen() ? View.VISIBLE : View.GONE);

        // Studies are hidden only in view mode 3 outside fullscreen, and no branch here makes them
        // visible.
        if (chartParams.getViewMode() != 3 ||
                chartParams.isFullscreen()) {
            // do nothing
        } else {
            studiesShow.setVisibility(View.GONE);
        }

        // Hidden in view mode 1. It is selected while the chart is expanded, that is, not compact.
        chartExpandCollapse.setVisibility(chartParams.getViewMode() == 1 ?
                View.GONE : View.VISIBLE);
        chartExpandCollapse.setSelected(!chartParams.isCompactMode());
    }

    private void updatePortfolioButtons(ChartParams chartParams) {
        // The fit button mirrors zoom-to-fit and appears only in fullscreen.
        portfolioFitVertical.setSelected(chartParams.isZoomToFit());
        portfolioFitVertical.setVisibility(chartParams.isFullscreen() ? View.VISIBLE : View.GONE);
    }

    private void updateRate(SymbolDetailsResultTO symbolDetailsResultTO) {
        // The quote's bid is the rate given to the chart.
        chartView.setCurrentRate(symbolDetailsResultTO.getQuote().getBid());
    }

    private void updateTimescales(ChartParams chartParams) {
        // Copies the manager's list into a new ArrayList, so appending the sentinel never changes
        // the manager's own list. For favorites A and B with current C, the spinner gets whatever
        // the manager returns, followed by the sentinel.
        final ChartParamsPair currentPair = chartParams.getCurrentPair();
        final List<ChartParamsPair> data = new ArrayList<ChartParamsPair>(
                getApp().getTimescalesManager().getFavoritesWithCurrent(currentPair));
        data.add(FAKE_PARAMS);
        paramsAdapter.updateData(data);
        // Selection is found by building a new pair from the current period and range, so it
        // depends on ChartParamsPair equality rather than on identity.
        favorites.setSelection(paramsAdapter.getPosition(new ChartParamsPair(
                getChartParams().getPeriod(), getChartParams().getRange(), stringProvider)));
        // Range buttons are toggled only in view mode 2, where they show in fullscreen. In other
        // modes their visibility is left alone.
        if (chartParams.getViewMode() == 2) {
            rangeButtonsLayout.setVisibility(chartParams.isFullscreen() ? View.VISIBLE:View.GONE);
        }
    }

    /**
     * Parameters are looked up from the data holder on every call rather than cached in this
     * holder.
     */
    protected ChartParams getChartParams() {
        return BaseDataHolderHelper.getChartDataHolder(getApp()).getParams();
    }

    public ChartView getChartView() {
        return chartView;
    }

    public View getLoadingBar() {
        return loadingBar;
    }

    public TextView getNoDataView() {
        return noDataView;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * Only a soft state reset, and only while the portfolio is shown.
     */
    protected void invalidateChartPortfolio() {
        if (getChartParams().isShowPortfolio()) {
            chartView.invalidateStateSoftly();
        }
    }

    @Override
    public boolean onEvent(UIEvent event) {
        return event.processBy(processor);
    }

    @Override
    public void onNewEvents(EventManager source, ListTO quoteEventLO1, int quoteEventLO1Version, ListTO quoteLastPriceLO1, int quoteLastPriceLO1Version, long sequence) {
        // Any batch of new application events counts as a reason to refresh the portfolio overlay.
        // The event lists and versions are not read.
        invalidateChartPortfolio();
    }

    @Override
    protected boolean isLeftPage() {
        return true;
    }

    @Override
    public void onTimescalesChanged(TimescalesManager manager) {
        // Rebuilds the spinner entries and selection when favorite timescales change.
        updateTimescales(getChartParams());
    }

    /**
     * Popup content with four checkboxes bound to one parameters object and a reset button. The
     * outer processor forwards events here so the boxes follow parameter changes made elsewhere.
     */
    public class ChartDetailsPopupHelper implements UIEventListener {

        private final PopupWindow popupWindow;
        private final CheckBox zoomToFit;
        private final CheckBox showPortfolio;
        private final CheckBox showIndicators;
        private final CheckBox showLegend;
        private final ChartParams params;

        public ChartDetailsPopupHelper(final Context context, ChartParams params) {
            this.params = params;
            View contentView = LayoutInflater.from(context).
                    inflate(LayoutIds.chartDetailsPopup, null);

            showPortfolio = (CheckBox) contentView.findViewById(ViewIds.showPortfolioCheckBox);
            showPortfolio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Portfolio display needs a login. Without one a message is shown and the box
                    // is unchecked again.
                    if(!getApp(context).getLoginInfo().isFilled()) {
                        getApp(context).getVendorFactory().newDefaultMessageDisplayer(getContext()).
                                showMessage(StringIds.loginRequired);
                        showPortfolio.setChecked(false);
                    } else {
                        params.setShowPortfolio(isChecked);
                    }
                }
            });
            zoomToFit = (CheckBox) contentView.findViewById(ViewIds.zoomToFitCheckBox);
            zoomToFit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same login rule as the portfolio box, applied to zoom-to-fit.
                    if(!getApp(context).getLoginInfo().isFilled()) {
                        getApp(context).getVendorFactory().newDefaultMessageDisplayer(getContext()).
                                showMessage(StringIds.loginRequired);
                        zoomToFit.setChecked(false);
                    } else {
                        params.setZoomToFit(isChecked);
                    }
                }
            });

            showIndicators = (CheckBox) contentView.findViewById(ViewIds.showIndicatorsCheckBox);
            showIndicators.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    params.setShowIndicators(isChecked);
                }
            });

            showLegend = (CheckBox) contentView.findViewById(ViewIds.showLegendCheckBox);
            showLegend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void
                onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    params.setShowLegend(isChecked);
                }
            });

            contentView.findViewById(ViewIds.resetButton).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears all four flags on the parameters. The boxes are refreshed
                            // through onEvent when a chart_params change arrives.
                            params.setZoomToFit(false);
                            params.setShowPortfolio(false);
                            params.setShowIndicators(false);
                            params.setShowLegend(false);
                        }
                    });

            // Runs after the listeners are attached, so any setChecked that changes a box's state
            // also goes through that box's listener.
            updateCheckBoxes();
            popupWindow = new PopupWindow(context);
            // A focusable popup takes input focus, including key events such as back.
            popupWindow.setFocusable(true);
            popupWindow.setContentView(contentView);
            // A width mode of 0 leaves the width to the explicit setWidth below, while the height
            // wraps the content.
            popupWindow.setWindowLayoutMode(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(context.getResources().
                    getDimensionPixelSize(DimenIds.popupWidth));
        }

        private DXMarketApplication getApp(Context context) {
            // The application is reached through the application context of the context given to
            // the popup.
            return ((DXMarketApplication)context.getApplicationContext());
        }

        private void updateCheckBoxes() {
            zoomToFit.setChecked(params.isZoomToFit());
            showPortfolio.setChecked(params.isShowPortfolio());
            showIndicators.setChecked(params.isShowIndicators());
            showLegend.setChecked(params.isShowLegend());
        }

        public PopupWindow getPopup() {
            return popupWindow;
        }

        @Override
        public boolean onEvent(UIEvent event) {
            // Only chart_params changes are handled, and they re-read all four flags. Any other
            // event returns false.
            if (event instanceof DataHolderChangedEvent &&
                    ((DataHolderChangedEvent) event).getDataName().equals("chart_params")) {
                updateCheckBoxes();
                return true;
            }
            return false;
        }
    }

    @Override
    protected void setDataInternal(SymbolDetailsResultTO data) {
        // Order matters here: the data source gets the new details before the data state and the
        // chart view are updated.
        fullscreenSymbolName.setText(data.getQuote().getInstrument().getSymbol());
        updateDataSource(data);
        ChartTO chartTO = data.getChart();
        final int dataLength = chartTO.getDataLength();
        // Only a non-empty chart marks data as up to date. Zero length leaves the state as it was,
        // so a running loading timeout can still switch to no data.
        if(dataLength > 0) {
            getChartParams().setDataState(1);
        }
        updateRate(data);
        updateFromParams();
        // The chart is told about new data only when the object version differs from the previous
        // update, and the pending profile reset is applied and cleared at that point.
        if(prev.getObjectVersion() != chartTO.getObjectVersion()) {
            chartView.dataChanged();
            if(invalidateStateOnNextUpdate) {
                chartView.invalidateState();
                invalidateStateOnNextUpdate = false;
            }
        }
        // Stored on every update, so the next comparison is always against the latest chart.
        prev = chartTO;
    }

    protected void showDataLoading() {
        // Fades run only when visibility actually changes, so repeated calls do not restart
        // animations.
        if(loadingBar.getVisibility() != View.VISIBLE) {
            loadingBar.startAnimation(AnimationUtils.
                    loadAnimation(getContext(), android.R.anim.fade_in));
            loadingBar.setVisibility(View.VISIBLE);
        }
        noDataView.setVisibility(View.GONE);
        if(chartView.getVisibility() != View.INVISIBLE) {
            chartView.startAnimation(AnimationUtils.
                    loadAnimation(getContext(), android.R.anim.fade_out));
            chartView.setVisibility(View.INVISIBLE);
        }
        // Removing before posting restarts the window: calls at 0 s and 4 s give a single timeout
        // at 14 s.
        uiHandler.removeMessages(LOADING_TIMED_OUT);
        uiHandler.sendEmptyMessageDelayed(LOADING_TIMED_OUT, LOADING_THRESHOLD);
    }

    protected void showNoData() {
        // Switches views without animation and leaves any pending timeout alone.
        noDataView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        chartView.setVisibility(View.GONE);
    }

    protected void showUpToDate() {
        if(chartView.getVisibility() != View.VISIBLE) {
            chartView.startAnimation(AnimationUtils.
                    loadAnimation(getContext(), android.R.anim.fade_in));
            chartView.setVisibility(View.VISIBLE);
        }
        if(noDataView.getVisibility() != View.GONE) {
            noDataView.startAnimation(AnimationUtils.
                    loadAnimation(getContext(), android.R.anim.fade_out));
            noDataView.setVisibility(View.GONE);
        }
        if(loadingBar.getVisibility() != View.GONE) {
            loadingBar.startAnimation(AnimationUtils.
                    loadAnimation(getContext(), android.R.anim.fade_out));
            loadingBar.setVisibility(View.GONE);
        }
        // Cancels the pending timeout so a late message cannot turn an up-to-date chart into the
        // no-data view.
        uiHandler.removeMessages(LOADING_TIMED_OUT);
    }

    @Override
    protected SymbolDetailsResultTO getObjectFromUpdate(Object o) {
        // For a multi-quote response, the details are looked up in the live-object registry by the
        // chart data id instead of being read from the response. Any other type yields null.
        if (o instanceof MultiQuoteDetailsResponseTO) {
            return MultiQuoteDetailsLO.getInstance(getApp().getRegistry()).getQuoteDetails(
                    BaseDataHolderHelper.getChartDataHolder(getApp()).getChartDataId());
        } else if (o instanceof SymbolDetailsResultTO) {
            return (SymbolDetailsResultTO) o;
        } else {
            return null;
        }
    }

    protected void updateDataSource(SymbolDetailsResultTO data) {
        ((LiveObjectMultiChartSource)chartDataSource).setSymbolDetailsResult(data);
        // The user's own time zone from the user info is applied to the data source's time zone
        // holder on every data update.
        TimeZoneTO customTimeZone =
                UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getUserTimeZone();
        chartDataSource.getTimeZoneHolder().updateCustomTimeZone(customTimeZone);
    }

    protected void updateLoadingViews() {
        // Maps data state 1 to the chart, 2 to loading and 3 to no data. Any other value changes
        // no view.
        switch (getChartParams().getDataState()) {
            case 1:
                showUpToDate();
                break;
            case 2:
                showDataLoading();
                break;
            case 3:
                showNoData();
                break;
        }
    }
}
