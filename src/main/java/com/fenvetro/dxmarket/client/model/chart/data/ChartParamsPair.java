/*
 * Pairs a candle period with a chart range so that the pair can be compared, hashed and named as
 * one value. Equality and hashing use only the period and the range, while the string provider
 * only supplies the pair's text through toString. The static toString maps a period to its short
 * name by the period's ordinal, so ChartParams and the default favourites can both name pairs the
 * same way.
 */
package com.fenvetro.dxmarket.client.model.chart.data;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;

/**
 * A candle period with the range shown with it (a favourite chart setting). Two pairs are equal
 * when period and range are; the string provider only names them.
 */
public class ChartParamsPair {

    private final ChartAggregationPeriodEnum candlePeriod;
    private final ChartRangeEnum chartRange;
    private final ChartParamsStringProvider stringProvider;

    /**
     * Both values and the provider are stored as given; a null period still names as an empty
     * string.
     */
    public ChartParamsPair(ChartAggregationPeriodEnum candlePeriod, ChartRangeEnum chartRange, ChartParamsStringProvider stringProvider) {
        this.candlePeriod = candlePeriod;
        this.chartRange = chartRange;
        this.stringProvider = stringProvider;
    }

    public ChartAggregationPeriodEnum getCandlePeriod() {
        return candlePeriod;
    }

    public ChartRangeEnum getChartRange() {
        return chartRange;
    }

    /**
     * The short name of the period ("1m", "15m", "1D" ...); the name of UNDEFINED is empty.
     */
    public static String toString(ChartAggregationPeriodEnum period, ChartParamsStringProvider provider) {
        // A null period gives an empty name, the same as an unknown ordinal.
        if (period == null) {
            return "";
        }
        // The cases follow the enum's declaration order: ordinal 1 is taken as one minute and 13
        // as a month, and any other ordinal, 0 included, falls to the empty default.
        switch (period.ordinal()) {
            case 1:
                return provider.getChartAggregationPeriodNameMin1();
            case 2:
                return provider.getChartAggregationPeriodNameMin5();
            case 3:
                return provider.getChartAggregationPeriodNameMin10();
            case 4:
                return provider.getChartAggregationPeriodNameMin15();
            case 5:
                return provider.getChartAggregationPeriodNameMin30();
            case 6:
                return provider.getChartAggregationPeriodNameHour1();
            case 7:
                return provider.getChartAggregationPeriodNameHour2();
            case 8:
                return provider.getChartAggregationPeriodNameHour4();
            case 9:
                return provider.getChartAggregationPeriodNameHour6();
            case 10:
                return provider.getChartAggregationPeriodNameHour8();
            case 11:
                return provider.getChartAggregationPeriodNameDay();
            case 12:
                return provider.getChartAggregationPeriodNameWeek();
            case 13:
                return provider.getChartAggregationPeriodNameMonth();
            default:
                return "";
        }
    }

    /**
     * The provider is left out of the comparison, so two pairs built with different providers are
     * equal when their period and range match; Objects.equals also lets either field be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChartParamsPair)) {
            return false;
        }
        ChartParamsPair other = (ChartParamsPair) obj;
        return java.util.Objects.equals(candlePeriod, other.candlePeriod) && java.util.Objects.equals(chartRange, other.chartRange);
    }

    /**
     * Hashes the same two fields that equals compares, so equal pairs land in the same bucket of a
     * hash set or map.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(candlePeriod, chartRange);
    }

    /**
     * Gives the pair's short period name, with the range left out, so pairs that differ only in
     * range print the same text.
     */
    @Override
    public String toString() {
        return toString(candlePeriod, stringProvider);
    }
}
