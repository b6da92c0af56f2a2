/*
 * Exposes ids of two distinct array resources that differ only in naming style.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Array resource ids.
 */
public final class ArrayIds {

	public static final int basket_colors = R.array.basket_colors;
	public static final int basketColors = R.array.basketColors;
}
