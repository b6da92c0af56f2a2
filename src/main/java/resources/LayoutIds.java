/*
 * Republishes layout resource ids from the generated R class. Some field names differ from their
 * file names, so search by the resource name when tracing a layout.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

	public static final int ALERTS_LIST = R.layout.alerts_list;
	/**
	 * alertsListInfo refers to the alerts_list_placeholder layout.
	 */
	public static final int alertsListInfo = R.layout.alerts_list_placeholder;
	public static final int chartDetailsPopup = R.layout.chart_details_popup;
	public static final int confirmation_dialog = R.layout.confirmation_dialog;
	public static final int cosmos_widget_withdrawal_available = R.layout.cosmos_widget_withdrawal_available;
	public static final int DIALOG_TITLE = R.layout.dialog_title;
	public static final int EMPTY_ALERTS_LIST = R.layout.empty_alerts_list;
	public static final int INSTRUMENT_ALERT_LIST_ITEM = R.layout.instrument_alert_list_item;
	public static final int NOTIFICATION_ITEM = R.layout.notification_item;
	/**
	 * statisticsLayout refers to the fragment_statistics layout.
	 */
	public static final int statisticsLayout = R.layout.fragment_statistics;
	public static final int subscriptions_settings = R.layout.subscriptions_settings;
}
