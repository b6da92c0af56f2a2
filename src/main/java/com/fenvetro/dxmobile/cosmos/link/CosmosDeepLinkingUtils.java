/*
 * Converts text values taken from deep links into app values: order-type text becomes an int code,
 * and chart-period text becomes a ChartAggregationPeriodEnum. Both methods compare the input with
 * string resources fetched from the given Context.
 */
package com.fenvetro.dxmobile.cosmos.link;

import android.content.Context;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;

import app.resources.StringIds;

public class CosmosDeepLinkingUtils {

	/**
	 * Matching ignores case. Null and unmatched text both return 0, the same as market, so market
	 * is the default. Example: text equal to url_type_stop in any case returns 2.
	 */
	public static int getOrderType(Context context, String orderType) {
		if (orderType == null)
			return 0;
		else if (orderType.equalsIgnoreCase(context.getString(StringIds.url_type_market)))
			return 0;
		else if (orderType.equalsIgnoreCase(context.getString(StringIds.url_type_limit)))
			return 1;
		else if (orderType.equalsIgnoreCase(context.getString(StringIds.url_type_stop)))
			return 2;
		return 0;
	}

	/**
	 * Matching is exact and case-sensitive, and checks run in the listed order. Unlike
	 * getOrderType, null and unmatched text return null, so callers can tell an absent period from
	 * a real one.
	 */
	public static ChartAggregationPeriodEnum getChartPeriod(Context context, String period) {
		if (period == null)
			return null;
		else if (period.equals(context.getString(StringIds.url_chart_period_mn1)))
			return ChartAggregationPeriodEnum.MIN1;
		else if (period.equals(context.getString(StringIds.url_chart_period_mn5)))
			return ChartAggregationPeriodEnum.MIN5;
		else if (period.equals(context.getString(StringIds.url_chart_period_mn10)))
			return ChartAggregationPeriodEnum.MIN10;
		else if (period.equals(context.getString(StringIds.url_chart_period_mn15)))
			return ChartAggregationPeriodEnum.MIN15;
		else if (period.equals(context.getString(StringIds.url_chart_period_hr1)))
			return ChartAggregationPeriodEnum.HOUR1;
		else if (period.equals(context.getString(StringIds.url_chart_period_hr2)))
			return ChartAggregationPeriodEnum.HOUR2;
		else if (period.equals(context.getString(StringIds.url_chart_period_hr4)))
			return ChartAggregationPeriodEnum.HOUR4;
		else if (period.equals(context.getString(StringIds.url_chart_period_hr6)))
			return ChartAggregationPeriodEnum.HOUR6;
		else if (period.equals(context.getString(StringIds.url_chart_period_hr8)))
			return ChartAggregationPeriodEnum.HOUR8;
		else if (period.equals(context.getString(StringIds.url_chart_period_mn30)))
			return ChartAggregationPeriodEnum.MIN30;
		else if (period.equals(context.getString(StringIds.url_chart_period_day)))
			return ChartAggregationPeriodEnum.DAY;
		else if (period.equals(context.getString(StringIds.url_chart_period_week)))
			return ChartAggregationPeriodEnum.WEEK;
		else if (period.equals(context.getString(StringIds.url_chart_period_month)))
			return ChartAggregationPeriodEnum.MONTH;
		else
			return null;
	}
}
