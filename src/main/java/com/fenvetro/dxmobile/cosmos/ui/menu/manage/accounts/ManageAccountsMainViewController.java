/*
 * Drives the main manage-accounts page. It inflates the main layout and builds one view holder,
 * the tab holder, handing it the fragment manager it received. It shows or hides a default loading
 * indication as the live object it watches turns not-up-to-date or inactive. It requests fresh
 * accounts data whenever the network connects. The listener attached to that request is this
 * controller only between onStart and onStop. On destroy it unregisters the tab holder from the
 * shared data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.FetchManageAccountsDataEvent;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;

public class ManageAccountsMainViewController extends DetailsViewController {

    /**
     * Created in the constructor and bound to this controller; each show or hide below checks
     * isIndicationShown first, so repeated state changes do not toggle the indication twice.
     */
    private IndicationManager indicationManager;
    private LiveObjectListener listener;
    /**
     * Passed through to the view holder and on to the pager adapter, so the tab fragments are
     * hosted by the owning fragment's child manager.
     */
    private FragmentManager fragmentManager;

    public ManageAccountsMainViewController(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        indicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.manage_accounts_main;
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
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
                new ManageAccountsMainViewHolder(getContext(), view, fragmentManager, this)
        };
    }

    @Override
    protected void onNetworkConnected() {
        // The event carries whatever the listener field holds when the network connects: this
        // controller if started, null otherwise.
        onEvent(new FetchManageAccountsDataEvent(this).addListener(listener));
    }

    @Override
    protected void onStart() {
        // Set before super.onStart and cleared only after super.onStop, so the listener covers the
        // base class's own start and stop work.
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
        // The tabs' holder listens to the app's accounts holder from its construction; the page gone,
        // it must not keep its views and go on redrawing them on each accounts change.
        if (getViewHolders() != null) {
            // Index 0 is the only holder that newViewHolders creates.
            DataHolders.Companion.getManageAccountsDataHolder((MarketsApplication) getApp()).removeListener(getViewHolders()[0]);
        }
    }
}
