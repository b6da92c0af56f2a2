package com.fenvetro.dxmarket.client.ui.quote.details.chartsettings;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The favourite timescales (period and range pairs) the chart offers, starting from the vendor's
 * defaults, and the screens that show them.
 */
public class TimescalesManager {

    /**
     * Told when the favourites change.
     */
    public interface TimescalesListener {

        void onTimescalesChanged(TimescalesManager manager);
    }

    private final List<ChartParamsPair> favorites = new ArrayList<ChartParamsPair>();
    private final List<TimescalesListener> listeners = new ArrayList<TimescalesListener>();

    /**
     * Reads the vendor's default favourites, so the vendor factory must already exist.
     */
    public TimescalesManager(DXMarketApplication app) {
        favorites.addAll(app.getVendorFactory().getDefaultFavorites(app));
    }

    public void addListener(TimescalesListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The favourites, with the current pair added at the end when it is not one of them.
     */
    public Collection<ChartParamsPair> getFavoritesWithCurrent(ChartParamsPair current) {
        List<ChartParamsPair> result = new ArrayList<ChartParamsPair>(favorites);
        if (!result.contains(current)) {
            result.add(current);
        }
        return result;
    }
}
