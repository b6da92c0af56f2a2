/*
 * An activity helper for smartphone layouts, bound to an activity that is both a FragmentActivity
 * and a BaseFragmentsContainer. While preparing the options menu it adds an app-wide item, unless
 * the latest InvalidateOptionsMenuEvent asked to hide it, and hands that item to the activity. UI
 * events reach an inner processor that fills data holders and calls the activity's navigation
 * methods. Several event types are accepted without further action.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity.base;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.fenvetro.dxmarket.client.ui.account.AccountsPage;
import com.fenvetro.dxmarket.client.ui.account.details.AccountDetailsDataHolder;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActivityHelper;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.InvalidateOptionsMenuEvent;
import com.fenvetro.dxmarket.client.ui.quote.QuotesPage;
import com.fenvetro.dxmarket.client.ui.quote.details.event.OpenSetupDialogEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenPositionDetailsEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesDetailsEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.StartEditInstrumentsEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.StartManageInstrumentsEvent;
import com.fenvetro.dxmarket.client.util.PositionDetailsDataHolder;

import resources.DrawableIds;
import app.resources.StringIds;

import ua.gartevan.cosmos.ui.menu.ChartSettingsFragment;

public class SmartphoneActivityHelper<T extends FragmentActivity & SmartphoneActivityHelper.BaseFragmentsContainer> extends AbstractActivityHelper<T> {

    /**
     * The app-wide item uses order 100499 (this value minus one), so it sorts after menu items
     * with lower order values.
     */
    public static final int VERY_LARGE_ORDER = 100500;
    private final SmartphoneActivityHelper<T>.ProcessorImpl mProcessor = new ProcessorImpl();
    /**
     * Holds the hide flag from the latest InvalidateOptionsMenuEvent; it starts false, so the
     * app-wide item is shown.
     */
    private boolean mHideModifyOrderMenu;

    public SmartphoneActivityHelper(T activity) {
        super(activity);
    }

    protected boolean isHideAppWideButton() {
        return mHideModifyOrderMenu;
    }

    protected int getWideAppIcon() {
        return DrawableIds.appWideIcon;
    }

    protected int getAppWideMenuItemName() {
        return StringIds.appWideMenuItemName;
    }

    @Override
    public boolean onOptionsItemSelected(GenericFragment fragment, MenuItem item) {
        boolean handled;
        // The fragment gets first chance at the item; the helper's own id is checked only if the
        // fragment declines.
        handled = fragment.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        switch (item.getItemId()) {
            // 262 is the same id given to the app-wide item in onPrepareOptionsMenu; here its
            // selection is only marked as handled.
            case 262:
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onPrepareOptionsMenu(GenericFragment fragment, Menu menu) {
        // The base helper and then the fragment prepare the menu before the app-wide item is
        // added.
        super.onPrepareOptionsMenu(fragment, menu);
        fragment.onPrepareOptionsMenu(menu);
        if (!isHideAppWideButton()) {
            MenuItem appWide = menu
                    .add(Menu.NONE, 262, VERY_LARGE_ORDER - 1, getAppWideMenuItemName())
                    .setIcon(getWideAppIcon());
            // The activity receives the new item to configure further.
            mActivity.processAppWideMenu(appWide);
        }
    }

    @Override
    public UIEventProcessor getProcessor() {
        return mProcessor;
    }

    /**
     * Every handler returns true, which reports the event as consumed, including the handlers that
     * do nothing.
     */
    private class ProcessorImpl extends AbstractActivityHelper<T>.AbstractHelperProcessor {

        @Override
        public boolean process(OpenQuotesEvent event) {
            mActivity.clearCurrentStack();
            return true;
        }

        @Override
        public boolean process(OpenPositionDetailsEvent event) {
            // The holder is fetched with this processor as owner and receives the account id,
            // instrument and position code; no navigation happens here.
            PositionDetailsDataHolder dataHolder = getDataHolder(PositionDetailsDataHolder.class, this);
            dataHolder.setPositionData(event.getAccountTO().getId(), event.getInstrument(), event.getPositionTO().getCode());
            return true;
        }

        @Override
        public boolean process(OpenQuotesDetailsEvent event) {
            return true;
        }

        @Override
        public boolean process(QuotesPage.QuotesListClickedEvent event) {
            return true;
        }

        @Override
        public boolean process(InvalidateOptionsMenuEvent event) {
            mHideModifyOrderMenu = event.isHideAppWideButton();
            // The flag is stored before the refresh is requested, so the next onPrepareOptionsMenu
            // reads the new value.
            invalidateOptionsLater();
            return true;
        }

        @Override
        public boolean process(AccountsPage.AccountListClickedEvent event) {
            AccountDetailsDataHolder dataHolder = getDataHolder(AccountDetailsDataHolder.class, this);
            // The account id is put into the holder before openAccountDetails is called.
            dataHolder.setAccountId(event.getItemClicked().getId());
            mActivity.openAccountDetails();
            return true;
        }

        @Override
        public boolean process(OpenSetupDialogEvent event) {
            ChartSettingsFragment fragment = new ChartSettingsFragment();
            // A new settings fragment is passed to replaceOwner together with the event's
            // data-holders owner.
            replaceOwner(fragment, event.getDataHoldersOwner());
            return true;
        }

        @Override
        public boolean process(StartManageInstrumentsEvent event) {
            return true;
        }

        @Override
        public boolean process(StartEditInstrumentsEvent event) {
            return true;
        }
    }

    /***
     * Specifies actions for a smartphone activity
     */
    public interface BaseFragmentsContainer extends AbstractActivityHelper.Container {
        void openAccountDetails();

        void openWebView(String url);

        /**
         * Called from onPrepareOptionsMenu each time the app-wide item is added.
         */
        void processAppWideMenu(MenuItem wideMenuItem);
    }

}
