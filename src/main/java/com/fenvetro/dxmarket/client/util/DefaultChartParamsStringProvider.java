/*
 * Resolves the chart's localized labels from Android string resources through the context given at
 * construction. It supplies a full and a short name for each aggregation period from one minute to
 * one month, plus names for the minute, today, week, month, year and year-to-date spans. Every
 * getter is a single getString lookup with no caching, so each call reads the context's resources
 * at that moment, and the class holds no state besides the context.
 */
package com.fenvetro.dxmarket.client.util;

import android.content.Context;

import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsStringProvider;

import app.resources.StringIds;

public class DefaultChartParamsStringProvider implements ChartParamsStringProvider {

    /**
     * Used by every getter; if it is null, each lookup fails with a NullPointerException.
     */
    private Context context;

    /**
     * Any Context works here because the getters only call getString; the reference is kept for as
     * long as the provider lives.
     */
    public DefaultChartParamsStringProvider(Context context) {
        this.context = context;
    }

    /**
     * The FullName getters return the longer label for each period, and each one maps to the
     * resource id with the same suffix, e.g. Hour4 to chart_aggregation_period_full_name_hour4.
     */
    @Override
    public String getChartAggregationPeriodFullNameDay() {
        return context.getString(StringIds.chart_aggregation_period_full_name_day);
    }

    @Override
    public String getChartAggregationPeriodFullNameHour1() {
        return context.getString(StringIds.chart_aggregation_period_full_name_hour1);
    }

    @Override
    public String getChartAggregationPeriodFullNameHour2() {
        return context.getString(StringIds.chart_aggregation_period_full_name_hour2);
    }

    @Override
    public String getChartAggregationPeriodFullNameHour4() {
        return context.getString(StringIds.chart_aggregation_period_full_name_hour4);
    }

    @Override
    public String getChartAggregationPeriodFullNameHour6() {
        return context.getString(StringIds.chart_aggregation_period_full_name_hour6);
    }

    @Override
    public String getChartAggregationPeriodFullNameHour8() {
        return context.getString(StringIds.chart_aggregation_period_full_name_hour8);
    }

    @Override
    public String getChartAggregationPeriodFullNameMin1() {
        return context.getString(StringIds.chart_aggregation_period_full_name_min1);
    }

    @Override
    public String getChartAggregationPeriodFullNameMin10() {
        return context.getString(StringIds.chart_aggregation_period_full_name_min10);
    }

    @Override
    public String getChartAggregationPeriodFullNameMin15() {
        return context.getString(StringIds.chart_aggregation_period_full_name_min15);
    }

    @Override
    public String getChartAggregationPeriodFullNameMin30() {
        return context.getString(StringIds.chart_aggregation_period_full_name_min30);
    }

    @Override
    public String getChartAggregationPeriodFullNameMin5() {
        return context.getString(StringIds.chart_aggregation_period_full_name_min5);
    }

    @Override
    public String getChartAggregationPeriodFullNameMonth() {
        return context.getString(StringIds.chart_aggregation_period_full_name_month);
    }

    @Override
    public String getChartAggregationPeriodFullNameWeek() {
        return context.getString(StringIds.chart_aggregation_period_full_name_week);
    }

    /**
     * The Name getters return the short labels for the same thirteen periods from the
     * chart_aggregation_period_name_ ids rather than the full_name_ ones; mixing the two families
     * would change how a period is labelled.
     */
    @Override
    public String getChartAggregationPeriodNameDay() {
        return context.getString(StringIds.chart_aggregation_period_name_day);
    }

    @Override
    public String getChartAggregationPeriodNameHour1() {
        return context.getString(StringIds.chart_aggregation_period_name_hour1);
    }

    @Override
    public String getChartAggregationPeriodNameHour2() {
        return context.getString(StringIds.chart_aggregation_period_name_hour2);
    }

    @Override
    public String getChartAggregationPeriodNameHour4() {
        return context.getString(StringIds.chart_aggregation_period_name_hour4);
    }

    @Override
    public String getChartAggregationPeriodNameHour6() {
        return context.getString(StringIds.chart_aggregation_period_name_hour6);
    }

    @Override
    public String getChartAggregationPeriodNameHour8() {
        return context.getString(StringIds.chart_aggregation_period_name_hour8);
    }

    @Override
    public String getChartAggregationPeriodNameMin1() {
        return context.getString(StringIds.chart_aggregation_period_name_min1);
    }

    @Override
    public String getChartAggregationPeriodNameMin10() {
        return context.getString(StringIds.chart_aggregation_period_name_min10);
    }

    @Override
    public String getChartAggregationPeriodNameMin15() {
        return context.getString(StringIds.chart_aggregation_period_name_min15);
    }

    @Override
    public String getChartAggregationPeriodNameMin30() {
        return context.getString(StringIds.chart_aggregation_period_name_min30);
    }

    @Override
    public String getChartAggregationPeriodNameMin5() {
        return context.getString(StringIds.chart_aggregation_period_name_min5);
    }

    @Override
    public String getChartAggregationPeriodNameMonth() {
        return context.getString(StringIds.chart_aggregation_period_name_month);
    }

    @Override
    public String getChartAggregationPeriodNameWeek() {
        return context.getString(StringIds.chart_aggregation_period_name_week);
    }

    /**
     * The last six getters name chart time spans rather than aggregation periods, and read ids
     * under the chart_ prefix without the aggregation segment.
     */
    @Override
    public String getMinuteName() {
        return context.getString(StringIds.chart_minute_name);
    }

    @Override
    public String getMonthName() {
        return context.getString(StringIds.chart_month_name);
    }

    @Override
    public String getTodayName() {
        return context.getString(StringIds.chart_today_name);
    }

    @Override
    public String getWeekName() {
        return context.getString(StringIds.chart_week_name);
    }

    @Override
    public String getYearName() {
        return context.getString(StringIds.chart_year_name);
    }

    @Override
    public String getYTDName() {
        // The method keeps the YTD acronym in upper case, while the resource id is spelled
        // chart_ytd_name in lower case.
        return context.getString(StringIds.chart_ytd_name);
    }
}
