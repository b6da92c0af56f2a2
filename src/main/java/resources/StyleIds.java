/*
 * Republishes text appearance style ids from the generated R class.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Style resource ids.
 */
public final class StyleIds {

	/**
	 * The nine price styles cover three parts, FracPips, Pips and PrePips, each with Down, Neutral
	 * and Up forms. So 3 × 3 gives nine ids.
	 */
	public static final int MyTextAppearance_Price_FracPips_Down = R.style.MyTextAppearance_Price_FracPips_Down;
	public static final int MyTextAppearance_Price_FracPips_Neutral = R.style.MyTextAppearance_Price_FracPips_Neutral;
	public static final int MyTextAppearance_Price_FracPips_Up = R.style.MyTextAppearance_Price_FracPips_Up;
	public static final int MyTextAppearance_Price_Pips_Down = R.style.MyTextAppearance_Price_Pips_Down;
	public static final int MyTextAppearance_Price_Pips_Neutral = R.style.MyTextAppearance_Price_Pips_Neutral;
	public static final int MyTextAppearance_Price_Pips_Up = R.style.MyTextAppearance_Price_Pips_Up;
	public static final int MyTextAppearance_Price_PrePips_Down = R.style.MyTextAppearance_Price_PrePips_Down;
	public static final int MyTextAppearance_Price_PrePips_Neutral = R.style.MyTextAppearance_Price_PrePips_Neutral;
	public static final int MyTextAppearance_Price_PrePips_Up = R.style.MyTextAppearance_Price_PrePips_Up;
	/**
	 * radioButtonTextAppearance stands apart from the price styles.
	 */
	public static final int radioButtonTextAppearance = R.style.radioButtonTextAppearance;
}
