/*
 * Fills a read-only customer information screen once, from the UserInfoLO user data and the
 * application's account. Most empty text values become NO_DATA, while a missing last name shows
 * "-". Country codes are turned into localized names through Countries, and TIN absence reasons
 * through MarketsTinAbsenceReasons. The tax rows are shown or hidden depending on which TIN data
 * is present.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTinAbsenceReasons;
import com.fenvetro.dxmobile.markets.api.UserDataTO;
import com.fenvetro.dxmobile.markets.api.signup.TradeTinAbsenceReasonEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.Objects;

public class CustomerInformationViewHolder extends SimpleViewHolder {

    /**
     * Shown in place of empty or unmapped values.
     */
    private final static String NO_DATA = "";

    private final TextView txtDescriptionScreen;

    private final TextView txtAccountCode;
    private final TextView txtEmail;
    private final TextView txtFirstName;
    private final TextView txtLastName;
    private final TextView txtPhone;
    private final TextView txtCountry;
    private final TextView txtCitizenship;
    /**
     * Both containers are assigned only in the constructor and are only toggled for visibility
     * afterwards.
     */
    private View taxInformationContainer;
    private View otherTaxResidencyContainer;
    private final TextView txtTaxInformation;
    private final TextView txtOtherTaxResidency;

    CustomerInformationViewHolder(Context context, View rootView, UIEventListener listener) {
        super(context, rootView, listener);

        this.txtDescriptionScreen = rootView.findViewById(ViewIds.descriptionScreen);

        this.txtAccountCode = rootView.findViewById(ViewIds.accountCode);
        this.txtEmail = rootView.findViewById(ViewIds.email);
        this.txtFirstName = rootView.findViewById(ViewIds.firstName);
        this.txtLastName = rootView.findViewById(ViewIds.lastName);
        this.txtPhone = rootView.findViewById(ViewIds.phone);
        this.txtCountry = rootView.findViewById(ViewIds.country);
        this.txtCitizenship = rootView.findViewById(ViewIds.citizenship);
        this.taxInformationContainer = rootView.findViewById(ViewIds.taxInformationContainer);
        this.otherTaxResidencyContainer = rootView.findViewById(ViewIds.otherTaxResidencyContainer);
        this.txtTaxInformation = rootView.findViewById(ViewIds.taxInformation);
        this.txtOtherTaxResidency = rootView.findViewById(ViewIds.otherTaxResidency);

        // Values are read once at construction. Nothing here refreshes them when the user data
        // changes later.
        updateValues();
    }

    /**
     * There are three cases. An empty code gives NO_DATA. A code with no CountryRecord is shown as
     * the raw code. A known code is shown as the localized title of its record.
     */
    private String getCountry(UserDataTO userData) {
        return TextUtils.isEmpty(userData.getCountry())
               ? NO_DATA
               : Countries.getCountryRecord(userData.getCountry()) == null
                 ? userData.getCountry()
                 : getContext().getString(
                         Objects.requireNonNull(Countries.getCountryRecord(userData.getCountry())).getTitleId());
    }

    /**
     * Formats the row as "country, number", with the country resolved through
     * Countries.getCountry.
     */
    private String getOtherTaxResidency(UserDataTO userData) {
        return Countries.getCountry(getContext(), userData.getSecondaryTinCountry()) + ", " + userData.getSecondaryTinNumber();
    }

    /**
     * Looks up the home absence reason's string resource. A reason with no mapped resource gives
     * NO_DATA.
     */
    private String getTinAbsenceReason(UserDataTO userData) {
        return MarketsTinAbsenceReasons.MARKETS_TIN_ABSENSE_REASONS.get(userData.getHomeTinAbsenceReason()) == null
               ? NO_DATA
                 : getContext().getString(Objects.requireNonNull(
                            MarketsTinAbsenceReasons.MARKETS_TIN_ABSENSE_REASONS.get(userData.getHomeTinAbsenceReason())));
    }

    private void updateValues() {
        final UserDataTO userData = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getUserData();
        final AccountTO account = getApp().getAccount();

        txtDescriptionScreen.setText(getContext()
                .getString(StringIds.customerInformationDescription, getApp().getLinksProvider().getBrandName()));

        txtAccountCode.setText(TextUtils.isEmpty(account.getAccountCode()) ? NO_DATA : account.getAccountCode());
        txtEmail.setText(TextUtils.isEmpty(userData.getEmail()) ? NO_DATA : userData.getEmail());
        txtFirstName.setText(TextUtils.isEmpty(userData.getFirstName()) ? NO_DATA : userData.getFirstName());
        // The last name is the one field that falls back to "-" instead of NO_DATA.
        txtLastName.setText(TextUtils.isEmpty(userData.getLastName()) ? "-" : userData.getLastName());
        txtPhone.setText(TextUtils.isEmpty(userData.getPhone()) ? NO_DATA : userData.getPhone());
        txtCountry.setText(getCountry(userData));
        // Citizenship goes straight to Countries.getCountry, without the empty check used for the
        // country of residence.
        txtCitizenship.setText(Countries.getCountry(getContext(), userData.getCitizenship()));

        // tax info
        if (TextUtils.isEmpty(userData.getHomeTinNumber()) &&
            userData.getHomeTinAbsenceReason() == TradeTinAbsenceReasonEnum.UNKNOWN) {
            // The row is hidden only when there is no home TIN number and the absence reason is
            // UNKNOWN. A reason other than UNKNOWN keeps it visible even without a number.
            UIUtils.setVisible(taxInformationContainer, false);
        } else {
            UIUtils.setVisible(taxInformationContainer, true);
            // A home TIN number takes precedence. With an empty number and a mapped reason, the
            // reason's text is shown instead.
            txtTaxInformation.setText(!TextUtils.isEmpty(userData.getHomeTinNumber())
                                      ? userData.getHomeTinNumber()
                                      : getTinAbsenceReason(userData));
        }

        // The other-tax-residency row depends only on the secondary TIN number; its country is not
        // checked here.
        if (!TextUtils.isEmpty(userData.getSecondaryTinNumber())) {
            UIUtils.setVisible(otherTaxResidencyContainer, true);
            txtOtherTaxResidency.setText(getOtherTaxResidency(userData));
        } else {
            UIUtils.setVisible(otherTaxResidencyContainer, false);
        }
    }

    @Override
    protected CosmosApplication getApp() {
        // Narrowed to CosmosApplication for getAccount, getRegistry and getLinksProvider used
        // above.
        return (CosmosApplication) super.getApp();
    }
}
