/*
 * Gathers colour ids that bindings and views hand to colour lookups, nearly all of them plain
 * colour resources. Several fields differ only in naming style, such as NEGATIVE, negative and
 * negativeColor, yet each refers to its own resource, so editing one colour leaves the others as
 * they are. The values are ids, so each colour must still be resolved through Resources or
 * ContextCompat.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Colour resource ids used by bindings and views.
 */
public final class BindingColors {

	public static final int authStatusActive = R.color.authStatusActive;
	public static final int authStatusInactive = R.color.authStatusInactive;
	/**
	 * Unlike its neighbours this is a theme attribute id, not a colour: it must be resolved
	 * against the current theme, for example with Theme.resolveAttribute, before it yields a
	 * colour.
	 */
	public static final int backgroundColor = R.attr.backgroundColor;
	/**
	 * change_down, change_none and change_up are three separate resources, one for each direction.
	 */
	public static final int change_down = R.color.change_down;
	public static final int change_none = R.color.change_none;
	public static final int change_up = R.color.change_up;
	public static final int colorAreaFill = R.color.colorAreaFill;
	public static final int colorAxis = R.color.colorAxis;
	public static final int colorAxisFont = R.color.colorAxisFont;
	public static final int colorBackground = R.color.colorBackground;
	public static final int colorFrame = R.color.colorFrame;
	/**
	 * colorGreen and colorRed are separate from positive, profit and the other sign colours, so
	 * editing one palette does not recolour the others.
	 */
	public static final int colorGreen = R.color.colorGreen;
	public static final int colorLabelsBackground = R.color.colorLabelsBackground;
	public static final int colorLast = R.color.colorLast;
	public static final int colorNeutral = R.color.colorNeutral;
	public static final int colorNoChart = R.color.colorNoChart;
	public static final int colorRed = R.color.colorRed;
	public static final int colorVolumeBottom = R.color.colorVolumeBottom;
	public static final int colorVolumeTop = R.color.colorVolumeTop;
	public static final int credit_card_spinner_text = R.color.credit_card_spinner_text;
	public static final int currentRateBackground = R.color.currentRateBackground;
	public static final int currentRateFont = R.color.currentRateFont;
	public static final int defaultNavigationTitle = R.color.defaultNavigationTitle;
	public static final int expanded_background = R.color.expanded_background;
	public static final int indicatorSelected = R.color.indicatorSelected;
	public static final int indicatorUnselected = R.color.indicatorUnselected;
	/**
	 * long_amount and short_amount, like profit and loss, are resources of their own, apart from
	 * the sign colours.
	 */
	public static final int long_amount = R.color.long_amount;
	public static final int loss = R.color.loss;
	public static final int NEGATIVE = R.color.NEGATIVE;
	public static final int negative = R.color.negative;
	public static final int negativeColor = R.color.negativeColor;
	public static final int NEUTRAL = R.color.NEUTRAL;
	public static final int neutral = R.color.neutral;
	public static final int neutralColor = R.color.neutralColor;
	public static final int order_date_text = R.color.order_date_text;
	public static final int order_time_text = R.color.order_time_text;
	public static final int orderPrice = R.color.orderPrice;
	/**
	 * Five portfolio bubble colours cover down, mixed and up backgrounds plus contour and shadow;
	 * the two direction colours below are separate resources.
	 */
	public static final int portfolioBubbleBackgroundDownColor = R.color.portfolioBubbleBackgroundDownColor;
	public static final int portfolioBubbleBackgroundMixColor = R.color.portfolioBubbleBackgroundMixColor;
	public static final int portfolioBubbleBackgroundUpColor = R.color.portfolioBubbleBackgroundUpColor;
	public static final int portfolioBubbleContourColor = R.color.portfolioBubbleContourColor;
	public static final int portfolioBubbleShadowColor = R.color.portfolioBubbleShadowColor;
	public static final int portfolioDirectionDownColor = R.color.portfolioDirectionDownColor;
	public static final int portfolioDirectionUpColor = R.color.portfolioDirectionUpColor;
	public static final int portfolioFontColor = R.color.portfolioFontColor;
	public static final int POSITIVE = R.color.POSITIVE;
	public static final int positive = R.color.positive;
	public static final int positiveColor = R.color.positiveColor;
	public static final int profit = R.color.profit;
	public static final int short_amount = R.color.short_amount;
	/**
	 * Four status colours and two verification colours follow, each its own resource.
	 */
	public static final int status_in_review = R.color.status_in_review;
	public static final int status_negative = R.color.status_negative;
	public static final int status_neutral = R.color.status_neutral;
	public static final int status_positive = R.color.status_positive;
	public static final int verification_status_approved = R.color.verification_status_approved;
	public static final int verification_status_rejected = R.color.verification_status_rejected;
}
