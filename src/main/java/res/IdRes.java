/*
 * Republishes view ids from the generated R class as int constants under the same names. Each
 * field holds only an id, which is passed to view lookups such as findViewById against a layout
 * that declares that id.
 */
package res;

import com.clicktrades.android.R;

/**
 * View ids.
 */
public final class IdRes {

	/**
	 * caption, label, title and titleText are four separate ids, so a view tagged with one is
	 * never found through another.
	 */
	public static final int caption = R.id.caption;
	public static final int checkBox = R.id.checkBox;
	public static final int contentRoot = R.id.contentRoot;
	public static final int dropdown = R.id.dropdown;
	public static final int dropDownItemText = R.id.dropDownItemText;
	public static final int guideline = R.id.guideline;
	public static final int headerImage = R.id.headerImage;
	public static final int inputLayout = R.id.inputLayout;
	public static final int label = R.id.label;
	public static final int titleText = R.id.titleText;
	/**
	 * primaryInput, secondaryInput and otherInput are distinct ids for separate input views, and
	 * the inputLayout ids below differ from them.
	 */
	public static final int otherInput = R.id.otherInput;
	public static final int primaryInput = R.id.primaryInput;
	public static final int radioButton = R.id.radioButton;
	public static final int recyclerInputLayout = R.id.recyclerInputLayout;
	public static final int recyclerView = R.id.recyclerView;
	public static final int secondaryInput = R.id.secondaryInput;
	public static final int secondaryInputLayout = R.id.secondaryInputLayout;
	public static final int textInput = R.id.textInput;
	public static final int title = R.id.title;
	public static final int titledTextInput = R.id.titledTextInput;
	public static final int topInputLayout = R.id.topInputLayout;
}
