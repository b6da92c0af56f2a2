/*
 * Exposes string resource ids under each resource's own name, mixed case included, so a field
 * changes whenever its resource is renamed.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * String resource ids.
 */
public final class Strings {

	/**
	 * Each value is an id, not text; the localized text comes from a lookup such as
	 * Context.getString in the current locale.
	 */
	public static final int cs_press_to_tuxedo_cancel = R.string.cs_press_to_tuxedo_cancel;
	public static final int deposit_and_resolve_deposit_resolve = R.string.deposit_and_resolve_deposit_resolve;
	public static final int Margin_Call_Maintenance_Margin = R.string.Margin_Call_Maintenance_Margin;
	public static final int Margin_Call_This_Requires_A_Deposit_Of = R.string.Margin_Call_This_Requires_A_Deposit_Of;
	public static final int Margin_Call_Trading_Restricted_Placeholder = R.string.Margin_Call_Trading_Restricted_Placeholder;
	public static final int Margin_Call_Your_Current_Equity = R.string.Margin_Call_Your_Current_Equity;
	public static final int Markets_Switch_Account_Dialog_Title = R.string.Markets_Switch_Account_Dialog_Title;
	public static final int Pending_App = R.string.Pending_App;
	public static final int separate_capital_allocation_exceed_resend = R.string.separate_capital_allocation_exceed_resend;
	public static final int Server_Language = R.string.Server_Language;
	public static final int switch_to_real_account_description = R.string.switch_to_real_account_description;
}
