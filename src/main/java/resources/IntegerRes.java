/*
 * Republishes two integer resource ids; the values come from Resources.getInteger.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Integer resource ids.
 */
public final class IntegerRes {

	public static final int rateUsNoThanksDelay = R.integer.rateUsNoThanksDelay;
	public static final int rateUsRemindMeLaterDelay = R.integer.rateUsRemindMeLaterDelay;
}
