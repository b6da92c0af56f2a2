/*
 * Republishes three dimension resource ids from the generated R class.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Dimension resource ids.
 */
public final class DimenRes {

	public static final int colorCellSize = R.dimen.colorCellSize;
	public static final int dividerHeight = R.dimen.dividerHeight;
	public static final int iconlessMargin = R.dimen.iconlessMargin;
}
