/*
 * Personal-information step of the full sign-up. The constructor builds the fields, fills defaults
 * (phone call prefix, language, country and citizenship) from the user info and writes them to the
 * RegistrationModel, then replays the model into the widgets. setDataFromTO also sets the TO mode
 * to FULL. It fills an empty country spinner with the allowed countries plus a trailing null
 * entry, and restores optional fields only when their views exist. It finishes by enabling or
 * disabling the core identity fields from the deposit data holder's flag.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.cosmos.common.util.Languages;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPersonalInfoViewHolder;
import com.fenvetro.dxmobile.markets.api.UserDataTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.binding.adapters.DataHolders;

public class FullSignUpPersonalInfoViewHolder extends SignUpPersonalInfoViewHolder {

    public FullSignUpPersonalInfoViewHolder(Context context, View view, UIEventListener uiEventListener, SignUpNextBtnInterface btnInterface) {
        super(context, view, uiEventListener, btnInterface);
        // Fields must exist before defaults and stored data touch them. setDefaultValues writes
        // its country choice into the model, and setDataFromTO then reselects it from there.
        initSignUpStepItems();
        setDefaultValues();
        setDataFromTO();
    }

    private void updateStateDepositRequiredFields() {
        // When the flag is false, first name, last name, birth date, address, city and country are
        // disabled; phone, zip code and citizenship keep their state.
        boolean isDepositRequired = DataHolders.Companion.getDepositSignUpDataHolder(getApp()).isPersonalDataEditEnabled();
        firstNameView.setEnabled(isDepositRequired);
        lastNameView.setEnabled(isDepositRequired);
        dateOfBirth.setEnabled(isDepositRequired);
        address.setEnabled(isDepositRequired);
        city.setEnabled(isDepositRequired);
        countrySpinner.setEnabled(isDepositRequired);
    }

    @Override
    protected int getSignUpStepNumber() {
        // The step number is found by title, so it follows this screen's position in the data
        // holder's list, which is index 0 in the full flow.
        return getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_PERSONAL_INFO_TITLE);
    }

    @Override
    protected void initSignUpStepItems() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initFirstNameItem(inflater);
        initLastNameItem(inflater);
        initPhoneItem(inflater);
        initDateOfBirthItem(inflater);
        initAddressItem(inflater);
        initZipCodeItem(inflater);
        initCityItem(inflater);
        initCountryItem(inflater);
        initCitizenshipItem(inflater);
    }

    @Override
    protected void setDataFromTO() {
        getDataHolder().getSignUpTO().setMode(MarketsSignUpModeEnum.FULL);
        RegistrationModel regModel = getDataHolder().getRegistrationModel();
        setEditTextFieldValue(firstNameView, regModel.getFirstName());
        setEditTextFieldValue(lastNameView, regModel.getLastName());

        // A country code of 0 means none is stored; skipping it keeps the field from showing "0".
        if (regModel.getCountryCode() != 0 && countryCodeView != null) {
            setEditTextFieldValue(countryCodeView, String.valueOf(regModel.getCountryCode()));
        }
        if (phoneView != null) {
            setEditTextFieldValue(phoneView, regModel.getPhone());
        }

        if (regModel.getYearOfBirth() != 0) {
            // A birth year of 0 means no date is stored. Months are kept 1-based, while
            // GregorianCalendar months are 0-based, so a stored month of 3 becomes index 2.
            setEditTextFieldValue(dateOfBirth, dateFormat.format(new GregorianCalendar(regModel.getYearOfBirth(), regModel.getMonthOfBirth() - 1, regModel.getDayOfBirth()).getTime()));
        }
        setEditTextFieldValue(address, regModel.getAddress());
        setEditTextFieldValue(zipCode, regModel.getZipCode());
        setEditTextFieldValue(city, regModel.getCity());

        if (countrySpinner.getCount() == 0 && Countries.ALLOWED_COUNTRIES.size() > 0) {
            // The allowed countries are copied into a new list before the null entry is appended,
            // so the shared list is left unchanged; the first entry is then selected.
            List<Object> countries = new ArrayList<Object>(Countries.ALLOWED_COUNTRIES);
            countries.add(null);
            ((PopupListAdapter) countrySpinner.getAdapter()).updateData(countries);
            countrySpinner.setSelection(0);
        }

        // UNKNOWN marks an unset country, which leaves the spinner's current selection in place.
        if (!regModel.getCountry().equals(MarketsCountryEnum.UNKNOWN)) {
            selectSpinnerItem(countrySpinner, regModel.getCountry());
        }
        if (!regModel.getCitizenship().equals(MarketsCountryEnum.UNKNOWN)) {
            selectSpinnerItem(citizenshipSpinner, regModel.getCitizenship());
        }

        // Place of birth and nationality spinners are optional in this layout, hence the null
        // checks.
        if (placeOfBirthSpinner != null && !regModel.getPlaceOfBirth().equals(MarketsCountryEnum.UNKNOWN)) {
            selectSpinnerItem(placeOfBirthSpinner, regModel.getPlaceOfBirth());
        }

        if (nationalitySpinner != null && !regModel.getNationality().equals(MarketsCountryEnum.UNKNOWN)) {
            selectSpinnerItem(nationalitySpinner, regModel.getNationality());
        }

        // The answer is stored as a string; empty and the literal "null" are skipped. Otherwise
        // parseBoolean makes "true" (any case) check Yes and any other text check No, and both
        // buttons are set explicitly.
        if (politicallyExposedYes != null && !TextUtils.isEmpty(regModel.isPoliticallyExposedPerson()) && !"null".equals(regModel.isPoliticallyExposedPerson())) {
            boolean isPoliticallyExposed = Boolean.parseBoolean(regModel.isPoliticallyExposedPerson());
            politicallyExposedYes.setChecked(isPoliticallyExposed);
            politicallyExposedNo.setChecked(!isPoliticallyExposed);
        }

        // Enabled state is applied after all values are filled in.
        updateStateDepositRequiredFields();
    }

    protected void setDefaultValues() {
        RegistrationModel regModel = getDataHolder().getRegistrationModel();
        UserDataTO userInfo = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getUserData();

        // The call prefix is prefilled only when the model has none; an unrecognized user country
        // leaves the field empty.
        if (regModel.getCountryCode() == 0 && countryCodeView != null) {
            CountryRecord country = Countries.getCountryRecord(userInfo.getCountry());
            countryCodeView.setText(country != null ? String.valueOf(country.getCallPrefix()) : "");
        }

        // The language is set from the device's default locale every time this holder is
        // constructed, replacing any stored language.
        regModel.setLanguage(Languages.LANGUAGES_LIST.get(Languages.getPosition(Locale.getDefault())));

        // The residence country goes through the allowed-countries lookup, while citizenship uses
        // the general lookup and is not limited to allowed countries.
        MarketsCountryEnum countryFromIPiCloud = Countries.getAllowedCountry(userInfo.getCountry());
        MarketsCountryEnum citizenship = Countries.getCountry(userInfo.getCountry());

        // Both defaults are applied only when no country is stored and the user's country is
        // allowed; the spinners and the model are updated together.
        if (regModel.getCountry().equals(MarketsCountryEnum.UNKNOWN) && countryFromIPiCloud != null) {
            MarketsTextFieldUtils.selectSpinnerItem(countrySpinner, countryFromIPiCloud);
            MarketsTextFieldUtils.selectSpinnerItem(citizenshipSpinner, citizenship);
            regModel.setCountry(countryFromIPiCloud);
            regModel.setCitizenship(citizenship);
        }
    }
}
