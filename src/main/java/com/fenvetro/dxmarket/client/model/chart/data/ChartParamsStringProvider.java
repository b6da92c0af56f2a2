/*
 * Supplies the texts a chart shows for its candle periods, a short name and a full name for each
 * of the thirteen periods, plus six further names for spans such as a minute, today or the year to
 * date.
 */
package com.fenvetro.dxmarket.client.model.chart.data;

/**
 * Labels of the chart's aggregation periods (a plain and a full name each) and of its ranges.
 */
public interface ChartParamsStringProvider {

    String getChartAggregationPeriodFullNameDay();

    String getChartAggregationPeriodFullNameHour1();

    String getChartAggregationPeriodFullNameHour2();

    String getChartAggregationPeriodFullNameHour4();

    String getChartAggregationPeriodFullNameHour6();

    String getChartAggregationPeriodFullNameHour8();

    String getChartAggregationPeriodFullNameMin1();

    String getChartAggregationPeriodFullNameMin10();

    String getChartAggregationPeriodFullNameMin15();

    String getChartAggregationPeriodFullNameMin30();

    String getChartAggregationPeriodFullNameMin5();

    String getChartAggregationPeriodFullNameMonth();

    String getChartAggregationPeriodFullNameWeek();

    /**
     * ChartParamsPair.toString reads these short names, one for each period ordinal from 1 to 13.
     */
    String getChartAggregationPeriodNameDay();

    String getChartAggregationPeriodNameHour1();

    String getChartAggregationPeriodNameHour2();

    String getChartAggregationPeriodNameHour4();

    String getChartAggregationPeriodNameHour6();

    String getChartAggregationPeriodNameHour8();

    String getChartAggregationPeriodNameMin1();

    String getChartAggregationPeriodNameMin10();

    String getChartAggregationPeriodNameMin15();

    String getChartAggregationPeriodNameMin30();

    String getChartAggregationPeriodNameMin5();

    String getChartAggregationPeriodNameMonth();

    String getChartAggregationPeriodNameWeek();

    /**
     * These names stand alone and are not tied to any single aggregation period.
     */
    String getMinuteName();

    String getMonthName();

    String getTodayName();

    String getWeekName();

    String getYearName();

    String getYTDName();
}
