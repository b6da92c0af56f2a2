/*
 * Republishes the popupAnimationDuration integer resource id.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Integer resource ids.
 */
public final class ResourceIntegers {

	public static final int popupAnimationDuration = R.integer.popupAnimationDuration;
}
