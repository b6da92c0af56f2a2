/*
 * Drives the accounts list tab. It inflates the list layout, builds one
 * ManageAccountsInformationViewHolder, and toggles a default loading indication as the watched
 * live object turns not-up-to-date or inactive. It logs an analytics screen event each time an
 * instance is constructed. On destroy it unregisters the holder from the shared manage-accounts
 * data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;

import app.inject.InjectKt;

import kotlin.Lazy;

public class ManageAccountsViewController extends DetailsViewController {
    private final IndicationManager indicationManager;
    private LiveObjectListener listener;
    /**
     * Resolved on the first getValue call, which happens in the constructor.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    public ManageAccountsViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this);
        // Logged once per controller instance, so the event is recorded each time this tab's
        // controller is created.
        analyticsManager.getValue().logEvent("my_accounts_screen");
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.manage_accounts;
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // Hides the indication only if it is currently shown, so repeated inactive notices are
        // harmless.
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
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{
                new ManageAccountsInformationViewHolder(getContext(), view, this)
        };
    }

    @Override
    protected void onStart() {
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
        // The accounts list listens to the app's accounts holder from its construction; the page gone,
        // it must not keep its views and go on redrawing them on each accounts change.
        if (getViewHolders() != null) {
            // Index 0 is the only holder that newViewHolders creates.
            DataHolders.Companion.getManageAccountsDataHolder((MarketsApplication) getApp()).removeListener(getViewHolders()[0]);
        }
    }
}
