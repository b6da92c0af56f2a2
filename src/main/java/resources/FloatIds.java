/*
 * Republishes daily_change_step, an id taken from R.dimen.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Float resource ids.
 */
public final class FloatIds {

	public static final int daily_change_step = R.dimen.daily_change_step;
}
