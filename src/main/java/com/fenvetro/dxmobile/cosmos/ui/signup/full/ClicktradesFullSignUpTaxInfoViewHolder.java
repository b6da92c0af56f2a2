/*
 * Tax info step of the sign-up flow that builds only the country of tax, TIN and US-taxable items.
 * It builds the TIN popup text around a link from the links provider. On a page content update
 * event it reselects the country of tax spinner from the registration model's country.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;

/**
 * Tax info step of the full sign-up.
 */
public class ClicktradesFullSignUpTaxInfoViewHolder extends FullSignUpTaxInfoViewHolder {

    public ClicktradesFullSignUpTaxInfoViewHolder(Context context, View container, UIEventListener eventListener, SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, container, eventListener, signUpNextBtnInterface);
    }

    @Override
    protected void initSignUpStepItems() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getDataHolder().getRegistrationModel();

        initCountryOfTaxSpinnerItem(inflater);
        initMaintainTinItem(inflater);
        initTaxableInUSItem(inflater);
    }

    @Override
    protected CharSequence getTinPopupDescription() {
        // getString inserts the URL into the string resource, and fromHtml turns the result into
        // styled text with a link.
        String tinInfoUrl = getApp().getLinksProvider().getTinInfo();
        return Utils.fromHtml(
                getContext().getString(R.string.sign_up_tin_popup_description, tinInfoUrl)
        );
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent dataEvent = (DataHolderChangedEvent) event;
            if ("UpdatePageContentEvent".equals(dataEvent.getDataName())) {
                // Guarded because countryOfTaxSpinner may be unset. It is reselected from the
                // model's general country value, not a separate tax country.
                if (countryOfTaxSpinner != null) {
                    selectSpinnerItem(countryOfTaxSpinner, getDataHolder().getRegistrationModel().getCountry());
                }
            }
        }
        return super.onEvent(event);
    }
}
