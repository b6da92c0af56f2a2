/*
 * Builds the tax-information page from three inputs: a country spinner, a TIN text field and a
 * yes/no radio group. Each input writes the user's change straight into the shared sign-up data:
 * the country goes to the registration model, and the TIN and the US answer go to the sign-up TO.
 * The constructor builds the items first and then calls setDataFromTO, which copies any values
 * already in the TO back into the views. The TIN check reads the country stored in the TO at the
 * moment it validates, so the same TIN can pass for one country and fail for another.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.util.freeform.FMTinCodeValidators;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPageViewHolder;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;

/**
 * The tax-information page of the full sign-up: the country of tax residence, the tax
 * identification number (checked against the country's form) and whether the client is taxable in
 * the US.
 */
public abstract class FullSignUpTaxInfoViewHolder extends SignUpPageViewHolder {

    protected Spinner countryOfTaxSpinner;
    protected EditText tinView;
    /**
     * Stays null until initTaxableInUSItem runs, which is why setDataFromTO checks it for null
     * before use.
     */
    protected RadioGroup taxableInUSRadioGroup;

    public FullSignUpTaxInfoViewHolder(Context context, View container, UIEventListener eventListener,
                                       SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, container, eventListener, signUpNextBtnInterface);
        initSignUpStepItems();
        // Runs after initSignUpStepItems so that the restored values are written into views that
        // already exist.
        setDataFromTO();
    }

    /**
     * Explains what a tax identification number is (shown from the field's info button).
     */
    protected abstract CharSequence getTinPopupDescription();

    @Override
    protected int getSignUpStepNumber() {
        // The step number is the position of the tax title among the holder's screen items, so it
        // follows whatever page order the data holder built.
        return getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_TAX_INFORMATION_TITLE);
    }

    /**
     * Each call fetches the TO from the data holder rather than keeping a copy, so a TO set later
     * through setSignUpTO is the one that gets written.
     */
    private MarketsSignUpTO to() {
        return getDataHolder().getSignUpTO();
    }

    protected void initCountryOfTaxSpinnerItem(LayoutInflater inflater) {
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_country_of_tax), 0);
        int spinnerId = newSpinner(item).getId();
        int errorId = newErrorView(item).getId();
        // The callback names each allowed country by looking up its record in COUNTRIES, so every
        // entry in ALLOWED_COUNTRIES needs a record there.
        countryOfTaxSpinner = addSpinnerField(item, spinnerId, Countries.ALLOWED_COUNTRIES,
                new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsCountryEnum>() {
                    @Override
                    public int getTitleId(MarketsCountryEnum country) {
                        return Countries.COUNTRIES.get(country).getTitleId();
                    }

                    @Override
                    public void onItemSelected(MarketsCountryEnum country) {
                        getDataHolder().getRegistrationModel().setCountry(country);
                        // The validator is looked up by the spinner's view id, under which
                        // addSpinnerFieldValidator registers it below; a selection clears a shown
                        // error at once.
                        validatorMap.get(countryOfTaxSpinner.getId()).clearError();
                    }
                });
        addSpinnerFieldValidator(countryOfTaxSpinner, errorId, R.string.sign_up_field_country_of_tax);
    }

    protected void initMaintainTinItem(LayoutInflater inflater) {
        // The code treats the item's first child as its title TextView; tapping the title shows
        // getTinPopupDescription in a message.
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_tin), 0);
        ((TextView) item.getChildAt(0)).setOnClickListener(v ->
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(getTinPopupDescription()));
        tinView = newEditText(item, InputType.TYPE_CLASS_TEXT);
        TextView error = newErrorView(item);
        itemsContainer.addView(item);
        // Every edit is stored in the TO immediately, so the TO holds the latest typed TIN even
        // while it is still invalid.
        onTextChanged(tinView, text -> to().setTinNumber(text));
        // An empty value and a value not in the country's TIN form each produce an error.
        addEditTextValidator(tinView, error, new EmptyValueValidator(errorProvider, getContext().getString(R.string.sign_up_field_tin)),
                new FieldValueValidator() {
                    @Override
                    public boolean validateValue(String value) {
                        CountryRecord country = Countries.COUNTRIES.get(to().getCountry());
                        // With no record for the TO's country, a null ISO code is passed and
                        // isValidTin decides the result.
                        return FMTinCodeValidators.isValidTin(country == null ? null : country.getIso(), value);
                    }

                    @Override
                    public String getErrorString() {
                        return errorProvider.getTINCodeError();
                    }
                });
    }

    /**
     * The yes button is added first (child 0) and no second (child 1); setDataFromTO relies on
     * that order.
     */
    protected void initTaxableInUSItem(LayoutInflater inflater) {
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_taxable_in_us), 0);
        taxableInUSRadioGroup = new RadioGroup(getContext());
        taxableInUSRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        final RadioButton yes = new RadioButton(getContext());
        // Generated ids give the buttons distinct ids, which the listener needs to tell yes apart
        // from no.
        yes.setId(View.generateViewId());
        yes.setText(R.string.sign_up_answer_yes);
        RadioButton no = new RadioButton(getContext());
        no.setId(View.generateViewId());
        no.setText(R.string.sign_up_answer_no);
        taxableInUSRadioGroup.addView(yes);
        taxableInUSRadioGroup.addView(no);
        item.addView(taxableInUSRadioGroup);
        final TextView error = newErrorView(item);
        itemsContainer.addView(item);
        taxableInUSRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than yes's is stored as false; for example, checking "no"
            // stores BooleanTO.of(false).
            to().setTaxableInUS(BooleanTO.of(checkedId == yes.getId()));
            error.setVisibility(View.GONE);
        });
        addRadioGroupValidator(taxableInUSRadioGroup, error);
    }

    @Override
    protected void setDataFromTO() {
        MarketsSignUpTO to = to();
        // The UNKNOWN country is passed as null instead of being selected as an entry.
        selectSpinnerItem(countryOfTaxSpinner, to.getCountry() == MarketsCountryEnum.UNKNOWN ? null : to.getCountry());
        setEditTextFieldValue(tinView, to.getTinNumber());
        // EMPTY means the question was never answered, so both buttons stay unchecked; otherwise
        // true checks child 0 (yes) and false checks child 1 (no), and the change listener writes
        // the same value back and hides the error.
        if (taxableInUSRadioGroup != null && to.getTaxableInUS() != BooleanTO.EMPTY) {
            ((RadioButton) taxableInUSRadioGroup.getChildAt(to.getTaxableInUS().getValue() ? 0 : 1)).setChecked(true);
        }
    }
}
