/*
 * Exposes drawable resource ids under camelCase names that map onto snake_case resource names,
 * with a few fields keeping the resource's own name. A field holds only an id; the drawable itself
 * comes from a lookup such as ContextCompat.getDrawable. Renaming a drawable resource removes its
 * R field and breaks the matching line here.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {

	public static final int arrowDown = R.drawable.arrow_down;
	public static final int arrowUp = R.drawable.arrow_up;
	public static final int badgePopular = R.drawable.badge_popular;
	public static final int badgeValue = R.drawable.badge_value;
	public static final int blendBarBackground = R.drawable.blend_bar_background;
	public static final int blendLabelIcon = R.drawable.blend_label_icon;
	public static final int colorOverlay = R.drawable.color_overlay;
	public static final int colorOverlaySelected = R.drawable.color_overlay_selected;
	public static final int detailsBackground = R.drawable.details_background;
	public static final int dowJonesLogo = R.drawable.dow_jones_logo;
	/**
	 * Four status drawables cover cancelled, completed, in progress and rejected, each a separate
	 * resource.
	 */
	public static final int drawableCancelled = R.drawable.drawable_cancelled;
	public static final int drawableCompleted = R.drawable.drawable_completed;
	public static final int drawableInProgress = R.drawable.drawable_in_progress;
	public static final int drawableRejected = R.drawable.drawable_rejected;
	public static final int editTextErrorBackground = R.drawable.edit_text_error_background;
	/**
	 * The three numbered empty-icon filters are separate resources.
	 */
	public static final int emptyIconFilter1 = R.drawable.empty_icon_filter1;
	public static final int emptyIconFilter2 = R.drawable.empty_icon_filter2;
	public static final int emptyIconFilter3 = R.drawable.empty_icon_filter3;
	public static final int favoriteInstrumentsIcon = R.drawable.favorite_instruments_icon;
	/**
	 * fieldErrorBackground and fieldErrorDrawable are separate resources, as are
	 * editTextErrorBackground, inputErrorDrawableId and spinnerErrorBackground elsewhere in this
	 * list.
	 */
	public static final int fieldErrorBackground = R.drawable.field_error_background;
	public static final int fieldErrorDrawable = R.drawable.field_error_drawable;
	public static final int homeAsUpIndicator = R.drawable.home_as_up_indicator;
	/**
	 * Five card icons share the ic_card_ prefix and keep the resource names as their field names.
	 */
	public static final int ic_card_american_express = R.drawable.ic_card_american_express;
	public static final int ic_card_default = R.drawable.ic_card_default;
	public static final int ic_card_diners = R.drawable.ic_card_diners;
	public static final int ic_card_mastercard = R.drawable.ic_card_mastercard;
	public static final int ic_card_visa = R.drawable.ic_card_visa;
	public static final int ic_log_out = R.drawable.ic_log_out;
	public static final int ic_spinner_arrow = R.drawable.ic_spinner_arrow;
	/**
	 * This field and icSwitchToReal below hold the same id, so either name refers to one drawable.
	 */
	public static final int ic_switch_to_real = R.drawable.ic_switch_to_real;
	public static final int iconEmpty = R.drawable.icon_empty;
	public static final int iconFilled = R.drawable.icon_filled;
	public static final int icSwitchToReal = R.drawable.ic_switch_to_real;
	public static final int idDocumentSubtitle = R.drawable.id_document_subtitle;
	public static final int idDocumentTitle = R.drawable.id_document_title;
	/**
	 * IMG_NOTIFICATION_ICON and notificationIcon point at different drawables.
	 */
	public static final int IMG_NOTIFICATION_ICON = R.drawable.img_notification_icon;
	public static final int indicatorDot = R.drawable.indicator_dot;
	public static final int inputErrorDrawableId = R.drawable.input_error_drawable_id;
	/**
	 * Three insurance drawables cover the negative, ok and warning states.
	 */
	public static final int insuranceNegativeDrawable = R.drawable.insurance_negative_drawable;
	public static final int insuranceOkDrawable = R.drawable.insurance_ok_drawable;
	public static final int insuranceWarningDrawable = R.drawable.insurance_warning_drawable;
	public static final int lockIcon = R.drawable.lock_icon;
	public static final int moreMenuIcon = R.drawable.more_menu_icon;
	public static final int myAccountIcon = R.drawable.my_account_icon;
	public static final int negativeChangeIcon = R.drawable.negative_change_icon;
	public static final int notificationIcon = R.drawable.notification_icon;
	public static final int openPositionsIcon = R.drawable.open_positions_icon;
	/**
	 * The four order labels cover plain and fullscreen, each with a selected variant.
	 */
	public static final int order_label = R.drawable.order_label;
	public static final int order_label_fullscreen = R.drawable.order_label_fullscreen;
	public static final int order_label_fullscreen_selected = R.drawable.order_label_fullscreen_selected;
	public static final int order_label_selected = R.drawable.order_label_selected;
	public static final int pagerBackground = R.drawable.pager_background;
	public static final int popularInstrumentsIcon = R.drawable.popular_instruments_icon;
	/**
	 * positiveChangeIcon and negativeChangeIcon are resources apart from arrowUp and arrowDown.
	 */
	public static final int positiveChangeIcon = R.drawable.positive_change_icon;
	public static final int proofOfIdImage = R.drawable.proof_of_id_image;
	public static final int proofOfResidenceImage = R.drawable.proof_of_residence_image;
	public static final int spinnerErrorBackground = R.drawable.spinner_error_background;
	public static final int spinnerPopupBackground = R.drawable.spinner_popup_background;
	public static final int toggleBackgroundPrimary = R.drawable.toggle_background_primary;
	public static final int toggleBackgroundSecondary = R.drawable.toggle_background_secondary;
	public static final int wide_app_icon = R.drawable.wide_app_icon;
}
