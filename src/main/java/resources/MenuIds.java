/*
 * Republishes the alerts_list_menu id as alertsListMenu.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Menu resource ids.
 */
public final class MenuIds {

	public static final int alertsListMenu = R.menu.alerts_list_menu;
}
