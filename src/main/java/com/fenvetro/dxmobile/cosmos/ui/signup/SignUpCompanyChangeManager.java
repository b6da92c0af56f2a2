package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction;
import com.fenvetro.dxmobile.cosmos.ui.signup.listeners.SignUpDataSendListener;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.compliance.companychange.CompanyChangeTO;
import com.fenvetro.dxmobile.markets.api.compliance.companychange.CompanyMismatchStatusEnum;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On the first page of the full sign-up, asks the server whether the chosen country moves the
 * client to another company; when it does, the client confirms the move before the page is sent.
 */
public class SignUpCompanyChangeManager {

    private static final String PROBE_PATH = "/dxmobile/companyProbeCall";

    private final CosmosApplication app;
    private final Context context;
    private final SignUpDataHolder dataHolder;
    private final SignUpDataSendListener dataSendListener;

    public SignUpCompanyChangeManager(CosmosApplication app, Context context, SignUpDataHolder dataHolder,
                                      SignUpDataSendListener dataSendListener) {
        this.app = app;
        this.context = context;
        this.dataHolder = dataHolder;
        this.dataSendListener = dataSendListener;
    }

    /**
     * The client picks the company at registration and the server still has it pending.
     */
    public boolean isCustomerPreSelectCompany() {
        CompanyChangeTO companyChange = UserInfoLO.getInstance(app.getRegistry()).getUserInfo().getCompanyChangeTO();
        return app.getProperties().isFeatureEnabled("registration.customer_selected_company.enabled")
                && dataHolder.getSignUpStep() == 0
                && companyChange.getCompanyMismatchStatusEnum() == CompanyMismatchStatusEnum.PENDING
                && companyChange.isRegistrationCompanySelection();
    }

    public boolean isCompanyChangedEnabled() {
        return app.getProperties().isFeatureEnabled("registration.company_change.confirm.enabled")
                && dataHolder.getSignUpStep() == 0;
    }

    /**
     * Probes the company for the page's country, then sends the page (after the client's consent
     * when the company changes; a refusal keeps the client on the page).
     */
    public void sendCountryToGateway(final MarketsSignUpTO signUpTO) {
        CountryRecord country = Countries.COUNTRIES.get(signUpTO.getCountry());
        MapTO params = new MapTO();
        params.put("country", country == null ? "" : country.getIso());
        new FreeFormAction(new AndroidActionData(context, null), new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                liveObject.removeLiveObjectListener(this);
                FreeFormResponse response = (FreeFormResponse) liveObject.getCurrent();
                String newCompany = ErrorTO.EMPTY.equals(response.getErrorTO()) ? getNewCompany(response.getBody()) : null;
                if (newCompany == null || dataHolder.isCompanyChangeConfirmed()) {
                    dataSendListener.sendDataToGateway(signUpTO);
                } else {
                    app.getVendorFactory().newDefaultMessageDisplayer(context).showMessage(null,
                            Utils.fromHtml(app.getLocalizationService().getCompanyChangedPopupText(newCompany)), true,
                            (dialog, which) -> {
                                dataHolder.setCompanyChangeConfirmed(true);
                                dataSendListener.sendDataToGateway(signUpTO);
                            });
                }
            }
        }).setParams(params).setRequestPath(PROBE_PATH).execute();
    }

    /**
     * The company the client would move to; null when there is no mismatch.
     */
    private static String getNewCompany(String body) {
        try {
            JSONObject details = new JSONObject(body);
            return details.optBoolean("companyMismatch") ? details.optString("newPartnerCompanyName") : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
