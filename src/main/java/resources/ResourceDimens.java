/*
 * Republishes the popupScreenPadding dimension resource id.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Dimension resource ids.
 */
public final class ResourceDimens {

	public static final int popupScreenPadding = R.dimen.popupScreenPadding;
}
