package com.fenvetro.dxmarket.client.ui.quote.details;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsListener;

/**
 * The parameters of the chart screen, kept while its views come and go, and the tab its setup
 * dialog opens on. Every change of the parameters reaches the listeners as a change of
 * CHART_PARAMS, a fullscreen change as FULLSCREEN_MODE, a change of the data's state as DATA_STATE
 * and a new chart profile as CHART_PROFILE.
 */
public class ChartDataHolder extends DataHolder implements ChartParamsListener {

    public static final String CHART_PARAMS = "chart_params";
    public static final String FULLSCREEN_MODE = "fullscreen_mode";
    public static final String DATA_STATE = "data_state";
    public static final String CHART_PROFILE = "chart_profile";

    private final ChartParams params;
    /**
     * The id this chart's symbol details are asked for under in MultiQuoteDetailsLO.
     */
    private final String chartDataId = java.util.UUID.randomUUID().toString();
    private int openedTab;

    public ChartDataHolder(DXMarketApplication app) {
        super(app);
        params = app.getVendorFactory().newChartParams(app, this);
    }

    public ChartParams getParams() {
        return params;
    }

    public String getChartDataId() {
        return chartDataId;
    }

    public int getOpenedTab() {
        return openedTab;
    }

    public void setOpenedTab(int openedTab) {
        this.openedTab = openedTab;
    }

    @Override
    public void fullscreenChanged() {
        dataChanged(FULLSCREEN_MODE);
    }

    @Override
    public void beforeRequestChange() {
    }

    @Override
    public void chartConfigurationChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void dataStateChanged() {
        dataChanged(DATA_STATE);
    }

    @Override
    public void compactModeChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void candleTypeChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void indicatorsChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void showIndicatorsChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void showLegendChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void showPortfolioChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void showTipsChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void zoomToFitChanged() {
        dataChanged(CHART_PARAMS);
    }

    @Override
    public void profileChanged() {
        dataChanged(CHART_PROFILE);
    }
}
