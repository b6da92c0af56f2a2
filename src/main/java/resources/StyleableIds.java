/*
 * Republishes styleable attribute arrays and their index constants from the generated R class.
 * Each int[] field refers to the same array object R holds, as Java copies only the reference. The
 * index fields give each attribute's position in a TypedArray got with that array.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Styleable attribute arrays and their indexes.
 */
public final class StyleableIds {

	/**
	 * The OnboardingContentView_* constants that follow index into this array.
	 */
	public static final int[] OnboardingContentView = R.styleable.OnboardingContentView;
	public static final int OnboardingContentView_contentBackgroundColor = R.styleable.OnboardingContentView_contentBackgroundColor;
	public static final int OnboardingContentView_shadowColor = R.styleable.OnboardingContentView_shadowColor;
	public static final int OnboardingContentView_shadowVisibility = R.styleable.OnboardingContentView_shadowVisibility;
	public static final int OnboardingContentView_skipColor = R.styleable.OnboardingContentView_skipColor;
	public static final int OnboardingContentView_skipText = R.styleable.OnboardingContentView_skipText;
	public static final int OnboardingContentView_skipTextColor = R.styleable.OnboardingContentView_skipTextColor;
	public static final int OnboardingContentView_skipVisibility = R.styleable.OnboardingContentView_skipVisibility;
	/**
	 * The PASSWORD_EDIT_TEXT names differ from the resource names: the array is
	 * R.styleable.PasswordEditText, and the indexes are its drawableInvisible and drawableVisible
	 * entries.
	 */
	public static final int[] PASSWORD_EDIT_TEXT = R.styleable.PasswordEditText;
	public static final int PASSWORD_EDIT_TEXT_DRAWABLE_INVISIBLE = R.styleable.PasswordEditText_drawableInvisible;
	public static final int PASSWORD_EDIT_TEXT_DRAWABLE_VISIBLE = R.styleable.PasswordEditText_drawableVisible;
	/**
	 * TradingView_multicharts and TradingView_theme index into this array.
	 */
	public static final int[] TradingView = R.styleable.TradingView;
	public static final int TradingView_multicharts = R.styleable.TradingView_multicharts;
	public static final int TradingView_theme = R.styleable.TradingView_theme;
}
