/*
 * Supplies the building blocks of the financial-information sign-up page: spinner items, free-text
 * detail items and a yes/no radio group, each writing into the shared sign-up transfer object.
 * Subclasses build the income, net-worth and turnover items and call the init and change methods
 * here; the constructor builds no items and loads no data. Each follow-up field is created only
 * when absent and set back to null when dropped, so change handlers can run repeatedly. Spinners
 * and text fields register validators, with a spinner's keyed by its view id in validatorMap,
 * which selection callbacks use to clear errors.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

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
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.util.SourceOfFunds;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetDisposableIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsOriginOfFundsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSourceOfFundsEnum;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;

import java.util.List;
import java.util.Map;

/**
 * The financial-information page: income, net worth, expected turnover, disposable income,
 * source and origin of the funds, and where withdrawals go. Answers in the top bands, and "other"
 * answers, ask for details in a follow-up field placed under the question.
 */
public abstract class SignUpFinancialInfoViewHolder extends SignUpPageViewHolder {

    /**
     * Each spinner is paired with the details field it may add; a details field is null while it
     * is hidden.
     */
    protected Spinner estimatedGrossIncomeSpinner;
    protected EditText estimatedGrossIncomeDetailsView;
    protected Spinner netWorthSpinner;
    protected EditText netWorthDetailsView;
    protected Spinner accountTurnoverSpinner;
    protected EditText accountTurnoverDetailsView;
    protected Spinner netDisposableIncomeSpinner;
    protected EditText netDisposableIncomeDetailsView;
    protected Spinner sourceOfFundsSpinner;
    protected EditText sourceOfFundsDetailsView;
    /**
     * Added with no anchor, so it has no spinner of its own.
     */
    protected EditText sourceOfIncomeDetailsView;
    protected Spinner originOfFundsSpinner;
    protected EditText incomingFundsOriginView;
    protected Spinner incomingFundsOriginCountrySpinner;
    /**
     * The yes/no group and its buttons; the destination name field and country spinner stay null
     * until yes is chosen.
     */
    protected RadioGroup differentWithdrawalsDestinationRadioGroup;
    protected RadioButton differentWithdrawalsDestinationYes;
    protected RadioButton differentWithdrawalsDestinationNo;
    protected EditText differentWithdrawalsDestinationView;
    protected Spinner differentWithdrawalsDestinationCountrySpinner;

