/*
 * Exposes ids of boolean resources; each field is an id, so the flag itself must be read through
 * Resources.getBoolean.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Boolean resource ids.
 */
public final class AppBooleans {

	public static final int fullScreenChartDisabled = R.bool.fullScreenChartDisabled;
	public static final int isTablet = R.bool.isTablet;
	public static final int performance_monitoring_enabled = R.bool.performance_monitoring_enabled;
	public static final int performance_tracing_enabled = R.bool.performance_tracing_enabled;
}
