/*
 * Republishes integer resource ids from the generated R class. Each field is an id, not the
 * number, so the value must be read with Resources.getInteger.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Integer resource ids.
 */
public final class IntegerIds {

	/**
	 * The three sample multipliers, bonus, default and nonEligible, are separate resources, each
	 * with its own id.
	 */
	public static final int bonusSampleMultiplier = R.integer.bonusSampleMultiplier;
	public static final int chart_expanded_weight = R.integer.chart_expanded_weight;
	public static final int chatWindowTypeId = R.integer.chatWindowTypeId;
	/**
	 * classicGroupId and premiumGroupId are ids of integer resources, not group ids themselves.
	 */
	public static final int classicGroupId = R.integer.classicGroupId;
	public static final int daily_change_default_value = R.integer.daily_change_default_value;
	public static final int defaultSampleMultiplier = R.integer.defaultSampleMultiplier;
	public static final int mostPopularLeverageRatio = R.integer.mostPopularLeverageRatio;
	public static final int mostPopularRatio = R.integer.mostPopularRatio;
	public static final int nonEligibleSampleMultiplier = R.integer.nonEligibleSampleMultiplier;
	public static final int premiumGroupId = R.integer.premiumGroupId;
	public static final int price_change_default_offset = R.integer.price_change_default_offset;
	/**
	 * The reminder ids come as a default and a max for each of days, hours and minutes, plus a
	 * minutes step.
	 */
	public static final int reminder_default_days = R.integer.reminder_default_days;
	public static final int reminder_default_hours = R.integer.reminder_default_hours;
	public static final int reminder_default_minutes = R.integer.reminder_default_minutes;
	public static final int reminder_max_days = R.integer.reminder_max_days;
	public static final int reminder_max_hours = R.integer.reminder_max_hours;
	public static final int reminder_max_minutes = R.integer.reminder_max_minutes;
	public static final int reminder_minutes_step = R.integer.reminder_minutes_step;
	public static final int traderTrendsStep = R.integer.traderTrendsStep;
	public static final int traderTrendsThreshold = R.integer.traderTrendsThreshold;
	/**
	 * trend_default_value and trend_step are separate from traderTrendsStep and
	 * traderTrendsThreshold above.
	 */
	public static final int trend_default_value = R.integer.trend_default_value;
	public static final int trend_step = R.integer.trend_step;
}
