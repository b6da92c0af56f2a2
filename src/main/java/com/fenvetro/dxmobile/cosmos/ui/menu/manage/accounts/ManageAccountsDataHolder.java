/*
 * Holds the manage-accounts state that the create-account form reads and writes, with EMPTY
 * sentinels and blank ids as the starting values. Values stored after a create reply override
 * those in the original response, and listeners are told to refresh through the
 * UPDATE_UI_WITH_ACCOUNTS_DATA data name.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsConfigurationTO;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.RegulationConfigTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.mobtr.api.ListTO;

import java.util.List;

public class ManageAccountsDataHolder extends DataHolder {
    public static final String UPDATE_UI_WITH_ACCOUNTS_DATA = "UPDATE_UI_WITH_ACCOUNTS_DATA";
    private ManageAccountsResponse manageAccountsResponse = ManageAccountsResponse.EMPTY;
    private List<ManageAccountsTO> manageAccountsList = ListTO.EMPTY;
    private ManageAccountsConfigurationTO manageAccountsConfigurationTO = ManageAccountsConfigurationTO.EMPTY;
    private String realTradingPlatformAccountId = "";
    private String demoTradingPlatformAccountId = "";

    public ManageAccountsDataHolder(DXMarketApplication app) {
        super(app);
    }

    @Override
    public void clear() {
        manageAccountsResponse = ManageAccountsResponse.EMPTY;
        manageAccountsList = ListTO.EMPTY;
        manageAccountsConfigurationTO = ManageAccountsConfigurationTO.EMPTY;
        realTradingPlatformAccountId = "";
        demoTradingPlatformAccountId = "";
    }

    public ManageAccountsResponse getManageAccountsResponse() {
        return manageAccountsResponse;
    }

    public List<ManageAccountsTO> getManageAccountsList() {
        // An empty stored list falls back to the accounts inside the response, so the list set
        // after creating an account wins once non-empty.
        return manageAccountsList.isEmpty() ? manageAccountsResponse.getAccounts() : manageAccountsList;
    }

    public void setManageAccountsList(ListTO manageAccountsList) {
        this.manageAccountsList = manageAccountsList;
    }

    public List<RegulationConfigTO> getRegulationConfigTOList() {
        // The check compares the reference against the EMPTY sentinel, so until a configuration is
        // stored the response's regulation configs are returned.
        return manageAccountsConfigurationTO == ManageAccountsConfigurationTO.EMPTY ? manageAccountsResponse.getConfiguration().getRegulationConfigs() : manageAccountsConfigurationTO.getRegulationConfigs();
    }

    public void setManageAccountsConfigurationTO(ManageAccountsConfigurationTO manageAccountsConfigurationTO) {
        this.manageAccountsConfigurationTO = manageAccountsConfigurationTO;
    }

    public String getRealTradingPlatformAccountId() {
        return realTradingPlatformAccountId;
    }

    public String getDemoTradingPlatformAccountId() {
        return demoTradingPlatformAccountId;
    }

    public void setDemoTradingPlatformAccountId(String demoTradingPlatformAccountId) {
        this.demoTradingPlatformAccountId = demoTradingPlatformAccountId;
    }

    public void setRealTradingPlatformAccountId(String realTradingPlatformAccountId) {
        this.realTradingPlatformAccountId = realTradingPlatformAccountId;
    }

    /**
     * Only this setter and updateUI notify listeners; the other setters change state silently, so
     * callers fire updateUI after setting them.
     */
    public void setManageAccountsResponse(ManageAccountsResponse manageAccountsResponse) {
        this.manageAccountsResponse = manageAccountsResponse;
        dataChanged(UPDATE_UI_WITH_ACCOUNTS_DATA);
    }

    public void updateUI(){
        dataChanged(UPDATE_UI_WITH_ACCOUNTS_DATA);
    }
}
