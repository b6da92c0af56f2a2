/*
 * Republishes popupAnimation, an id from R.style, not from R.anim.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Style resource ids.
 */
public final class ResourceStyles {

	public static final int popupAnimation = R.style.popupAnimation;
}
