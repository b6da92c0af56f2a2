/*
 * Group model for the expandable accounts list: a title shown in the header and the
 * ManageAccountsTO items listed beneath it.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class AccountTypeTitle extends ExpandableGroup<ManageAccountsTO> {

	public AccountTypeTitle(String title, List<ManageAccountsTO> items) {
		super(title, items);
	}
}
