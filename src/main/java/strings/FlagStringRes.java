/*
 * Re-exports two flag string resource ids from the app's R class.
 */
package strings;

import com.clicktrades.android.R;

/**
 * String resource ids.
 */
public final class FlagStringRes {

	public static final int flagAndName = R.string.flagAndName;
	public static final int flagNamePhone = R.string.flagNamePhone;
}
