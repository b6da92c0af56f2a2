package com.fenvetro.dxmarket.client.model.chart.data;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The candle periods a user can choose and the default favourite settings.
 */
public final class ChartSettingsUtils {

    private ChartSettingsUtils() {
    }

    /**
     * Every defined period in ordinal order, from one minute to a month (UNDEFINED left out).
     */
    public static List<ChartAggregationPeriodEnum> getPeriods() {
        List<ChartAggregationPeriodEnum> periods = new ArrayList<ChartAggregationPeriodEnum>(ChartAggregationPeriodEnum.values());
        periods.remove(ChartAggregationPeriodEnum.UNDEFINED);
        return periods;
    }

    /**
     * Five-minute candles over a day first, then 30-minute candles over five days.
     */
    public static Collection<ChartParamsPair> getDefaultFavorites(ChartParamsStringProvider stringProvider) {
        List<ChartParamsPair> favorites = new ArrayList<ChartParamsPair>(2);
        favorites.add(new ChartParamsPair(ChartAggregationPeriodEnum.MIN5, ChartRangeEnum.DAY1, stringProvider));
        favorites.add(new ChartParamsPair(ChartAggregationPeriodEnum.MIN30, ChartRangeEnum.DAY5, stringProvider));
        return favorites;
    }
}
