/*
 * Exposes dimension resource ids for current-rate drawing, indicators, portfolio bubbles and radio
 * buttons; each field is an id, so the size must come from Resources, for instance through
 * getDimensionPixelSize.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Dimension resource ids.
 */
public final class DimensionIds {

	public static final int balloon_margin = R.dimen.balloon_margin;
	public static final int currentRateDescriptionOffset = R.dimen.currentRateDescriptionOffset;
	public static final int currentRateLineWidth = R.dimen.currentRateLineWidth;
	public static final int currentRatePadding = R.dimen.currentRatePadding;
	public static final int currentRateValueOffset = R.dimen.currentRateValueOffset;
	public static final int indicatorSpacing = R.dimen.indicatorSpacing;
	/**
	 * Its name mentions pixels, but like the rest it holds a resource id.
	 */
	public static final int portfolioBubbleGapPixels = R.dimen.portfolioBubbleGapPixels;
	public static final int radioButtonBottomMargin = R.dimen.radioButtonBottomMargin;
	public static final int radioButtonRightMargin = R.dimen.radioButtonRightMargin;
}
