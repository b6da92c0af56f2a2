/*
 * Runs the manage-accounts screen as a fragment whose behaviour depends on the trading account
 * instrument type, read fresh from the account live object on each check. When
 * ManageAccountUtils.isSDInstrumentType is true, the fragment does several things: it opts into
 * the options menu in onCreate, hides the back button and shows a logo view in onStart, and sets
 * the title through the action bar helper in onResume. It also reports back presses as handled and
 * replaces the menu with a single log-out item. For other types each of these defers to the
 * superclass or to the activity title. The content comes from a ManageAccountsMainViewController
 * built on the child fragment manager. The app-wide manage-accounts data holder is cleared when
 * the fragment is destroyed.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarActivity;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarHelper;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.StringIds;
import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;
import app.binding.adapters.ThemeUtilsKt;

public class ManageAccountsMainFragment extends ViewControllerFragment {

    /**
     * Called from onPrepareOptionsMenu, so it runs every time the menu is prepared; clearing first
     * leaves exactly one log-out item instead of adding a duplicate on each pass. For other
     * instrument types the menu is left untouched.
     */
    private void addLogOutMenuItem(Menu menu) {
        TradingAccountInstrumentTypeEnum instrumentType = getTradingAccountInstrumentType();
        if (ManageAccountUtils.isSDInstrumentType(instrumentType)) {
            menu.clear();
            String logOutStr = getApp().getLocalizationService().getTextForKey("menu_item_log_out");
            MenuItem logOutItem = menu.add(Menu.NONE, MENU_LOG_OUT_ITEM_ID, Menu.NONE, logOutStr)
                    .setIcon(DrawableRes.ic_log_out);
            // The colour is resolved from the current theme, so the icon tint follows the active
            // theme rather than a fixed resource value.
            @ColorInt int iconColor = ThemeUtilsKt.resolveThemeColor(requireContext(), ColorIds.menu_icon_color);
            logOutItem.getIcon().setTint(iconColor);
            ((ActionBarActivity) getContext()).getActionBarHelper()
                    .setShowAsAction(logOutItem, ActionBarHelper.ShowAsAction.IF_ROOM);
        }
    }

    private ActionBarHelper getActionBarHelper() {
        return ((AbstractActionBarActivity) getActivity()).getActionBarHelper();
    }

    private ManageAccountsDataHolder getDataHolder() {
        return DataHolders.Companion.getManageAccountsDataHolder(getApp());
    }

    /**
     * Not cached, so each lifecycle hook and menu pass sees the instrument type as it is at that
     * moment.
     */
    private TradingAccountInstrumentTypeEnum getTradingAccountInstrumentType() {
        return AccountLO.getInstance(getApp().getRegistry()).getAccounts().getTradingAccountInstrumentType();
    }

    /**
     * Identifies the log-out item in onOptionsItemSelected, so it must differ from every other
     * item id in the same menu, including android.R.id.home.
     */
    private static final int MENU_LOG_OUT_ITEM_ID = 101;

    /**
     * Two title paths: for the matched instrument type the text goes into the action bar helper,
     * which shows a custom view; otherwise the activity title is set.
     */
    private void updateTitle() {
        TradingAccountInstrumentTypeEnum instrumentType = getTradingAccountInstrumentType();
        if (ManageAccountUtils.isSDInstrumentType(instrumentType)) {
            getActionBarHelper().updateTitleText(getTitle());
        } else {
            requireActivity().setTitle(getTitle());
        }
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.manage_accounts_action_bar_title;
    }

    @Override
    public String getTitle() {
        // Uses the localized text for the key "manage_accounts", falling back to the bundled
        // string resource.
        return getApp().getLocalizationService().getTextWithDefault("manage_accounts", getString(StringIds.manage_accounts));
    }

    @Override
    public boolean handleBackBtnPressed() {
        TradingAccountInstrumentTypeEnum instrumentType = getTradingAccountInstrumentType();

        // Returns true without calling super, so the base back handling is skipped for this
        // instrument type.
        if (ManageAccountUtils.isSDInstrumentType(instrumentType)) {
            return true;
        } else {
            return super.handleBackBtnPressed();
        }
    }

    @Override
    public boolean isShowCustomView() {
        TradingAccountInstrumentTypeEnum instrumentType = getTradingAccountInstrumentType();
        if (ManageAccountUtils.isSDInstrumentType(instrumentType)) {
            return true;
        } else {
            return super.isShowCustomView();
        }
    }

    @Override
    protected ViewController newViewController() {
        // The child fragment manager lets the tab fragments created by the pager adapter live
        // inside this fragment.
        return new ManageAccountsMainViewController(getContext(), getChildFragmentManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TradingAccountInstrumentTypeEnum instrumentType = getTradingAccountInstrumentType();
        if (ManageAccountUtils.isSDInstrumentType(instrumentType)) {
            // Without this flag the framework never calls onPrepareOptionsMenu or
            // onOptionsItemSelected here, so other types get no log-out item.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onDestroy() {
        // The holder is shared app-wide with the view holders, so clearing it here keeps the next
        // opening of the screen from showing stale accounts.
        getDataHolder().clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case MENU_LOG_OUT_ITEM_ID:
                // After the close event fires, the break leads to the super call, whose result is
                // returned.
                getPerformer().fireEvent(new CloseFragmentEvent(this, ManageAccountsMainFragment.class.getName(),
                        false, 8208));
                break;
            case android.R.id.home:
                // Routes the Up arrow through the activity's back handling and reports the item as
                // consumed.
                requireActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        addLogOutMenuItem(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title on every resume restores it each time the fragment comes back to the
        // foreground.
        updateTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        TradingAccountInstrumentTypeEnum instrumentType = getTradingAccountInstrumentType();
        if (ManageAccountUtils.isSDInstrumentType(instrumentType)) {
            hideBackButton();
            showActionBarLogo();
        }
    }

    @Override
    protected void showActionBarLogo() {
        // Inflating with a null parent drops the layout params of the XML root; the helper is
        // given WRAP_CONTENT explicitly instead.
        View customView = LayoutInflater.from(getActivity()).inflate(ResourceIds.action_bar_logo, null);
        getActionBarHelper().setCustomView(customView, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected CosmosApplication getApp() {
        // Narrows the app type so calls here reach the Cosmos-specific services, such as
        // localization and the registry.
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected boolean isUseLogo() {
        return true;
    }
}
