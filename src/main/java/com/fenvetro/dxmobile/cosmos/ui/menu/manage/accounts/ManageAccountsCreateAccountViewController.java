/*
 * Controller for the create-account form. It inflates one ManageAccountsCreateAccountViewHolder.
 * UI events go first to a local processor. That processor handles create-account events by logging
 * an analytics event and running ManageAccountsCreateAccountAction with the current listener;
 * other events fall through to the base controller. As a LiveObjectListener, the controller shows
 * the default indication when an object becomes not up to date and hides it when the object
 * becomes inactive. The listener field holds this controller only between onStart and onStop.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountRequestTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.action.ManageAccountsCreateAccountAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.ManageAccountsCreateAccountEvent;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;
import app.inject.InjectKt;
import app.resources.ResourceIds;

import kotlin.Lazy;
import kotlin.Pair;

public class ManageAccountsCreateAccountViewController extends DetailsViewController {

	/**
	 * The analytics tracker is resolved on first use, when the first create-account event is
	 * logged.
	 */
	private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);
	private LiveObjectListener listener;
	/**
	 * Returning true marks the create-account event as consumed, so onEvent does not pass it on to
	 * the base controller.
	 */
	private UIEventProcessor processor = new DefaultCosmosEventProcessor() {
		@Override
		public boolean process(ManageAccountsCreateAccountEvent e) {
			CreateTradingAccountRequestTO requestTO = e.getCreateTradingAccountRequestTO();
			sendAnalyticsEvent(requestTO);
			// The action gets the listener field's current value, which is null if the event
			// arrives after onStop.
			new ManageAccountsCreateAccountAction(
					new AndroidActionData(getContext(), getPerformer()),
					listener)
					.setCreateTradingAccountRequestTO(requestTO)
					.execute();
			return true;
		}
	};
	private final IndicationManager indicationManager;

	public ManageAccountsCreateAccountViewController(Context context) {
		super(context);
		indicationManager = new DefaultIndicationManagerImpl(context, this);
	}

	private void sendAnalyticsEvent(CreateTradingAccountRequestTO requestTO) {
		Pair<String, String> acc = new Pair<>("account",
				requestTO.getTradingAccountInstrumentType().name());
		Pair<String, String> currency = new Pair<>("currency", requestTO.getCurrency()
				.getCurrencyName());
		// Leverage is logged as a ratio; for example, a leverage of 30 becomes "1:30".
		Pair<String, String> leverage = new Pair<>("leverage", "1:" + requestTO.getLeverage());
		analyticsManager.getValue().logEvent("create_new_account", acc, currency, leverage);
	}

	@Override
	public void becomeInactive(LiveObject liveObject) {
		// The shown-state checks make sure the indication is hidden only if it is visible and
		// shown only if it is not already visible.
		if (indicationManager.isIndicationShown()) {
			hideDefaultIndication();
		}
	}

	@Override
	public void becomeNotUpToDate(LiveObject liveObject) {
		if (!indicationManager.isIndicationShown()) {
			showDefaultIndication();
		}
	}

	@Override
	protected IndicationManager getIndicationManager() {
		return indicationManager;
	}

	@Override
	protected int getLayoutId() {
		return ResourceIds.manage_accounts_create_account;
	}

	@Override
	protected GenericViewHolder[] newViewHolders(View view) {
		return new GenericViewHolder[]{
				new ManageAccountsCreateAccountViewHolder(getContext(), view, this)
		};
	}

	@Override
	public boolean onEvent(UIEvent uiEvent) {
		return uiEvent.processBy(processor) || super.onEvent(uiEvent);
	}

	@Override
	protected void onStart() {
		// listener is set before super.onStart and cleared after super.onStop, so it is non-null
		// for the whole started span.
		listener = this;
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		listener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The create form listens to the app's accounts holder from its construction; the page gone,
		// it must not keep its views and go on redrawing them on each accounts change.
		if (getViewHolders() != null) {
			// Index 0 is the only holder created by newViewHolders. getApp() must be a
			// MarketsApplication for this cast to succeed.
			DataHolders.Companion.getManageAccountsDataHolder((MarketsApplication) getApp()).removeListener(getViewHolders()[0]);
		}
	}
}
