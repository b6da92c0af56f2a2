package app.resources;

import com.clicktrades.android.R;

/**
 * List view types; each is the layout its rows are inflated from.
 */
public final class RecyclerType {

	public static final int AGGREGATION = R.layout.bet_list_item_aggregation;
	public static final int ALERT = R.layout.bet_list_item_alert;
	public static final int HEADER = R.layout.bet_list_item_header;
	public static final int ITEM = R.layout.bet_list_item;
}
