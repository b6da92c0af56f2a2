/*
 * Republishes two of the app's generated colour resource ids as named constants.
 */
package res;

import com.clicktrades.android.R;

/**
 * Colour resource ids.
 */
public final class ColorRes {

	public static final int accent = R.color.accent;
	public static final int background = R.color.background;
}
