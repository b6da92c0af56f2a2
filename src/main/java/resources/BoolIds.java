/*
 * Republishes the IS_RTL id; the flag itself is read through Resources.getBoolean.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Boolean resource ids.
 */
public final class BoolIds {

	public static final int IS_RTL = R.bool.IS_RTL;
}
