/*
 * Holds the integer ids that data binding uses to name layout variables when they are set or their
 * changes are signalled. Apart from the three aliases of 0, every id is distinct.
 */
package app.resources;

/**
 * Data binding variable ids.
 */
public final class BindingVariables {

	/** Data binding reserves 0 for "all properties"; the three names below all mean it. */
	public static final int _all = 0;
	public static final int all = _all;
	public static final int anyProperty = _all;

	/**
	 * Ids 1 to 30 follow the names in alphabetical order; inserting a name in that order would
	 * renumber every later entry.
	 */
	public static final int application = 1;
	public static final int backAction = 2;
	public static final int completed = 3;
	public static final int data = 4;
	public static final int documentType = 5;
	public static final int enabledState = 6;
	public static final int feedItem = 7;
	public static final int formState = 8;
	public static final int item = 9;
	public static final int itemModel = 10;
	public static final int localization = 11;
	public static final int maxValue = 12;
	public static final int minValue = 13;
	public static final int orderInputViewModel = 14;
	public static final int orderViewModel = 15;
	public static final int paymentModel = 16;
	public static final int priceModel = 17;
	public static final int progress = 18;
	public static final int settingsState = 19;
	public static final int showBack = 20;
	public static final int sideModel = 21;
	public static final int standaloneViewModel = 22;
	public static final int state = 23;
	public static final int statisticsViewModel = 24;
	public static final int status = 25;
	public static final int subtitleText = 26;
	public static final int title = 27;
	public static final int titleText = 28;
	public static final int viewModel = 29;
	public static final int visible = 30;
	/**
	 * model sits after the alphabetical run and takes the next free id, 31.
	 */
	public static final int model = 31;
}
