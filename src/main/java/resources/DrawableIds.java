/*
 * Republishes the app_wide_icon drawable id as appWideIcon.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	public static final int appWideIcon = R.drawable.app_wide_icon;
}
