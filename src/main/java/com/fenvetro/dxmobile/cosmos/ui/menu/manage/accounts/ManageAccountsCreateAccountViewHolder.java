/*
 * Drives the form for creating a new trading account: it builds dropdowns for instrument type,
 * currency and leverage, enables the create button, sends the request, and applies the server's
 * reply. The constructor registers with the shared ManageAccountsDataHolder, and each
 * UPDATE_UI_WITH_ACCOUNTS_DATA change runs updateUI, which first reloads the regulation configs
 * that every later step reads. Choosing a type cascades into the currency and leverage dropdowns
 * and then into the button state. A successful CreateTradingAccountResponse is written back to the
 * data holder, which either switches to the new real account or fires another UI refresh.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountRequestTO;
import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountResponse;
import com.fenvetro.dxmarket.api.manageaccounts.RegulationConfigTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.ManageAccountsCreateAccountEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.util.AccountUtils;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

import app.binding.adapters.DataHolders;

public class ManageAccountsCreateAccountViewHolder extends SimpleViewHolder {

    private AutoCompleteTextView tradingInstrumentsAccountInstrumentTypeDropdown;
    private AutoCompleteTextView currencyDropdown;
    private AutoCompleteTextView leverageDropdown;
    private TextView tvLeverage;
    private TextInputLayout tilLeverage;
    private Button btnCreateAccount;
    private TextView tvCreateAccDisclaimer;
    /**
     * UNDEFINED means no type is chosen yet; while it holds, the currency and leverage dropdowns
     * stay disabled and the create button cannot be enabled.
     */
    private TradingAccountInstrumentTypeEnum selectedTradingAccountInstrumentTypeEnum = TradingAccountInstrumentTypeEnum.UNDEFINED;
    /**
     * Reloaded from the data holder at the start of each updateUI; every lookup below iterates it,
     * so it must be non-null before any of them runs.
     */
    private List<RegulationConfigTO> regulationConfigTOList;
    /**
     * Parallel to the names shown in the type dropdown: entry i holds the enum for display row i,
     * so a click position maps straight to a type.
     */
    private List<TradingAccountInstrumentTypeEnum> tradingInstrumentsAccountInstrumentTypesList = new ArrayList<>();


    public ManageAccountsCreateAccountViewHolder(Context ctx, View view, UIEventListener listener) {
        super(ctx, view, listener);
        tradingInstrumentsAccountInstrumentTypeDropdown = view.findViewById(ViewIds.tradingInstrumentTypeDropdownId);
        currencyDropdown = view.findViewById(ViewIds.currencyDropdownId);
        leverageDropdown = view.findViewById(ViewIds.leverageDropdownId);
        tvLeverage = view.findViewById(ViewIds.tvLeverageId);
        tilLeverage = view.findViewById(ViewIds.tilLeverageId);
        btnCreateAccount = view.findViewById(ViewIds.btnCreateAccountId);
        tvCreateAccDisclaimer = view.findViewById(ViewIds.tvCreateAccDisclaimerId);
        TextView tvTradingAccount = view.findViewById(ViewIds.tradingAccountLabelId);
        TextInputLayout tilTypeAccount = view.findViewById(ViewIds.tilInstrumentTypeId);
        TextView tvCurrency = view.findViewById(ViewIds.currencyLabelId);
        TextInputLayout tilCurrency = view.findViewById(ViewIds.tilCurrencyId);
        tvTradingAccount.setText(getApp().getLocalizationService().getTextWithDefault("ma_trading_account",
                getContext().getString(StringIds.maTradingAccountStringId)));

        tilTypeAccount.setHint(getApp().getLocalizationService().getTextWithDefault("please_select",
                getContext().getString(StringIds.pleaseSelectStringId)));
        tvCreateAccDisclaimer.setText(getApp().getLocalizationService().getTextWithDefault("ma_account_create_disclaimer",
                getContext().getString(StringIds.maAccountCreateDisclaimerStringId)));
        tvCurrency.setText(getApp().getLocalizationService().getTextWithDefault("ma_currency",
                getContext().getString(StringIds.maCurrencyStringId)));
        tilCurrency.setHint(getApp().getLocalizationService().getTextWithDefault("please_select",
                getContext().getString(StringIds.pleaseSelectStringId)));
        tvLeverage.setText(getApp().getLocalizationService().getTextWithDefault("ma_leverage",
                getContext().getString(StringIds.maLeverageStringId)));
        tilLeverage.setHint(getApp().getLocalizationService().getTextWithDefault("please_select",
                getContext().getString(StringIds.pleaseSelectStringId)));

        btnCreateAccount.setText(getApp().getLocalizationService().getTextWithDefault("ma_create",
                getContext().getString(StringIds.maCreateStringId)));
        // Registering before the first updateUI means a later data change still reaches onEvent
        // even if no response has arrived yet.
        getDataHolder().addListener(this);
        // Fills the form at once when a response is already held; otherwise the form waits for the
        // change event.
        if(getDataHolder().getManageAccountsResponse() != null) {
            updateUI();
        }
    }

    protected ManageAccountsDataHolder getDataHolder() {
        return DataHolders.Companion.getManageAccountsDataHolder(getApp());
    }

    @Override
    public boolean onEvent(UIEvent evt) {
        // Only the accounts-data change is handled here; every event, matched or not, is still
        // passed on to the superclass.
        if (evt instanceof DataHolderChangedEvent && ((DataHolderChangedEvent) evt).getDataName().equalsIgnoreCase(ManageAccountsDataHolder.UPDATE_UI_WITH_ACCOUNTS_DATA)) {
            updateUI();
        }
        return super.onEvent(evt);
    }

    private ArrayAdapter<String> getAdapter(String[] array) {
        return new ArrayAdapter<>(getContext(), ResourceIds.dropdownItemLayout, array);
    }

    private void getConfiguration() {
        regulationConfigTOList = getDataHolder().getRegulationConfigTOList();
    }

    @Override
    public void setDataFromObject(Object obj) {
        // Other update objects are ignored; only a create-account reply is handled.
        if (obj instanceof CreateTradingAccountResponse) {
            handleResponse((CreateTradingAccountResponse) obj);
        }
    }

    protected void updateUI() {
        // The configuration must load first because every dropdown builder below reads
        // regulationConfigTOList.
        getConfiguration();
        updateTradingAccountsDropdown();
        updateCurrenciesDropdown();
        updateLeveragesDropdown();
        updateCreateAccountButton();
        updateStateOfCreateAccountButton();
    }

    /**
     * Rebuilds both the display names and the parallel enum list in one pass, so calling it is
     * also what refreshes tradingInstrumentsAccountInstrumentTypesList.
     */
    private String[] getTradingInstrumentsAccountInstrumentTypesArray() {
        // Keep the positions of the dropdown items in line with the current configuration
        tradingInstrumentsAccountInstrumentTypesList.clear();
        List<String> accountNames = new ArrayList<>();
        for (RegulationConfigTO regulationConfig : regulationConfigTOList) {
            tradingInstrumentsAccountInstrumentTypesList.add(regulationConfig.getInstrumentType());
            accountNames.add(ManageAccountUtils.getAccountType(regulationConfig.getInstrumentType(), getApp()));
        }
        return accountNames.toArray(new String[0]);
    }

    /**
     * Returns the currency names of the first config whose instrument type matches, or an empty
     * array when none matches, as with UNDEFINED.
     */
    private String[] getCurrenciesArray(TradingAccountInstrumentTypeEnum tradingInstrumentsAccountInstrumentTypePosition) {
        List<String> currencies = new ArrayList<>();
        for (RegulationConfigTO regulationConfig : regulationConfigTOList) {
            if (regulationConfig.getInstrumentType() == tradingInstrumentsAccountInstrumentTypePosition) {
                for (CurrencyTO currency : (Iterable<CurrencyTO>) regulationConfig.getCurrencies()) {
                    currencies.add(currency.getCurrencyName());
                }
                break;
            }
        }
        return currencies.toArray(new String[0]);
    }

    /**
     * Resolves a typed currency name back to its CurrencyTO within the config of the given type;
     * if the type or the name is not found, CurrencyTO.EMPTY is returned.
     */
    private CurrencyTO getCurrency(TradingAccountInstrumentTypeEnum tradingInstrumentsAccountInstrumentTypesList, String currencyName) {
        CurrencyTO resultCur = CurrencyTO.EMPTY;
        for (RegulationConfigTO regulationConfig : regulationConfigTOList) {
            if (regulationConfig.getInstrumentType() == tradingInstrumentsAccountInstrumentTypesList) {
                for (CurrencyTO currency : (Iterable<CurrencyTO>) regulationConfig.getCurrencies()) {
                    if (currency.getCurrencyName().equals(currencyName)) {
                        resultCur = currency;
                        break;
                    }
                }
                break;
            }
        }
        return resultCur;
    }

    /**
     * Maps the leverage text shown in the dropdown to its numeric ratio by exact string match;
     * text that matches no available leverage yields -1.
     */
    private long getLeverage(String leverageStr) {
        long leverage = -1L;
        for (LeverageItemTO leverageItem : (Iterable<LeverageItemTO>) getDataHolder().getManageAccountsResponse().getAvailableLeverages()) {
            if (leverageStr.equals(leverageItem.getValue())) {
                leverage = leverageItem.getRatio();
                break;
            }
        }
        return leverage;
    }

    /**
     * Leverages come from the held response rather than from the regulation configs, so every
     * instrument type offers the same list.
     */
    private String[] getLeverageArray() {
        List<String> leverages = new ArrayList<>();
        for (LeverageItemTO leverageItem : (Iterable<LeverageItemTO>) getDataHolder().getManageAccountsResponse().getAvailableLeverages()) {
            leverages.add(leverageItem.getValue());
        }
        return leverages.toArray(new String[0]);
    }

    private void updateTradingAccountsDropdown() {
        // With exactly one config there is nothing to choose, so the dropdown is locked and the
        // only type is preselected instead of offered.
        tradingInstrumentsAccountInstrumentTypeDropdown.setEnabled(!isOneAccountToCreate());
        if (isOneAccountToCreate()) {
            // The array call comes first because it repopulates the parallel enum list that get(0)
            // reads next.
            tradingInstrumentsAccountInstrumentTypeDropdown.setText(getTradingInstrumentsAccountInstrumentTypesArray()[0]);
            selectedTradingAccountInstrumentTypeEnum = tradingInstrumentsAccountInstrumentTypesList.get(0);
            updateCurrenciesDropdown();
            updateLeveragesDropdown();
            updateStateOfCreateAccountButton();
            // The disclaimer is hidden only for SHARE_DEALING and shown for every other type.
            tvCreateAccDisclaimer.setVisibility(selectedTradingAccountInstrumentTypeEnum == TradingAccountInstrumentTypeEnum.SHARE_DEALING ? View.GONE : View.VISIBLE);
            return;
        }

        tradingInstrumentsAccountInstrumentTypeDropdown.setAdapter(getAdapter(getTradingInstrumentsAccountInstrumentTypesArray()));
        // A pick repeats the single-type path: it sets the type, rebuilds currencies and
        // leverages, re-evaluates the button and toggles the disclaimer.
        tradingInstrumentsAccountInstrumentTypeDropdown.setOnItemClickListener((parent, view, position, id) -> {
            selectedTradingAccountInstrumentTypeEnum = tradingInstrumentsAccountInstrumentTypesList.get(position);
            updateCurrenciesDropdown();
            updateLeveragesDropdown();
            updateStateOfCreateAccountButton();
            tvCreateAccDisclaimer.setVisibility(selectedTradingAccountInstrumentTypeEnum == TradingAccountInstrumentTypeEnum.SHARE_DEALING ? View.GONE : View.VISIBLE);
        });
    }

    private void updateCurrenciesDropdown() {
        // Enabled only when a type is chosen and that type offers more than one currency; with a
        // single currency the field is filled but locked.
        currencyDropdown.setEnabled(selectedTradingAccountInstrumentTypeEnum != TradingAccountInstrumentTypeEnum.UNDEFINED && getCurrenciesArray(selectedTradingAccountInstrumentTypeEnum).length > 1);
        // A single currency is preselected, so the leverage dropdown and the button can be
        // refreshed without any user input.
        if (getCurrenciesArray(selectedTradingAccountInstrumentTypeEnum).length == 1) {
            currencyDropdown.setText(getCurrenciesArray(selectedTradingAccountInstrumentTypeEnum)[0]);
            updateLeveragesDropdown();
            updateStateOfCreateAccountButton();
            return;
        }

        // With zero or several currencies the old text is cleared, forcing a fresh pick; the
        // button is re-evaluated on each pick.
        currencyDropdown.setText("");
        currencyDropdown.setAdapter(getAdapter(getCurrenciesArray(selectedTradingAccountInstrumentTypeEnum)));
        currencyDropdown.setOnItemClickListener((parent, view, position, id) -> {
            updateStateOfCreateAccountButton();
        });
    }

    private void updateLeveragesDropdown() {
        // For types where isSDInstrumentType is true, leverage is hidden, cleared and detached;
        // the button check and the request builder both skip leverage for these types.
        if (ManageAccountUtils.isSDInstrumentType(selectedTradingAccountInstrumentTypeEnum)) {
            leverageDropdown.setVisibility(View.GONE);
            tilLeverage.setVisibility(View.GONE);
            tvLeverage.setVisibility(View.GONE);
            leverageDropdown.setText("");
            leverageDropdown.setAdapter(null);
            leverageDropdown.setOnClickListener(null);
            return;
        } else {
            leverageDropdown.setVisibility(View.VISIBLE);
            tilLeverage.setVisibility(View.VISIBLE);
            tvLeverage.setVisibility(View.VISIBLE);
        }
        // Enabled only when a type is chosen and more than one leverage exists; a single leverage
        // is shown but locked.
        leverageDropdown.setEnabled(selectedTradingAccountInstrumentTypeEnum != TradingAccountInstrumentTypeEnum.UNDEFINED && getLeverageArray().length > 1);
        // With no leverages the method returns before the text, adapter or listener are touched,
        // so whatever was set before stays.
        if (getLeverageArray().length == 0) {
            return;
        }
        // The first leverage is preselected, so for non-SD types the button can enable as soon as
        // type and currency are set.
        leverageDropdown.setText(getLeverageArray()[0]);
        leverageDropdown.setAdapter(getAdapter(getLeverageArray()));
        updateStateOfCreateAccountButton();
        leverageDropdown.setOnItemClickListener((parent, view, position, id) -> {
            updateStateOfCreateAccountButton();
        });
    }

    /**
     * The listener reads the dropdown texts at click time, so it sees the latest choices even
     * though it is attached once per updateUI.
     */
    private void updateCreateAccountButton() {
        btnCreateAccount.setOnClickListener(v -> {
            CreateTradingAccountRequestTO createTradingAccountRequest = new CreateTradingAccountRequestTO();
            createTradingAccountRequest.setTradingAccountInstrumentType(selectedTradingAccountInstrumentTypeEnum);
            createTradingAccountRequest.setCurrency(getCurrency(selectedTradingAccountInstrumentTypeEnum, currencyDropdown.getText().toString().trim()));
            if (!ManageAccountUtils.isSDInstrumentType(selectedTradingAccountInstrumentTypeEnum)) {
                // Leverage is sent only for non-SD types; for SD types the request carries no
                // leverage.
                createTradingAccountRequest.setLeverage(getLeverage(leverageDropdown.getText().toString().trim()));
            }
            // Routed through this holder's onEvent, which hands the event on to the superclass for
            // dispatch.
            onEvent(new ManageAccountsCreateAccountEvent(this, createTradingAccountRequest));
        });
    }

    /**
     * A non-empty error shows a generic dialog, when display is allowed, and returns leaving the
     * data holder unchanged.
     */
    private void handleResponse(CreateTradingAccountResponse response) {
        if (!response.getError().isEmpty()) {
            if (MessageDisplayer.isDisplayAllowed(getContext())) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext())
                        .getDialogBuilder()
                        .setMessage(getApp().getLocalizationService().getTextWithDefault("generic_error_message",
                                getContext().getString(StringIds.genericErrorMessageStringId)))
                        .setDefaultPositiveButton()
                        .build()
                        .show();
            }
            return;
        }
        // The data holder is updated before any refresh so that listeners reading it next see the
        // new configuration and account list.
        getDataHolder().setRealTradingPlatformAccountId(response.getRealTradingPlatformAccountId());
        getDataHolder().setDemoTradingPlatformAccountId(response.getDemoTradingPlatformAccountId());
        getDataHolder().setManageAccountsConfigurationTO(response.getConfiguration());
        getDataHolder().setManageAccountsList(response.getAccounts());
        updateCurrentAccount(response.getRealTradingPlatformAccountId());
    }

    /**
     * Switches only when the current account's type satisfies isSDInstrumentType and the reply
     * carries a non-empty real account id; otherwise it fires the data-changed event, which loops
     * back to updateUI here.
     */
    private void updateCurrentAccount(String realTradingPlatformAccountId) {
        TradingAccountInstrumentTypeEnum tradingAccountInstrumentTypeEnum = AccountLO.getInstance(getApp().getRegistry()).getAccounts().getTradingAccountInstrumentType();
        if (ManageAccountUtils.isSDInstrumentType(tradingAccountInstrumentTypeEnum) && !TextUtils.isEmpty(realTradingPlatformAccountId)) {
            switchAccount(realTradingPlatformAccountId);
        } else {
            getDataHolder().updateUI();
        }
    }

    private void switchAccount(String realAccountId) {
        // The login's trading account id is set before the switch request goes out, then the
        // screen is closed.
        getApp().getLoginInfo().setTradingAccountId(realAccountId);
        onEvent(new SwitchAccountRequestedEvent(ManageAccountsCreateAccountViewHolder.class,
                SwitchAccountRequestedEvent.ForceSwitchAction.REAL, AccountUtils.isRealAccount(getApp())));
        onEvent(new CloseFragmentEvent(this, true));
    }

    /**
     * A null list counts as not one, so the type dropdown stays enabled before any configuration
     * loads.
     */
    private boolean isOneAccountToCreate() {
        return regulationConfigTOList != null && regulationConfigTOList.size() == 1;
    }

    private void updateStateOfCreateAccountButton() {
        boolean isTradingInstrumentTypeSelected = selectedTradingAccountInstrumentTypeEnum != TradingAccountInstrumentTypeEnum.UNDEFINED;
        boolean isCurrencySelected = !TextUtils.isEmpty(currencyDropdown.getText());
        boolean isLeverageSelected = !TextUtils.isEmpty(leverageDropdown.getText());
        boolean isSDInstrumentTypeSelected = ManageAccountUtils.isSDInstrumentType(selectedTradingAccountInstrumentTypeEnum);
        // For example, type FX chosen, currency filled and leverage empty gives false; the same
        // with an SD type gives true, since leverage is not required there.
        boolean isStateOfCreateAccountButton = isTradingInstrumentTypeSelected && isCurrencySelected && (isLeverageSelected || isSDInstrumentTypeSelected);
        btnCreateAccount.setEnabled(isStateOfCreateAccountButton);
    }

    @Override
    protected CreateTradingAccountResponse getObjectFromUpdate(Object obj) {
        // Non-matching objects yield null rather than an exception.
        return obj instanceof CreateTradingAccountResponse ? (CreateTradingAccountResponse) obj : null;
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }
}
