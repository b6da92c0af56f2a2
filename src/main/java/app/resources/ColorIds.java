/*
 * Exposes theme attribute ids for colours, drawables and dimensions, plus one colour id and one
 * drawable id. An attribute id names a slot that the current theme fills, so it must be resolved
 * through the theme, while instrument and logoPlaceholder are read directly from Resources.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Theme attribute ids for colours, drawables and dimensions, and a few colour and drawable ids.
 */
public final class ColorIds {

	public static final int backgroundAttrId = R.attr.backgroundAttrId;
	public static final int cardCornerRadius = R.attr.cardCornerRadius;
	/**
	 * category_background and sub_category_background, like selected_item_background and
	 * selectedItemBackground, are separate attributes that each theme sets on its own.
	 */
	public static final int category_background = R.attr.category_background;
	public static final int chart_collapse_icon = R.attr.chart_collapse_icon;
	public static final int chart_expand_icon = R.attr.chart_expand_icon;
	public static final int chartAxisColor = R.attr.chartAxisColor;
	public static final int chartAxisFontColor = R.attr.chartAxisFontColor;
	public static final int chartBackgroundColor = R.attr.chartBackgroundColor;
	public static final int cornerRadius = R.attr.cornerRadius;
	public static final int dividerDrawable = R.attr.dividerDrawable;
	public static final int dividerHeight = R.attr.dividerHeight;
	public static final int draggingBackground = R.attr.draggingBackground;
	public static final int emptyDescriptionIcon = R.attr.emptyDescriptionIcon;
	public static final int hint_background = R.attr.hint_background;
	public static final int inputHint = R.attr.inputHint;
	/**
	 * A plain colour resource, so unlike the attributes around it, it needs no theme lookup.
	 */
	public static final int instrument = R.color.instrument;
	public static final int itemText = R.attr.itemText;
	public static final int listDivider = R.attr.listDivider;
	public static final int logoPlaceholder = R.drawable.logo_placeholder;
	public static final int menu_icon_color = R.attr.menu_icon_color;
	public static final int navigationTitleTextColor = R.attr.navigationTitleTextColor;
	/**
	 * These share names with fields in BindingColors but are different ids: those are colour
	 * resources, while these are resolved per theme.
	 */
	public static final int negative = R.attr.negative;
	public static final int neutral = R.attr.neutral;
	public static final int positive = R.attr.positive;
	public static final int selected_item_background = R.attr.selected_item_background;
	public static final int selectedItemBackground = R.attr.selectedItemBackground;
	public static final int selectedItemText = R.attr.selectedItemText;
	public static final int sub_category_background = R.attr.sub_category_background;
	public static final int textPrimary = R.attr.textPrimary;
}