    public SignUpFinancialInfoViewHolder(Context context, View container, UIEventListener eventListener,
                                         SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, container, eventListener, signUpNextBtnInterface);
    }

    protected abstract void initEstimatedGrossIncomeItem(LayoutInflater inflater);

    protected abstract void initNetWorthItem(LayoutInflater inflater);

    protected abstract void initAccountTurnoverItem(LayoutInflater inflater);

    protected abstract List<MarketsNetDisposableIncomeEnum> getNetDisposableIncomeList();

    protected abstract MarketsTextFieldUtils.SpinnerSelectCallBack getNetDisposableIncomeListener();

    protected abstract List<MarketsOriginOfFundsEnum> getOriginOfFundsList();

    /**
     * Must give a title for every value in getOriginOfFundsList, because the spinner callback
     * unboxes the looked-up id.
     */
    protected abstract Map<MarketsOriginOfFundsEnum, Integer> getOriginOfFundsMap();

    private MarketsSignUpTO to() {
        return getDataHolder().getSignUpTO();
    }

    /**
     * A required spinner item; returns the spinner, whose id keys its validator.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Spinner addChoiceItem(int titleId, List values, MarketsTextFieldUtils.SpinnerSelectCallBack callback) {
        // The title resource serves both as the item's title and as the validator's title
        // argument.
        LinearLayout item = newItem(getContext().getString(titleId), 0);
        int spinnerId = newSpinner(item).getId();
        int errorId = newErrorView(item).getId();
        // The returned spinner's id is the key under which addSpinnerFieldValidator registers it.
        Spinner spinner = addSpinnerField(item, spinnerId, values, callback);
        addSpinnerFieldValidator(spinner, errorId, titleId);
        return spinner;
    }

    /**
     * A required free-text item placed under the view (or at the end).
     */
    private EditText addDetailsItem(View below, int titleId, TextChangedAction action) {
        LinearLayout item = newItem(getContext().getString(titleId), 0);
        EditText editText = newEditText(item, InputType.TYPE_CLASS_TEXT);
        TextView error = newErrorView(item);
        // Directly under the anchor's item, or -1 when no anchor is given, as for the
        // source-of-income and incoming-funds fields.
        addItem(item, below == null ? -1 : getViewParentPosition(below) + 1);
        onTextChanged(editText, action);
        addEditTextValidator(editText, error, new EmptyValueValidator(errorProvider, getContext().getString(titleId)));
        return editText;
    }

    /**
     * Wraps a country setter as a spinner callback whose titles come from each country's record in
     * Countries.COUNTRIES.
     */
    private MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsCountryEnum> countryCallback(final CountrySelected action) {
        return new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsCountryEnum>() {
            @Override
            public int getTitleId(MarketsCountryEnum country) {
                return Countries.COUNTRIES.get(country).getTitleId();
            }

            @Override
            public void onItemSelected(MarketsCountryEnum country) {
                action.onSelected(country);
            }
        };
    }

    protected void initNetDisposableIncomeItem(LayoutInflater inflater) {
        // The subclass supplies both the choices and the listener, so the listener decides what is
        // stored and whether details follow.
        netDisposableIncomeSpinner = addChoiceItem(R.string.sign_up_field_net_disposable_income, getNetDisposableIncomeList(),
                getNetDisposableIncomeListener());
    }

    protected void initSourceOfFundsItem(LayoutInflater inflater) {
        // Choices and titles come from the shared SourceOfFunds tables.
        sourceOfFundsSpinner = addChoiceItem(R.string.sign_up_field_source_of_funds, SourceOfFunds.SOURCE_OF_FUNDS_LIST,
                new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsSourceOfFundsEnum>() {
                    @Override
                    public int getTitleId(MarketsSourceOfFundsEnum value) {
                        return SourceOfFunds.SOURCE_OF_FUNDS.get(value);
                    }

                    @Override
                    public void onItemSelected(MarketsSourceOfFundsEnum value) {
                        // Stores the answer, adds or drops the details field, then clears the
                        // spinner's error. The spinner field is read at selection time, after
                        // addChoiceItem has returned.
                        to().setSourceOfFunds(value);
                        onSourceOfFundsChanged();
                        validatorMap.get(sourceOfFundsSpinner.getId()).clearError();
                    }
                });
    }

    protected void initOriginOfFundsItem(LayoutInflater inflater) {
        originOfFundsSpinner = addChoiceItem(R.string.sign_up_field_origin_of_funds, getOriginOfFundsList(),
                new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsOriginOfFundsEnum>() {
                    @Override
                    public int getTitleId(MarketsOriginOfFundsEnum value) {
                        // The map is fetched again on every title lookup.
                        return getOriginOfFundsMap().get(value);
                    }

                    @Override
                    public void onItemSelected(MarketsOriginOfFundsEnum value) {
                        // Error clearing goes through onOriginOfFoundsChanged, which skips it
                        // while the spinner or the answer is null.
                        to().setOriginOfFunds(value);
                        onOriginOfFoundsChanged();
                    }
                });
    }

    /**
     * The institution the deposits come from, and its country.
     */
    protected void initIncomingFundsOriginItem(LayoutInflater inflater) {
        // The name field is appended first and the country spinner after it, so the country item
        // follows the name.
        incomingFundsOriginView = addDetailsItem(null, R.string.sign_up_field_incoming_funds_origin,
                text -> to().setIncomingFundsOrigin(text));
        incomingFundsOriginCountrySpinner = addChoiceItem(R.string.sign_up_field_incoming_funds_origin_country,
                Countries.SORTED_COUNTRIES, countryCallback(country -> to().setIncomingFundsOriginCountry(country)));
    }

    /**
     * Whether withdrawals go somewhere other than where the deposits came from.
     */
    protected void initDifferentWithdrawalsDestinationItem(LayoutInflater inflater) {
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_different_withdrawals_destination), 0);
        differentWithdrawalsDestinationRadioGroup = new RadioGroup(getContext());
        differentWithdrawalsDestinationRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        differentWithdrawalsDestinationYes = new RadioButton(getContext());
        // Generated ids let the check listener compare checkedId with the yes button's id.
        differentWithdrawalsDestinationYes.setId(View.generateViewId());
        differentWithdrawalsDestinationYes.setText(R.string.sign_up_answer_yes);
        differentWithdrawalsDestinationNo = new RadioButton(getContext());
        differentWithdrawalsDestinationNo.setId(View.generateViewId());
        differentWithdrawalsDestinationNo.setText(R.string.sign_up_answer_no);
        differentWithdrawalsDestinationRadioGroup.addView(differentWithdrawalsDestinationYes);
        differentWithdrawalsDestinationRadioGroup.addView(differentWithdrawalsDestinationNo);
        item.addView(differentWithdrawalsDestinationRadioGroup);
        final TextView error = newErrorView(item);
        itemsContainer.addView(item);
        // Any check stores yes or no as a BooleanTO, hides the error and shows or hides the
        // follow-up fields.
        differentWithdrawalsDestinationRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            to().setDifferentWithdrawalsDestinationFlag(BooleanTO.of(checkedId == differentWithdrawalsDestinationYes.getId()));
            error.setVisibility(View.GONE);
            onHaveDifferentWithdrawalsDestinationChanged(false);
        });
        // Registers the required-answer validator after the listener, with the same error view.
        addRadioGroupValidator(differentWithdrawalsDestinationRadioGroup, error);
    }

    /**
     * A yes asks for the destination's name and country under the question.
     */
    protected void onHaveDifferentWithdrawalsDestinationChanged(boolean isFromSetDataFromTO) {
        BooleanTO flag = to().getDifferentWithdrawalsDestinationFlag();
        // An EMPTY flag, meaning nothing chosen, counts as no; it is tested before getValue is
        // read.
        boolean different = flag != BooleanTO.EMPTY && flag.getValue();
        // For example, a yes with no follow-up builds the country item, which is appended last,
        // and detaches it. It then inserts the name field under the radio group and puts the
        // country item right below the name, giving question, name, country.
        if (different && differentWithdrawalsDestinationView == null) {
            differentWithdrawalsDestinationCountrySpinner = addChoiceItem(R.string.sign_up_field_withdrawals_destination_country,
                    Countries.SORTED_COUNTRIES, countryCallback(country -> to().setDifferentWithdrawalsDestinationCountry(country)));
            View countryItem = itemsContainer.getChildAt(itemsContainer.getChildCount() - 1);
            itemsContainer.removeView(countryItem);
            differentWithdrawalsDestinationView = addDetailsItem(differentWithdrawalsDestinationRadioGroup,
                    R.string.sign_up_field_withdrawals_destination, text -> to().setDifferentWithdrawalsDestinationName(text));
            addItem(countryItem, getViewParentPosition(differentWithdrawalsDestinationView) + 1);
        } else if (!different && differentWithdrawalsDestinationView != null) {
            // Both follow-ups go together. The spinner is removed along with its id, the key of
            // its validator, and both fields are nulled so a later yes rebuilds them.
            removeItem(differentWithdrawalsDestinationView, differentWithdrawalsDestinationView);
            removeItem(differentWithdrawalsDestinationCountrySpinner, differentWithdrawalsDestinationCountrySpinner.getId());
            differentWithdrawalsDestinationView = null;
            differentWithdrawalsDestinationCountrySpinner = null;
        }
    }

    protected void onNetDisposableIncomeChanged() {
        onNetDisposableIncomeChanged(false);
    }

    /**
     * The top band asks for details.
     */
    protected void onNetDisposableIncomeChanged(boolean isFromSetDataFromTO) {
        // Only OVER_100000 shows the details field; any other value, or none, removes it.
        boolean visible = to().getNetDisposableIncome() == MarketsNetDisposableIncomeEnum.OVER_100000;
        if (visible && netDisposableIncomeDetailsView == null) {
            netDisposableIncomeDetailsView = addDetailsItem(netDisposableIncomeSpinner, R.string.sign_up_field_details,
                    text -> to().setNetDisposableIncomeDetails(text));
        } else if (!visible && netDisposableIncomeDetailsView != null) {
            removeItem(netDisposableIncomeDetailsView, netDisposableIncomeDetailsView);
            netDisposableIncomeDetailsView = null;
        }
    }

    /**
     * "Other" asks what the source is.
     */
    protected void onSourceOfFundsChanged() {
        boolean visible = to().getSourceOfFunds() == MarketsSourceOfFundsEnum.OTHER;
        // Added once under the source spinner; repeated "other" selections reuse the existing
        // field.
        if (visible && sourceOfFundsDetailsView == null) {
            sourceOfFundsDetailsView = addDetailsItem(sourceOfFundsSpinner, R.string.sign_up_field_details,
                    text -> to().setSourceOfFundsDetails(text));
        } else if (!visible && sourceOfFundsDetailsView != null) {
            removeItem(sourceOfFundsDetailsView, sourceOfFundsDetailsView);
            sourceOfFundsDetailsView = null;
        }
    }

    protected void onOriginOfFoundsChanged() {
        // Both null checks let this run before the spinner exists or while no origin is chosen.
        if (originOfFundsSpinner != null && to().getOriginOfFunds() != null) {
            validatorMap.get(originOfFundsSpinner.getId()).clearError();
        }
    }

    /**
     * Callers decide which turnover bands need details. The field is added once under the turnover
     * spinner.
     */
    protected void initAccountTurnoverDetailsItem() {
        if (accountTurnoverDetailsView == null) {
            accountTurnoverDetailsView = addDetailsItem(accountTurnoverSpinner, R.string.sign_up_field_details,
                    text -> to().setTradingTurnoverDetails(text));
        }
    }

    protected void terminateAccountTurnoverDetailsItem() {
        // Nulling after removal lets the next init add a new field.
        removeItem(accountTurnoverDetailsView, accountTurnoverDetailsView);
        accountTurnoverDetailsView = null;
    }

    protected void initEstimatedGrossIncomeDetailsItem() {
        // Added once under the gross-income spinner; terminate drops it and resets the field.
        if (estimatedGrossIncomeDetailsView == null) {
            estimatedGrossIncomeDetailsView = addDetailsItem(estimatedGrossIncomeSpinner, R.string.sign_up_field_details,
                    text -> to().setGrossIncomeDetails(text));
        }
    }

    protected void terminateEstimatedGrossIncomeDetailsItem() {
        removeItem(estimatedGrossIncomeDetailsView, estimatedGrossIncomeDetailsView);
        estimatedGrossIncomeDetailsView = null;
    }

    protected void initNetWorthDetailsItem() {
        // Added once under the net-worth spinner; terminate drops it and resets the field.
        if (netWorthDetailsView == null) {
            netWorthDetailsView = addDetailsItem(netWorthSpinner, R.string.sign_up_field_details,
                    text -> to().setNetWorthDetails(text));
        }
    }

    protected void terminateNetWorthDetailsItem() {
        removeItem(netWorthDetailsView, netWorthDetailsView);
        netWorthDetailsView = null;
    }

    protected void initSourceOfIncomeDetailsItem() {
        if (sourceOfIncomeDetailsView == null) {
            // With no anchor the field is added with -1 rather than under a spinner.
            sourceOfIncomeDetailsView = addDetailsItem(null, R.string.sign_up_field_details,
                    text -> to().setIncomeSourceDetails(text));
        }
    }

    protected void terminateSourceOfIncomeDetailsView() {
        removeItem(sourceOfIncomeDetailsView, sourceOfIncomeDetailsView);
        sourceOfIncomeDetailsView = null;
    }

    /**
     * This page is part of the full registration.
     */
    protected void initRegistrationMode() {
        to().setMode(MarketsSignUpModeEnum.FULL);
    }

    /**
     * Lets the country lambdas supply their setter to countryCallback.
     */
    private interface CountrySelected {
        void onSelected(MarketsCountryEnum country);
    }
}
