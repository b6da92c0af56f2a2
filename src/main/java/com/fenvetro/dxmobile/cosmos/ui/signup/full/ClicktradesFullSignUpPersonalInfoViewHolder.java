/*
 * Sets up the personal-info step of the full sign-up form for this brand and refills it from the
 * stored registration data. It builds the step's input items from a layout inflater, then restores
 * the parent's fields plus the politically-exposed-person answer and its details text.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;

public class ClicktradesFullSignUpPersonalInfoViewHolder extends FullSignUpPersonalInfoViewHolder {

    public ClicktradesFullSignUpPersonalInfoViewHolder(Context context, View parent, UIEventListener listener,
                                                       SignUpNextBtnInterface sunbi) {
        super(context, parent, listener, sunbi);
    }

    @Override
    protected void initSignUpStepItems() {
        // Items are created in this order, from first name down to the politically-exposed-person
        // question, and all share one inflater taken from the context.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initFirstNameItem(inflater);
        initLastNameItem(inflater);
        initDateOfBirthItem(inflater);
        initAddressItem(inflater);
        initZipCodeItem(inflater);
        initCityItem(inflater);
        initCountryItem(inflater);
        initCitizenshipItem(inflater);
        initPlaceOfBirthItem(inflater);
        initPoliticallyExposedPersonItem(inflater);
    }

    @Override
    protected void setDataFromTO() {
        super.setDataFromTO();
        RegistrationModel registration = getDataHolder().getRegistrationModel();
        // The politically-exposed-person change handler runs before the details field is read, and
        // that field is then filled only if it is not null.
        onPoliticallyExposedPersonChanged(true);
        EditText detailsView = politicallyExposedDetailsView;
        if (detailsView != null) {
            detailsView.setText(registration.getPoliticallyExposedPersonDetails());
        }
        // EMPTY means the user gave no answer, so both radio buttons stay unchecked; otherwise the
        // stored true or false value picks the Yes or No button.
        if (registration.getPoliticallyExposedPersonFlag() != BooleanTO.EMPTY) {
            if (registration.getPoliticallyExposedPersonFlag().getValue()) {
                politicallyExposedYes.setChecked(true);
            } else {
                politicallyExposedNo.setChecked(true);
            }
        }
        // After the restored values are written into the views, the model is synced.
        registration.sync();
    }

}
