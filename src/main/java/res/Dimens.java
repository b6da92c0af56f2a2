/*
 * Republishes three dimension resource ids; popupWidth holds the same id as DimenIds.popupWidth.
 */
package res;

import com.clicktrades.android.R;

/**
 * Dimension resource ids.
 */
public final class Dimens {

	public static final int highlightOffset = R.dimen.highlightOffset;
	public static final int popupOffset = R.dimen.popupOffset;
	public static final int popupWidth = R.dimen.popupWidth;
}
