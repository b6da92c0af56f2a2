/*
 * Builds the personal-information page of the sign-up flow row by row inside the items container,
 * using the base class's item, field and validator builders. Each initXItem method adds one row,
 * so the order in which a subclass calls them is the order of the rows on screen. Text rows copy
 * their trimmed text into the sign-up TO on every edit. Spinners and the yes/no answer write to
 * the TO or the registration model. Every row registers a validator with the data holder under
 * this page's step. The politically-exposed details row is added and removed as the answer
 * changes.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The personal-information page: names, phone, birth date, address, country, citizenship and
 * place of birth, and whether the client is a politically exposed person. Typed values go
 * straight into the sign-up TO.
 */
public abstract class SignUpPersonalInfoViewHolder extends SignUpPageViewHolder {

    /**
     * Medium style in the default locale, used only to show the picked birth date; the TO keeps
     * the date as separate day, month and year numbers.
     */
    protected final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    protected EditText firstNameView;
    protected EditText lastNameView;
    protected EditText countryCodeView;
    protected EditText phoneView;
    protected EditText dateOfBirth;
    protected EditText address;
    protected EditText zipCode;
    protected EditText city;
    protected Spinner countrySpinner;
    protected Spinner citizenshipSpinner;
    protected Spinner placeOfBirthSpinner;
    protected Spinner nationalitySpinner;
    protected RadioButton politicallyExposedYes;
    protected RadioButton politicallyExposedNo;
    /**
     * Null exactly when the details row is absent; onPoliticallyExposedPersonChanged uses this as
     * its flag.
     */
    protected EditText politicallyExposedDetailsView;
    protected CheckBox policyCheckBox;

