/*
 * Exposes one dimension resource id; its size is read through Resources.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Dimension resource ids.
 */
public final class DimensionRes {

	public static final int keyValueSpacing = R.dimen.keyValueSpacing;
}
