/*
 * Binds a wire-transfer withdrawal form to the transfer object held by the shared
 * WithdrawalDataHolder. Each text field's watcher copies its text into that object and clears the
 * field's shown error. The country spinner writes the bank country into the same object. Each text
 * field is paired with its error view in an EditTextFieldContainer that supplies its validators;
 * the container is registered with the data holder as a validation listener and stored in
 * validatorMap, where the watchers look it up. Finally, the user's own country is preselected in
 * the spinner.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal.viewholder;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWireTransferTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.EditTextFieldContainer;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.WithdrawalDataHolder;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.validator.ClientSideAmountValidator;
import com.fenvetro.dxmobile.markets.api.UserDataTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.AmountValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.BankNameValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.CommentValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.WithdrawalEmptyValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.WithdrawalSizeValidator;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * View holder for the wire-transfer page of the withdrawal flow; it keeps no form values of its
 * own and writes every edit straight through to the data holder's transfer object.
 */
public class WithdrawalWireTransferViewHolder extends SimpleViewHolder {

	private final Spinner bankCountrySpinner;
	private final ButtonEditText amountField;
	private final ButtonEditText bankNameField;
	private final ButtonEditText bankAddressField;
	private final ButtonEditText accountNumberField;
	private final ButtonEditText ibanField;
	private final ButtonEditText abaOrSwiftField;
	private final ButtonEditText nameField;
	private final ButtonEditText commentField;
	/**
	 * Runs after super(...) returns and before the constructor body, so every listener below sees
	 * the same holder instance.
	 */
	private final WithdrawalDataHolder dataHolder = getDataHolder(WithdrawalDataHolder.class);

	/**
	 * Links each text field view to its validation container so a watcher can clear that field's
	 * error by looking up the view it listens to.
	 */
	private final Map<View, FieldValueContainer> validatorMap = new LinkedHashMap<>();

