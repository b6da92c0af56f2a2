/*
 * Republishes layout resource ids from the generated R class. The camelCase field names map onto
 * snake_case file names, for example checkBoxLayout to check_box_layout and checkboxItem to
 * checkbox_item. These are two different layouts despite the similar names.
 */
package res;

import com.clicktrades.android.R;

/**
 * Layout resource ids.
 */
public final class LayoutRes {

	public static final int checkboxItem = R.layout.checkbox_item;
	public static final int checkBoxLayout = R.layout.check_box_layout;
	public static final int dropDownItem = R.layout.drop_down_item;
	/**
	 * dualEditGuideline and dualEditGuidelineAlt name two separate layout files.
	 */
	public static final int dualEditGuideline = R.layout.dual_edit_guideline;
	public static final int dualEditGuidelineAlt = R.layout.dual_edit_guideline_alt;
	/**
	 * editInput and its Alt, Compact, Plain and Wide forms are five separate layouts, so the field
	 * chosen decides which XML file is inflated.
	 */
	public static final int editInput = R.layout.edit_input;
	public static final int editInputAlt = R.layout.edit_input_alt;
	public static final int editInputCompact = R.layout.edit_input_compact;
	public static final int editInputPlain = R.layout.edit_input_plain;
	public static final int editInputWide = R.layout.edit_input_wide;
	public static final int fragmentLinearRegistration = R.layout.fragment_linear_registration;
	public static final int inputItem = R.layout.input_item;
	public static final int option = R.layout.option;
	public static final int optionLayout = R.layout.option_layout;
	public static final int radioItem = R.layout.radio_item;
	public static final int recyclerInput = R.layout.recycler_input;
	public static final int rootEditInput = R.layout.root_edit_input;
	public static final int titledAutoComplete = R.layout.titled_auto_complete;
	public static final int titledEditGuideline = R.layout.titled_edit_guideline;
	/**
	 * titledEditInput has Secondary and Tertiary forms, each its own layout file.
	 */
	public static final int titledEditInput = R.layout.titled_edit_input;
	public static final int titledEditInputSecondary = R.layout.titled_edit_input_secondary;
	public static final int titledEditInputTertiary = R.layout.titled_edit_input_tertiary;
}
