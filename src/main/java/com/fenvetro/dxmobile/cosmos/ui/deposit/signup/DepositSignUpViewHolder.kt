/*
 * Builds the personal-info form for deposit sign-up and fills it from the shared
 * DepositSignUpDataHolder's registration model. Construction first inflates the name, birth date,
 * address, city, country and policy items. It then preselects a country from stored user info when
 * the model has none, and finally copies the model into the fields. Copying also forces full
 * sign-up mode and fills the country spinner when it is empty.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.signup

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter
import com.fenvetro.dxmobile.cosmos.common.util.Countries
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPersonalInfoViewHolder
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.api.BaseEnum

import java.util.ArrayList
import java.util.GregorianCalendar

import app.binding.adapters.DataHolders

class DepositSignUpViewHolder(
    context: Context,
    topLevelView: View,
    uiEventListener: UIEventListener,
    nextBtn: SignUpNextBtnInterface
) : SignUpPersonalInfoViewHolder(context, topLevelView, uiEventListener, nextBtn) {

    init {
        // Items are created before defaults and model data are applied, since both write into
        // those views.
        initSignUpStepItems()
        setDefaultValues()
        setDataFromTO()
    }

    private fun setDefaultValues() {
        val registrationModel = dataHolder.registrationModel

        val userInfo = UserInfoLO.getInstance(getApp().registry).userInfo
        val country = Countries.getAllowedCountry(userInfo.userData.country)
        // The stored country is applied only while the model country is still UNKNOWN and the
        // lookup returns a country.
        if (registrationModel.country == MarketsCountryEnum.UNKNOWN && country != null) {
            MarketsTextFieldUtils.selectSpinnerItem(countrySpinner, country)
            registrationModel.country = country
        }
    }

    override fun getDataHolder(): SignUpDataHolder {
        return DataHolders.getDepositSignUpDataHolder(app)
    }

    override fun getSignUpStepNumber(): Int {
        // The step number is the position of the personal-info item in the holder's screen list.
        return dataHolder.getScreenItemPosition(SignUpDataHolder.SIGN_UP_PERSONAL_INFO_TITLE)
    }

    override fun initSignUpStepItems() {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        initFirstNameItem(layoutInflater)
        initLastNameItem(layoutInflater)
        initDateOfBirthItem(layoutInflater)
        initAddressItem(layoutInflater)
        initCityItem(layoutInflater)
        initCountryItem(layoutInflater)
        initPolicyItem(layoutInflater)
    }

    override fun setDataFromTO() {
        dataHolder.signUpTO.mode = MarketsSignUpModeEnum.FULL

        val model = dataHolder.registrationModel

        setEditTextFieldValue(firstNameView, model.firstName)
        setEditTextFieldValue(lastNameView, model.lastName)
        // A year of 0 means no birth date was entered, so the field is left untouched.
        if (model.yearOfBirth != 0) {
            // The model's month is 1-based and GregorianCalendar's is 0-based; for example, month
            // 3 becomes index 2, which is March.
            setEditTextFieldValue(
                dateOfBirth,
                dateFormat.format(GregorianCalendar(model.yearOfBirth, model.monthOfBirth - 1, model.dayOfBirth).time)
            )
        }

        setEditTextFieldValue(address, model.address)
        setEditTextFieldValue(city, model.city)

        // The spinner is filled only once, and only when allowed countries exist; a null entry is
        // appended after them.
        if (countrySpinner.count == 0) {
            val adapterList = ArrayList<BaseEnum?>(Countries.ALLOWED_COUNTRIES)
            if (adapterList.size > 0) {
                adapterList.add(null)
                (countrySpinner.adapter as PopupListAdapter<BaseEnum>).updateData(adapterList)
                countrySpinner.setSelection(0)
            }
        }
        val country = model.country
        if (country != MarketsCountryEnum.UNKNOWN) {
            selectSpinnerItem(countrySpinner, country)
        }

        policyCheckBox.isChecked = dataHolder.registrationModel.fullRegistrationTermsAndConditions.value

        model.sync()
    }

}