	public WithdrawalWireTransferViewHolder(Context context, View rootView, UIEventListener uiEventListener) {
		super(  context, rootView, uiEventListener);

		// The layout must hold these ids with these view types, or the casts throw
		// ClassCastException.
		bankCountrySpinner = (Spinner) rootView.findViewById(ViewIds.bankCountrySpinner);
		amountField = (ButtonEditText) rootView.findViewById(ViewIds.amountField);
		bankNameField = (ButtonEditText) rootView.findViewById(ViewIds.bankNameField);
		bankAddressField = (ButtonEditText) rootView.findViewById(ViewIds.bankAddressField);
		accountNumberField = (ButtonEditText) rootView.findViewById(ViewIds.accountNumberField);
		ibanField = (ButtonEditText) rootView.findViewById(ViewIds.ibanField);
		abaOrSwiftField = (ButtonEditText) rootView.findViewById(ViewIds.abaOrSwiftField);
		nameField = (ButtonEditText) rootView.findViewById(ViewIds.nameField);
		commentField = (ButtonEditText) rootView.findViewById(ViewIds.commentField);


		final TextView amountErrorView = (TextView) rootView.findViewById(ViewIds.amountError);
		final TextView bankNameErrorView = (TextView) rootView.findViewById(ViewIds.bankNameError);
		final TextView bankAddressErrorView = (TextView) rootView.findViewById(ViewIds.bankAddressError);
		final TextView accountNumberErrorView = (TextView) rootView.findViewById(ViewIds.accountNumberError);
		final TextView ibanErrorView = (TextView) rootView.findViewById(ViewIds.ibanError);
		final TextView abaOrSwiftErrorView = (TextView) rootView.findViewById(ViewIds.abaOrSwiftError);
		final TextView nameErrorView = (TextView) rootView.findViewById(ViewIds.nameError);
		final TextView commentErrorView = (TextView) rootView.findViewById(ViewIds.commentError);

		// On the keyboard's Done action the comment field hides the keyboard and asks the data
		// holder to submit, returning true so the event is consumed. Any other action returns
		// false and keeps its default handling.
		commentField.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				getApp().hideKeyboard(commentField);
				dataHolder.requestSubmitClick();
				return true;
			}
			return false;
		});


		// This is the pattern for every text field: write the new text to the transfer object,
		// then clear the stale error. The lookup needs the field's container in validatorMap, and
		// those entries are only put near the end of this constructor.
		amountField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setAmount(editable.toString());
				validatorMap.get(amountField).clearError();
			}
		});

		bankNameField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setBankName(editable.toString());
				validatorMap.get(bankNameField).clearError();

			}
		});

		// The spinner lists Countries.SORTED_COUNTRIES, and each item's title is looked up through
		// Countries.COUNTRIES. A selection sets only the bank country; the spinner has no
		// validation container and no error view.
		MarketsTextFieldUtils.initSpinnerField(context, rootView, ViewIds.bankCountrySpinner, Countries.SORTED_COUNTRIES, new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsCountryEnum>() {
			@Override
			public int getTitleId(MarketsCountryEnum country) {
				return Countries.COUNTRIES.get(country).getTitleId();
			}
			@Override
			public void onItemSelected(MarketsCountryEnum country) {
				getWithdrawalTO().setBankCountry(country);
			}
		});

		nameField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setName(editable.toString());
				validatorMap.get(nameField).clearError();
			}
		});


		commentField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setComment(editable.toString());
				validatorMap.get(commentField).clearError();
			}
		});

		bankAddressField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setBankAddress(editable.toString());
				validatorMap.get(bankAddressField).clearError();
			}
		});

		accountNumberField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setAccountNumber(editable.toString());
				validatorMap.get(accountNumberField).clearError();
			}
		});

		ibanField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setIban(editable.toString());
				validatorMap.get(ibanField).clearError();
			}
		});

		abaOrSwiftField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getWithdrawalTO().setAbaOrSwift(editable.toString());
				validatorMap.get(abaOrSwiftField).clearError();
			}
		});

		// One error-string provider, built from the context, is shared by every validator created
		// below.
		final FieldValidationErrorStringProvider errorProvider = new MarketsFieldValidationErrorStringProvider(context);


		// getValidators builds a fresh array on each call, so the feature flag is read again at
		// every validation. With "automatic.withdrawal.enabled" on, AmountValidator is used;
		// otherwise ClientSideAmountValidator, which also gets the current account. The
		// empty-value check comes first in every list that has one.
		EditTextFieldContainer amountFieldContainer = new EditTextFieldContainer(amountField, amountErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalAmount)),
						getApp().getProperties().isFeatureEnabled("automatic.withdrawal.enabled") ?
								new AmountValidator(errorProvider) :
								new ClientSideAmountValidator(errorProvider, getApp().getAccount())};
			}
		};
		// Registering with the data holder lets it drive validation of this field. The map entry
		// is what the amount watcher uses to clear the error.
		dataHolder.addValidationListener(amountFieldContainer);
		validatorMap.put(amountField, amountFieldContainer);

		// The bank name pairs the empty check with BankNameValidator instead of the
		// WithdrawalSizeValidator that the address, account number, IBAN, ABA/SWIFT and name
		// fields use.
		EditTextFieldContainer bankNameFieldContainer = new EditTextFieldContainer(bankNameField, bankNameErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalBankName)),
						new BankNameValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(bankNameFieldContainer);
		validatorMap.put(bankNameField, bankNameFieldContainer);

		// Each empty-value validator is given the field's own label string, so the message names
		// the field that is blank.
		EditTextFieldContainer bankAddressFieldContainer = new EditTextFieldContainer(bankAddressField, bankAddressErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalBankAddress)),
						new WithdrawalSizeValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(bankAddressFieldContainer);
		validatorMap.put(bankAddressField, bankAddressFieldContainer);

		// Same empty-plus-size pair as the bank address, labelled with the account-number string.
		EditTextFieldContainer accountNumberFieldContainer = new EditTextFieldContainer(accountNumberField, accountNumberErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalAccountNumber)),
						new WithdrawalSizeValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(accountNumberFieldContainer);
		validatorMap.put(accountNumberField, accountNumberFieldContainer);

		// Same pair, labelled with the IBAN string.
		EditTextFieldContainer ibanFieldContainer = new EditTextFieldContainer(ibanField, ibanErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalIban)),
						new WithdrawalSizeValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(ibanFieldContainer);
		validatorMap.put(ibanField, ibanFieldContainer);

		// Same pair, labelled with the ABA/SWIFT string.
		EditTextFieldContainer abaOrSwiftFieldContainer = new EditTextFieldContainer(abaOrSwiftField, abaOrSwiftErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalAbaOrSwift)),
						new WithdrawalSizeValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(abaOrSwiftFieldContainer);
		validatorMap.put(abaOrSwiftField, abaOrSwiftFieldContainer);

		// Same pair, labelled with the name string.
		EditTextFieldContainer nameFieldContainer = new EditTextFieldContainer(nameField, nameErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new WithdrawalEmptyValueValidator(errorProvider, context.getString(StringIds.withdrawalName)),
						new WithdrawalSizeValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(nameFieldContainer);
		validatorMap.put(nameField, nameFieldContainer);

		// The comment field alone has no WithdrawalEmptyValueValidator; only CommentValidator runs
		// on it.
		EditTextFieldContainer commentFieldContainer = new EditTextFieldContainer(commentField, commentErrorView) {
			@Override
			public FieldValueValidator[] getValidators() {
				return new FieldValueValidator[]{
						new CommentValidator(errorProvider)
				};
			}
		};
		dataHolder.addValidationListener(commentFieldContainer);
		validatorMap.put(commentField, commentFieldContainer);

		// Runs last, after initSpinnerField has filled the spinner, so the selected position
		// refers to loaded items.
		applyDefaultValues();
	}

	/**
	 * Reads the signed-in user's data from the UserInfoLO in the app registry and selects that
	 * user's country in the bank-country spinner. The index comes from
	 * Countries.getCountriesPosition, so it must match the order of the SORTED_COUNTRIES list
	 * given to the spinner.
	 */
	private void applyDefaultValues() {
		UserInfoLO userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
		UserDataTO userData = userInfoLO.getUserInfo().getUserData();
		bankCountrySpinner.setSelection(Countries.getCountriesPosition(userData.getCountry()));
	}

	/**
	 * The data holder must hold a WithdrawalMethodWireTransferTO while this view is in use; any
	 * other method's object makes this cast throw ClassCastException in every watcher and in the
	 * spinner callback.
	 */
	private WithdrawalMethodWireTransferTO getWithdrawalTO() {
		return (WithdrawalMethodWireTransferTO) dataHolder.getWithdrawalTO();
	}

	/**
	 * Narrows the return type so the calls above can reach hideKeyboard, getProperties, getAccount
	 * and getRegistry without casting at each call site.
	 */
	@Override
	protected MarketsApplication getApp() {
		return (MarketsApplication) super.getApp();
	}

}
