/*
 * Drives an expandable accounts list in which each group is an AccountTypeTitle whose children are
 * ManageAccountsTO entries. Child rows use one of two layouts, chosen by whether the account is
 * share dealing. Group rows take their button state and click handlers from the group's first
 * account. Clicking switch opens the account's web link for share dealing accounts; for any other
 * account it records the account as the login's trading account and fires a switch request.
 * Clicking add funds fires a deposit event carrying that account's id and currency name.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.ManageAccountsDepositEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.util.AccountUtils;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;

import java.util.List;

public class AccountTypeAdapter extends MultiTypeExpandableRecyclerViewAdapter<AccountTypeViewHolder, AccountDataViewHolder> {

	private CosmosApplication app;
	private UIEventPerformer performer;

	public AccountTypeAdapter(CosmosApplication app, List<? extends ExpandableGroup> groups, UIEventPerformer performer) {
		super(groups);
		this.app = app;
		this.performer = performer;
	}

	private ManageAccountsDataHolder getDataHolder() {
		return DataHolders.Companion.getManageAccountsDataHolder(app);
	}

	@Override
	public int getChildViewType(int groupPosition, ExpandableGroup group, int childIndex) {
		// The group is cast to AccountTypeTitle, so any other ExpandableGroup subclass passed to
		// the constructor throws ClassCastException here.
		ManageAccountsTO account = ((AccountTypeTitle) group).getItems().get(childIndex);
		if (ManageAccountUtils.isSDInstrumentType(account.getTradingAccountInstrumentType())) {
			// Share dealing children get the SHARE_DEALING ordinal as their view type, which
			// onCreateChildViewHolder compares against to pick the share dealing layout and
			// holder.
			return TradingAccountInstrumentTypeEnum.SHARE_DEALING.ordinal();
		}
		// any other instrument type
		return 1;
	}

	@Override
	public boolean isChild(int viewType) {
		// Must accept both values getChildViewType can return, so that the library treats each of
		// these view types as a child row.
		return viewType == 1 || viewType == TradingAccountInstrumentTypeEnum.SHARE_DEALING.ordinal();
	}

	@Override
	public void onBindChildViewHolder(AccountDataViewHolder holder, int groupPosition, ExpandableGroup group, final int childIndex) {
		List<ManageAccountsTO> accountsTOS = ((AccountTypeTitle) group).getItems();
		final ManageAccountsTO account = accountsTOS.get(childIndex);
		holder.onBind(app, account);
	}

	@Override
	public void onBindGroupViewHolder(AccountTypeViewHolder holder, int groupPosition, ExpandableGroup group) {
		List<ManageAccountsTO> accountsTOS = ((AccountTypeTitle) group).getItems();
		// The first child stands for the whole group in the header, so a group with no items makes
		// get(0) throw IndexOutOfBoundsException.
		final ManageAccountsTO account = accountsTOS.get(0);
		holder.setAccountTypeTitle(group);
		// Compares the session account code with the first account's platform id; the switch
		// button is hidden for the account already in use.
		holder.setVisibleSwitchAccountButton(!app.getAccount().getAccountCode().equals(account.getPlatformAccountId()));
		// Add funds is shown only when this account is REAL and the app session is also real
		// according to AccountUtils.
		holder.setVisibleAddFundsBtn(account.getTradingAccountType() == TradingAccountTypeEnum.REAL && AccountUtils.isRealAccount(app));
		holder.setOnSwitchAccountListener(v -> {
			if (ManageAccountUtils.isSDInstrumentType(account.getTradingAccountInstrumentType())) {
				performer.fireEvent(new OpenUrlEvent(this, account.getWebLink()));
			} else {
				// The chosen account id is stored on the login info before the switch event is
				// fired.
				app.getLoginInfo().setTradingAccountId(account.getPlatformAccountId());
				SwitchAccountRequestedEvent.ForceSwitchAction action = account.getTradingAccountType()
						== TradingAccountTypeEnum.REAL ? SwitchAccountRequestedEvent.ForceSwitchAction.REAL :
						SwitchAccountRequestedEvent.ForceSwitchAction.DEMO;
				// The event flag is true when the target matches the current session kind: real to
				// real or demo to demo. For example, a demo session switching to a REAL account
				// gives false for both terms, so the flag is false.
				boolean isRealForReal = AccountUtils.isRealAccount(app) && account.getTradingAccountType()
						== TradingAccountTypeEnum.REAL;
				boolean isDemoForDemo = !isRealForReal && AccountUtils.isDemoAccount(app) && account.getTradingAccountType()
						== TradingAccountTypeEnum.DEMO;
				// The event source is the view holder class, not this adapter instance.
				performer.fireEvent(new SwitchAccountRequestedEvent(AccountTypeViewHolder.class, action, isRealForReal || isDemoForDemo));
			}
		});
		holder.setOnDepositListener(v -> performer.fireEvent(new ManageAccountsDepositEvent(AccountTypeAdapter.this)
				.setPlatformAccountId(account.getPlatformAccountId())
				.setCurrencyName(account.getCurrency().getCurrencyName())));
	}

	@Override
	public AccountDataViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		// viewType is the value produced by getChildViewType; any value other than the
		// SHARE_DEALING ordinal gets the generic layout.
		boolean isSDInstrumentType = viewType == TradingAccountInstrumentTypeEnum.SHARE_DEALING.ordinal();
		int layoutId = isSDInstrumentType ? ResourceIds.sd_account_data_item : ResourceIds.account_data_item;
		View view = LayoutInflater.from(parent.getContext())
				.inflate(layoutId, parent, false);
		return isSDInstrumentType ? new SDAccountDataViewHolder(view) : new AccountDataViewHolder(view);
	}

	@Override
	public AccountTypeViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(ResourceIds.account_type_item, parent, false);
		return new AccountTypeViewHolder(view);
	}
}