    public SignUpPersonalInfoViewHolder(Context context, View container, UIEventListener eventListener,
                                        SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, container, eventListener, signUpNextBtnInterface);
    }

    /**
     * Fetched from the data holder on each call, so edit and selection callbacks write to whatever
     * TO the holder returns at that moment rather than to one captured when the page was built.
     */
    private MarketsSignUpTO to() {
        return getDataHolder().getSignUpTO();
    }

    /**
     * A required text field; the action stores each edit.
     */
    private EditText addRequiredTextItem(int titleId, int inputType, TextChangedAction action) {
        // A title view id of 0 makes newItem generate an id. The row is added to the container
        // before its validator is registered, and the validator is keyed by the EditText itself.
        LinearLayout item = newItem(getContext().getString(titleId), 0);
        EditText editText = newEditText(item, inputType);
        TextView error = newErrorView(item);
        itemsContainer.addView(item);
        onTextChanged(editText, action);
        addEditTextValidator(editText, error, new EmptyValueValidator(errorProvider, getContext().getString(titleId)));
        return editText;
    }

    protected void initFirstNameItem(LayoutInflater inflater) {
        firstNameView = addRequiredTextItem(R.string.sign_up_field_first_name, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, text -> to().setFirstName(text));
    }

    protected void initLastNameItem(LayoutInflater inflater) {
        lastNameView = addRequiredTextItem(R.string.sign_up_field_last_name, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, text -> to().setLastName(text));
    }

    /**
     * The calling code and the number, side by side.
     */
    protected void initPhoneItem(LayoutInflater inflater) {
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_phone), 0);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        item.addView(row);
        countryCodeView = newEditText(row, InputType.TYPE_CLASS_NUMBER);
        phoneView = newEditText(row, InputType.TYPE_CLASS_PHONE);
        // Zero width with weight 1 lets the number field take the rest of the row, while the
        // calling-code field keeps its wrapped size.
        phoneView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView error = newErrorView(item);
        itemsContainer.addView(item);
        // An empty calling code is stored as 0. So is text that does not parse as an int, such as
        // a run of digits beyond the int range: "44" stores 44, while "99999999999" throws and
        // stores 0.
        onTextChanged(countryCodeView, text -> {
            int code;
            try {
                code = text.isEmpty() ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                code = 0;
            }
            to().setCountryCode(code);
        });
        onTextChanged(phoneView, text -> to().setPhone(text));
        // Only the number gets a validator; an empty calling code passes and is stored as 0.
        addEditTextValidator(phoneView, error, new EmptyValueValidator(errorProvider, getContext().getString(R.string.sign_up_field_phone)));
    }

    /**
     * Picked from a calendar, not typed.
     */
    protected void initDateOfBirthItem(LayoutInflater inflater) {
        // The edit action is a no-op and the field cannot be typed into. The TO is written by the
        // picker callback, and the shown text only makes the empty-value validator pass once a
        // date has been picked.
        dateOfBirth = addRequiredTextItem(R.string.sign_up_field_date_of_birth, InputType.TYPE_NULL, text -> { });
        dateOfBirth.setFocusable(false);
        dateOfBirth.setOnClickListener(v -> {
            Calendar initial = Calendar.getInstance();
            MarketsSignUpTO to = to();
            // A year of 0 means no date is stored yet, so the picker opens on today. The TO's
            // months are 1-based and Calendar's are 0-based: a stored month of 3 is set as 2, and
            // the callback adds 1 back before storing.
            if (to.getYearOfBirth() != 0) {
                initial.set(to.getYearOfBirth(), to.getMonthOfBirth() - 1, to.getDayOfBirth());
            }
            new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                to().setDateOfBirth(day, month + 1, year);
                dateOfBirth.setText(dateFormat.format(new GregorianCalendar(year, month, day).getTime()));
            }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    protected void initAddressItem(LayoutInflater inflater) {
        address = addRequiredTextItem(R.string.sign_up_field_address, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, text -> to().setAddress(text));
    }

    protected void initZipCodeItem(LayoutInflater inflater) {
        zipCode = addRequiredTextItem(R.string.sign_up_field_zip_code, InputType.TYPE_CLASS_TEXT, text -> to().setZipCode(text));
    }

    protected void initCityItem(LayoutInflater inflater) {
        city = addRequiredTextItem(R.string.sign_up_field_city, InputType.TYPE_CLASS_TEXT, text -> to().setCity(text));
    }

    /**
     * A required country spinner titled with the country names.
     */
    private Spinner addCountryItem(int titleId, List<MarketsCountryEnum> countries, final CountrySelected action) {
        LinearLayout item = newItem(getContext().getString(titleId), 0);
        int spinnerId = newSpinner(item).getId();
        int errorId = newErrorView(item).getId();
        // A one-element holder lets the callback reach the spinner, which is only known once
        // addSpinnerField returns, after the callback has been built.
        final Spinner[] spinner = new Spinner[1];
        spinner[0] = addSpinnerField(item, spinnerId, countries, new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsCountryEnum>() {
            @Override
            public int getTitleId(MarketsCountryEnum country) {
                return Countries.COUNTRIES.get(country).getTitleId();
            }

            @Override
            public void onItemSelected(MarketsCountryEnum country) {
                action.onSelected(country);
                // Looked up under the spinner's id, the key addSpinnerFieldValidator registers
                // with, so a selection hides any error shown for this field.
                validatorMap.get(spinner[0].getId()).clearError();
            }
        });
        // Title ids are positive resources, so the empty-value error names the field.
        addSpinnerFieldValidator(spinner[0], errorId, titleId);
        return spinner[0];
    }

    protected void initCountryItem(LayoutInflater inflater) {
        // Country offers only ALLOWED_COUNTRIES, while citizenship and place of birth offer
        // SORTED_COUNTRIES. Country and citizenship go to the registration model, place of birth
        // to the TO.
        countrySpinner = addCountryItem(R.string.sign_up_field_country, Countries.ALLOWED_COUNTRIES,
                country -> getDataHolder().getRegistrationModel().setCountry(country));
    }

    protected void initCitizenshipItem(LayoutInflater inflater) {
        citizenshipSpinner = addCountryItem(R.string.sign_up_field_citizenship, Countries.SORTED_COUNTRIES,
                country -> getDataHolder().getRegistrationModel().setCitizenship(country));
    }

    protected void initPlaceOfBirthItem(LayoutInflater inflater) {
        placeOfBirthSpinner = addCountryItem(R.string.sign_up_field_place_of_birth, Countries.SORTED_COUNTRIES,
                country -> to().setPlaceOfBirth(country));
    }

    /**
     * A yes/no question; a yes asks for details in a follow-up field.
     */
    protected void initPoliticallyExposedPersonItem(LayoutInflater inflater) {
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_politically_exposed), 0);
        final RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);
        politicallyExposedYes = new RadioButton(getContext());
        politicallyExposedYes.setId(View.generateViewId());
        politicallyExposedYes.setText(R.string.sign_up_answer_yes);
        politicallyExposedNo = new RadioButton(getContext());
        politicallyExposedNo.setId(View.generateViewId());
        politicallyExposedNo.setText(R.string.sign_up_answer_no);
        group.addView(politicallyExposedYes);
        group.addView(politicallyExposedNo);
        item.addView(group);
        final TextView error = newErrorView(item);
        itemsContainer.addView(item);
        // Stores true only when the checked id is the Yes button's id; any other id, No included,
        // stores false. It then hides the error and adds or drops the details row.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            getDataHolder().getRegistrationModel().setPoliticallyExposedPerson(checkedId == politicallyExposedYes.getId());
            error.setVisibility(View.GONE);
            onPoliticallyExposedPersonChanged(false);
        });
        addRadioGroupValidator(group, error);
    }

    /**
     * Shows the details field for a politically exposed person and drops it otherwise.
     */
    protected void onPoliticallyExposedPersonChanged(boolean isFromSetDataFromTO) {
        // The model answers as a string; parseBoolean gives true only for "true" in any case, and
        // false for null or anything else.
        boolean exposed = Boolean.parseBoolean(getDataHolder().getRegistrationModel().isPoliticallyExposedPerson());
        // The null check keeps a single details row: answering yes again while the row is shown
        // adds nothing.
        if (exposed && politicallyExposedDetailsView == null) {
            LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_politically_exposed_details), 0);
            politicallyExposedDetailsView = newEditText(item, InputType.TYPE_CLASS_TEXT);
            TextView error = newErrorView(item);
            // Inserts right after the question's row. If the Yes button were not in the container
            // the position would be -1 + 1 = 0, the top of the page.
            addItem(item, getViewParentPosition(politicallyExposedYes) + 1);
            onTextChanged(politicallyExposedDetailsView, text -> to().setPoliticallyExposedPersonDetails(text));
            addEditTextValidator(politicallyExposedDetailsView, error,
                    new EmptyValueValidator(errorProvider, getContext().getString(R.string.sign_up_field_politically_exposed_details)));
        } else if (!exposed && politicallyExposedDetailsView != null) {
            // The validator key is the EditText itself, matching addEditTextValidator's
            // registration, so the validator is also unregistered from this step. Nulling the
            // field lets a later yes build a fresh, empty row.
            removeItem(politicallyExposedDetailsView, politicallyExposedDetailsView);
            politicallyExposedDetailsView = null;
        }
    }

    /**
     * The terms checkbox with the policy text (HTML, its links tappable); it must be checked to go
     * on. Checking it clears the error.
     */
    protected void initPolicyItem(LayoutInflater inflater) {
        // The row is added before the error view is looked up, because addCheckBoxFieldValidator
        // finds it by id inside the items container.
        View item = inflater.inflate(R.layout.sign_up_policy_item, null);
        itemsContainer.addView(item);
        policyCheckBox = item.findViewById(R.id.sign_up_policy_checkbox);
        // The checkbox state goes both to the data holder and to the registration model's terms
        // value. Only checking clears the error; unchecking leaves the error hidden until the next
        // validation.
        policyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getDataHolder().setPolicyAccepted(isChecked);
            getDataHolder().getRegistrationModel().getFullRegistrationTermsAndConditions().setValue(isChecked);
            if (isChecked) {
                // Keyed by the checkbox itself, as addCheckBoxFieldValidator registers it.
                validatorMap.get(policyCheckBox).clearError();
            }
        });
        TextView description = item.findViewById(R.id.sign_up_policy_desc);
        description.setText(Utils.fromHtml(getApp().getLocalizationService().getSignUpPolicyText()));
        description.setMovementMethod(LinkMovementMethod.getInstance());
        addCheckBoxFieldValidator(policyCheckBox, R.id.sign_up_policy_error, errorProvider.getAcceptTermsError());
    }

    /**
     * Receives the country picked in a spinner built by addCountryItem and stores it where that
     * field belongs.
     */
    private interface CountrySelected {
        void onSelected(MarketsCountryEnum country);
    }
}
