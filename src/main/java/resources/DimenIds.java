/*
 * Republishes dimension resource ids from the generated R class. Names mix snake_case and
 * camelCase exactly as the resources declare them. Each field is an id, and the pixel size comes
 * from Resources at run time.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Dimension resource ids.
 */
public final class DimenIds {

	public static final int basket_indicator_height = R.dimen.basket_indicator_height;
	public static final int blendBarHeight = R.dimen.blendBarHeight;
	public static final int blendFirstMarginStart = R.dimen.blendFirstMarginStart;
	public static final int blendLabelPadding = R.dimen.blendLabelPadding;
	public static final int blendMarginStart = R.dimen.blendMarginStart;
	public static final int cardOffset = R.dimen.cardOffset;
	public static final int chart_collapsed_height = R.dimen.chart_collapsed_height;
	public static final int margin = R.dimen.margin;
	public static final int mostPopularBadgeHeight = R.dimen.mostPopularBadgeHeight;
	/**
	 * Holds the same id as Dimens.popupWidth in the res package.
	 */
	public static final int popupWidth = R.dimen.popupWidth;
	public static final int skipTextX = R.dimen.skipTextX;
	public static final int sub_item_padding = R.dimen.sub_item_padding;
}
