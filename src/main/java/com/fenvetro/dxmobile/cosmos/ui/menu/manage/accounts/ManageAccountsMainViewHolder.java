/*
 * Binds a ManageAccountsResponse to the tabbed accounts UI. It stores the response in the shared
 * manage-accounts holder and the deposit amounts holder, then rebuilds the pager adapter and the
 * tabs from the holder's data. It registers itself with the manage-accounts holder when
 * constructed. On a DataHolderChangedEvent named UPDATE_UI_WITH_ACCOUNTS_DATA it rebuilds the tabs
 * and scrolls to the first one. The accounts tab is always present. The funds transfer tab needs
 * at least two REAL accounts. The create-account tab needs a non-empty regulation config list and
 * completed full registration.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

import app.binding.adapters.DataHolders;

public class ManageAccountsMainViewHolder extends GenericViewHolder<ManageAccountsResponse> {

    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ManageAccountsMainViewHolder(Context context, View view, FragmentManager fragmentManager, UIEventListener listener) {
        super(context, view, listener);
        this.fragmentManager = fragmentManager;
        viewPager = (ViewPager) view.findViewById(ViewIds.manage_accounts_view_pager);
        tabLayout = (TabLayout) view.findViewById(ViewIds.manage_accounts_tab_layout);
        ManageAccountsDataHolder manageAccountsDataHolder = getDataHolder();
        // The holder keeps this view holder as a listener until the controller's onDestroy removes
        // it.
        manageAccountsDataHolder.addListener(this);
    }

    /**
     * The order is fixed: accounts, then transfer, then create. The pager adapter maps positions
     * from this count and order. For example, two REAL accounts with no regulation configs give
     * [accounts, transfer], while one REAL account with configs and full registration gives
     * [accounts, create].
     */
    private String[] getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getApp().getLocalizationService().getTextWithDefault("tab_manage_accounts", getContext().getString(StringIds.tab_manage_accounts)));
        if (isEnabledFundsTransferTab()) {
            titles.add(getApp().getLocalizationService().getTextWithDefault("tab_funds_transfer", getContext().getString(StringIds.tab_funds_transfer)));
        }
        if (isEnabledAccountCreateTab()) {
            titles.add(getApp().getLocalizationService().getTextWithDefault("tab_create_new_account", getContext().getString(StringIds.tab_create_new_account)));
        }

        return titles.toArray(new String[0]);
    }

    private boolean isEnabledAccountCreateTab() {
        ManageAccountsDataHolder manageAccountsDataHolder = getDataHolder();
        // A non-empty regulation config list is treated as the server allowing account creation.
        boolean createAccountApiFlag = !manageAccountsDataHolder.getRegulationConfigTOList().isEmpty();
        return createAccountApiFlag && isFullRegisteredAccount();
    }

    /**
     * Counts only REAL accounts. For example, one REAL and three other accounts give false, two
     * REAL accounts give true, and an empty list gives false.
     */
    private boolean isEnabledFundsTransferTab() {
        ManageAccountsDataHolder manageAccountsDataHolder = getDataHolder();
        List<ManageAccountsTO> manageAccountsData = manageAccountsDataHolder.getManageAccountsList();
        int realAccountsCount = 0;
        for (ManageAccountsTO account : manageAccountsData) {
            if (account.getTradingAccountType() == TradingAccountTypeEnum.REAL) {
                realAccountsCount++;
            }
        }
        return realAccountsCount >= 2;
    }

    private boolean isFullRegisteredAccount() {
        return UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().isFullRegistrationCompleted();
    }

    /**
     * The response is stored before updateUI runs, because updateUI reads the tab flags back from
     * the holder; in the reverse order the tabs would reflect the previous data.
     */
    private void updateData(ManageAccountsResponse response) {
        getDataHolder().setManageAccountsResponse(response);
        DataHolders.Companion.getDepositAmountsDataHolder(getApp()).setTradingAccountsAtmOptions(response.getTradingAccountsAtmOptions());
        DataHolders.Companion.getDepositAmountsDataHolder(getApp()).setTradingAccountsDepositAmounts(response.getTradingAccountsDepositAmounts());
        updateUI();
    }

    protected ManageAccountsDataHolder getDataHolder() {
        return DataHolders.Companion.getManageAccountsDataHolder(getApp());

    }

    @Override
    public boolean onEvent(UIEvent uiEvent) {
        if (uiEvent instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent dataHolderChangedEvent = (DataHolderChangedEvent) uiEvent;
            // The data name is matched case-insensitively.
            if (dataHolderChangedEvent.getDataName().equalsIgnoreCase("UPDATE_UI_WITH_ACCOUNTS_DATA")) {
                updateUI();
                // Scrolls with animation back to the first tab after the rebuild, since the tab
                // set may have changed.
                viewPager.setCurrentItem(0, true);
            }
        }
        return super.onEvent(uiEvent);
    }

    protected void updateUI() {
        // A new adapter is built on every update. The transfer flag is passed along with the
        // titles so that, with only two tabs, the adapter can tell transfer from create.
        ManageAccountsPagerAdapter adapter = new ManageAccountsPagerAdapter(fragmentManager, isEnabledFundsTransferTab(), getTabTitles());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Removing the previous listener before adding a new one stops listeners from stacking up
        // across rebuilds.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //do nothing
            }

            @Override
            public void onPageSelected(int i) {
                // Hides the soft keyboard on each tab change, so a keyboard opened on one tab does
                // not stay over the next one.
                getApp().hideKeyboard(viewPager);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //do nothing
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected ManageAccountsResponse getObjectFromUpdate(Object object) {
        // Any other update type yields null.
        return object instanceof ManageAccountsResponse ? (ManageAccountsResponse) object : null;
    }

    @Override
    public void setDataFromObject(ManageAccountsResponse response) {
        updateData(response);
    }
}
