/*
 * Builds the financial information step of the full sign-up flow and keeps its fields in step with
 * the shared RegistrationModel. The constructor builds the fields, sets the registration mode and
 * then fills the fields from the model, so setDataFromTO finds the spinners already in place. Each
 * selection callback writes the chosen value into the model, shows or removes the matching
 * "details" field through an on...Changed method, syncs the model and clears that field's
 * validation error. The one-argument on...Changed methods act only when the model reports that a
 * details field's visibility changed, unless they are forced by passing true as setDataFromTO
 * does.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.cosmos.common.util.GrossIncomes;
import com.fenvetro.dxmobile.cosmos.common.util.IncomeSources;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.util.NetDisposableIncomes;
import com.fenvetro.dxmobile.cosmos.common.util.NetWorths;
import com.fenvetro.dxmobile.cosmos.common.util.OriginOfFunds;
import com.fenvetro.dxmobile.cosmos.common.util.TradingTurnovers;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpFinancialInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsGrossIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetDisposableIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetWorthEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsOriginOfFundsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingTurnoverEnum;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;
import com.fenvetro.mobtr.api.BaseEnum;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Map;

public class ClicktradesFullSignUpFinancialInfoViewHolder extends SignUpFinancialInfoViewHolder {

	/**
	 * Null until initSourceOfIncomeMultiItem builds it; that method also uses it as a marker to
	 * avoid building the item twice.
	 */
	protected TextInputLayout sourceOfIncomeTiL;

	public ClicktradesFullSignUpFinancialInfoViewHolder(Context context,
			View container, UIEventListener listener,
			SignUpNextBtnInterface interfaze) {
		super(context, container, listener, interfaze);
		// Fields must exist before setDataFromTO selects stored values into them.
		initSignUpStepItems();
		initRegistrationMode();
		setDataFromTO();
	}

	/**
	 * The model is updated first because onAccountTurnoverChanged reads its details visibility;
	 * the validator is looked up by the spinner's view id.
	 */
	private void handleAccountTurnoverClick(MarketsTradingTurnoverEnum item) {
		getDataHolder().getRegistrationModel().setTradingTurnover(item);
		onAccountTurnoverChanged();
		getDataHolder().getRegistrationModel().sync();
		validatorMap.get(accountTurnoverSpinner.getId()).clearError();
	}

	/**
	 * Same sequence as the turnover handler: set value, update details visibility, sync, clear the
	 * spinner's error.
	 */
	private void handleNetWorthClick(MarketsNetWorthEnum item) {
		getDataHolder().getRegistrationModel().setNetWorth(item);
		onNetWorthChanged();
		getDataHolder().getRegistrationModel().sync();
		validatorMap.get(netWorthSpinner.getId()).clearError();
	}

	@Override
	protected List<MarketsNetDisposableIncomeEnum> getNetDisposableIncomeList() {
		return NetDisposableIncomes.NET_DISPOSABLE_INCOMES_KEYWAY_LIST;
	}

	@Override
	protected MarketsTextFieldUtils.SpinnerSelectCallBack getNetDisposableIncomeListener() {
		// Titles come from the localization text for the key that NET_DISPOSABLE_INCOMES_KEYWAY
		// maps to each item; getTitleId just returns 0.
		return new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
			@Override
			public String getTitle(BaseEnum item) {
				return getApp().getLocalizationService().getTextForKey(
						NetDisposableIncomes.NET_DISPOSABLE_INCOMES_KEYWAY.get(item));
			}

			@Override
			public void onItemSelected(BaseEnum item) {
				getDataHolder().getRegistrationModel().setNetDisposableIncome(
						(MarketsNetDisposableIncomeEnum) item);
				onNetDisposableIncomeChanged();
				getDataHolder().getRegistrationModel().sync();
				validatorMap.get(netDisposableIncomeSpinner.getId()).clearError();
			}

			@Override
			public int getTitleId(BaseEnum item) {
				return 0;
			}
		};
	}

	@Override
	protected List<MarketsOriginOfFundsEnum> getOriginOfFundsList() {
		return OriginOfFunds.ORIGIN_OF_FUNDS_LIST_2018;
	}

	@Override
	protected Map<MarketsOriginOfFundsEnum, Integer> getOriginOfFundsMap() {
		return OriginOfFunds.ORIGIN_OF_FUNDS_2018;
	}

	@Override
	protected int getSignUpStepNumber() {
		// The step number is the financial info title's position in the data holder's screen list,
		// so it follows the order built in initScreenItems.
		return getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_FINANCIAL_INFO_TITLE);
	}

	/**
	 * Summarises the selected sources in one line, e.g. an empty list gives "", a single source
	 * gives its localized title, and two sources A and B give A's title followed by "...".
	 */
	protected String getSourceOfIncomeListTitle(List incomeSourceList) {
		if (incomeSourceList.isEmpty()) {
			return "";
		} else if (incomeSourceList.size() == 1) {
			return getApp().getLocalizationService().getTextForKey(
					IncomeSources.INCOME_SOURCES_CFD_KEYWAY.get(incomeSourceList.get(0)));
		} else {
			return getApp().getLocalizationService().getTextForKey(
					IncomeSources.INCOME_SOURCES_CFD_KEYWAY.get(incomeSourceList.get(0)))
					+ "...";
		}
	}

	@Override
	protected void initAccountTurnoverItem(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.sign_up_anticipated_account_turnover_item, null);
		MarketsTextFieldUtils.SpinnerSelectCallBack spinnerCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
			@Override
			public String getTitle(BaseEnum item) {
				return getApp().getLocalizationService().getTextForKey(TradingTurnovers.TRADING_TURNOVERS_REG_CFD_KEYWAY.get(item));
			}

			@Override
			public void onItemSelected(BaseEnum item) {
				handleAccountTurnoverClick((MarketsTradingTurnoverEnum) item);
			}

			@Override
			public int getTitleId(BaseEnum item) {
				return 0;
			}
		};
		// Options come from the CFD registration turnover list; addSpinnerFieldValidator then
		// binds an error view and message to this spinner.
		accountTurnoverSpinner = addSpinnerField(view, R.id.sign_up_anticipated_account_turnover_spinner,
				TradingTurnovers.TRADING_TURNOVERS_LIST_REG_CFD_KEYWAY, spinnerCallback);
		addSpinnerFieldValidator(accountTurnoverSpinner,
				R.id.sign_up_anticipated_account_turnover_error, R.string.sign_up_anticipated_account_turnover_new);
		// The question view in this layout is hidden for this flow.
		view.findViewById(R.id.sign_up_anticipated_account_turnover_question).setVisibility(View.GONE);
	}

	@Override
	protected void initEstimatedGrossIncomeItem(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.sign_up_estimated_gross_income_item, null);
		MarketsTextFieldUtils.SpinnerSelectCallBack spinnerCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
			@Override
			public String getTitle(BaseEnum item) {
				return getApp().getLocalizationService().getTextForKey(GrossIncomes.GROSS_INCOMES_CFD_KEYWAY.get(item));
			}

			@Override
			public void onItemSelected(BaseEnum item) {
				getDataHolder().getRegistrationModel().setGrossIncome((MarketsGrossIncomeEnum) item);
				onEstimatedGrossIncomeChanged();
				getDataHolder().getRegistrationModel().sync();
				validatorMap.get(estimatedGrossIncomeSpinner.getId()).clearError();
			}

			@Override
			public int getTitleId(BaseEnum item) {
				return 0;
			}
		};
		// Gross income selection is handled inline with the same set, refresh, sync and
		// clear-error sequence as the other spinners.
		estimatedGrossIncomeSpinner = addSpinnerField(view, R.id.sign_up_estimated_gross_income_spinner,
				GrossIncomes.GROSS_INCOMES_CFD_KEYWAY_LIST, spinnerCallback);
		addSpinnerFieldValidator(estimatedGrossIncomeSpinner,
				R.id.sign_up_estimated_gross_income_error, R.string.sign_up_estimated_gross_income);
	}

	@Override
	protected void initNetWorthItem(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.sign_up_net_worth_item, null);
		MarketsTextFieldUtils.SpinnerSelectCallBack spinnerCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
			@Override
			public String getTitle(BaseEnum item) {
				return getApp().getLocalizationService().getTextForKey(NetWorths.NET_WORTHS_KEYWAY.get(item));
			}

			@Override
			public void onItemSelected(BaseEnum item) {
				handleNetWorthClick((MarketsNetWorthEnum) item);
			}

			@Override
			public int getTitleId(BaseEnum item) {
				return 0;
			}
		};
		netWorthSpinner = addSpinnerField(view, R.id.sign_up_net_worth_spinner,
				NetWorths.NET_WORTHS_LIST_KEYWAY, spinnerCallback);
		addSpinnerFieldValidator(netWorthSpinner,
				R.id.sign_up_net_worth_error, R.string.sign_up_net_worth);
	}

	@Override
	protected void initSignUpStepItems() {
		// Fields are initialised in this fixed order; the source-of-income item is appended to
		// itemsContainer when its call is reached.
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initEstimatedGrossIncomeItem(inflater);
		initNetWorthItem(inflater);
		initAccountTurnoverItem(inflater);
		initNetDisposableIncomeItem(inflater);
		initSourceOfFundsItem(inflater);
		initSourceOfIncomeMultiItem(inflater);
		initOriginOfFundsItem(inflater);
		initIncomingFundsOriginItem(inflater);
		initDifferentWithdrawalsDestinationItem(inflater);
	}

	protected void initSourceOfIncomeMultiItem(LayoutInflater inflater) {
		// A second call would add a duplicate view to itemsContainer, so an existing layout ends
		// the method.
		if (sourceOfIncomeTiL != null) {
			return;
		}
		View view = inflater.inflate(R.layout.sign_up_source_of_income_multi_item, null);

		TextView textView = (TextView) view.findViewById(R.id.sign_up_source_of_income_title);
		textView.setText(Utils.fromHtml(getApp().getLocalizationService().getTextForKey("registration_source_of_income")));

		itemsContainer.addView(view);

		sourceOfIncomeTiL = (TextInputLayout) view.findViewById(R.id.sign_up_source_of_income_til);
		// The field fails validation while it holds no text; its error message uses the
		// sign_up_main_source string.
		FieldValueValidator[] fieldValidators = { new EmptyValueValidator(errorProvider, getContext().getString(R.string.sign_up_main_source)) };
		View.OnClickListener sourceListener = v -> {
			// The list is read from the model at click time, and the same list object is stored
			// back by the completion callback below.
			List incomeSourceList = getDataHolder().getRegistrationModel().getIncomeSourceList();
			MarketsTextFieldUtils.showMultiselectDialog(getContext(), R.string.sign_up_main_source, incomeSourceList,
					IncomeSources.INCOME_SOURCES_LIST_CFD_KEYWAY,
					IncomeSources.INCOME_SOURCES_CFD_KEYWAY, false, new MarketsTextFieldUtils.MultiSelectStringPopupCallBack<String>() {
						@Override
						public String getTitle(String item) {
							return getApp().getLocalizationService().getTextForKey(item);
						}

						@Override
						public int getTitleId(Object item) {
							return 0;
						}
					}, () -> {
						// the dialog edits the list in place; store it back once selection is done
						getDataHolder().getRegistrationModel().setIncomeSourceList(incomeSourceList);
						onSourceOfIncomeListChanged();
						getDataHolder().getRegistrationModel().sync();
					});
		};
		sourceOfIncomeTiL.getEditText().setOnClickListener(sourceListener);

		addTextInputLayoutValidator(sourceOfIncomeTiL, fieldValidators);
	}

	protected void onAccountTurnoverChanged() {
		onAccountTurnoverChanged(false);
	}

	protected void onEstimatedGrossIncomeChanged() {
		onEstimatedGrossIncomeChanged(false);
	}

	protected void onNetWorthChanged() {
		onNetWorthChanged(false);
	}

	protected void onSourceOfIncomeChanged() {
		onSourceOfIncomeChanged(false);
	}

	/**
	 * Refreshes the details field first, then shows the summary text, and finally re-runs
	 * validation so the empty-value error reflects the new text.
	 */
	protected void onSourceOfIncomeListChanged() {
		onSourceOfIncomeChanged();

		if (sourceOfIncomeTiL != null) {
			setTextInputLayoutValue(sourceOfIncomeTiL,
					getSourceOfIncomeListTitle(getDataHolder().getRegistrationModel().getIncomeSourceList()));
		}
		// Unlike the spinners, this validator is keyed by the layout object itself rather than by
		// a view id.
		FieldValueContainer validator = validatorMap.get(sourceOfIncomeTiL);
		if (validator != null) {
			validator.clearError();
			validator.validate();
		}
	}

	@Override
	protected void setDataFromTO() {
		RegistrationModel model = getDataHolder().getRegistrationModel();
		// Passing true forces each details field to be created or removed to match the stored
		// model, whatever the change flags say.
		onEstimatedGrossIncomeChanged(true);
		onNetDisposableIncomeChanged(true);
		onNetWorthChanged(true);
		onAccountTurnoverChanged(true);
		onSourceOfFundsChanged();
		onOriginOfFoundsChanged();

		// Source of income details are only refreshed when the model marks the income source as
		// visible.
		if (model.isIncomeSourceVisible()) {
			onSourceOfIncomeChanged(true);
		}

		if (differentWithdrawalsDestinationRadioGroup != null) {
			onHaveDifferentWithdrawalsDestinationChanged(true);
		}

		selectSpinnerItem(estimatedGrossIncomeSpinner, model.getGrossIncome());

		// Details views are null-checked because each exists only while its details item is shown.
		if (estimatedGrossIncomeDetailsView != null) {
			estimatedGrossIncomeDetailsView.setText(model.getGrossIncomeDetails());
		}
		selectSpinnerItem(netDisposableIncomeSpinner, model.getNetDisposableIncome());

		if (netDisposableIncomeDetailsView != null) {
			netDisposableIncomeDetailsView.setText(model.getNetDisposableIncomeDetails());
		}
		selectSpinnerItem(netWorthSpinner, model.getNetWorth());

		if (netWorthDetailsView != null) {
			netWorthDetailsView.setText(model.getNetWorthDetails());
		}
		selectSpinnerItem(accountTurnoverSpinner, model.getTradingTurnover());

		if (accountTurnoverDetailsView != null) {
			accountTurnoverDetailsView.setText(model.getTradingTurnoverDetails());
		}
		selectSpinnerItem(sourceOfFundsSpinner, model.getSourceOfFunds());

		// An empty summary leaves the field's current text untouched rather than clearing it.
		if (sourceOfIncomeTiL != null && !TextUtils.isEmpty(
				getSourceOfIncomeListTitle(model.getIncomeSourceList()))) {
			setTextInputLayoutValue(sourceOfIncomeTiL,
					getSourceOfIncomeListTitle(model.getIncomeSourceList()));
		}
		if (sourceOfIncomeDetailsView != null) {
			setEditTextFieldValue(sourceOfIncomeDetailsView, model.getIncomeSourceDetails());
		}
		if (sourceOfFundsDetailsView != null) {
			setEditTextFieldValue(sourceOfFundsDetailsView, model.getSourceOfFundsDetails());
		}

		if (incomingFundsOriginView != null) {
			setEditTextFieldValue(incomingFundsOriginView, model.getIncomingFundsOrigin());
		}

		Map<MarketsCountryEnum, CountryRecord> countriesMap = Countries.COUNTRIES;
		// Falls back to the account country when the stored origin country has no entry in
		// Countries.COUNTRIES; e.g. if that lookup returns null, the spinner shows
		// model.getCountry().
		MarketsCountryEnum originCountry = countriesMap.get(model.getIncomingFundsOriginCountry()) != null ?
				model.getIncomingFundsOriginCountry() : model.getCountry();
		selectSpinnerItem(incomingFundsOriginCountrySpinner, originCountry);

		// BooleanTO.EMPTY means no answer is stored, so neither radio button is checked.
		if (differentWithdrawalsDestinationRadioGroup != null &&
				model.getDifferentWithdrawalsDestinationFlag() != BooleanTO.EMPTY) {
			if (model.getDifferentWithdrawalsDestinationFlag().getValue()) {
				differentWithdrawalsDestinationYes.setChecked(true);
			} else {
				differentWithdrawalsDestinationNo.setChecked(true);
			}
		}

		if (differentWithdrawalsDestinationView != null) {
			differentWithdrawalsDestinationView.setText(model.getDifferentWithdrawalsDestinationName());
			// The withdrawals destination country uses the same fallback to the account country as
			// the incoming funds origin.
			final MarketsCountryEnum differentWithdrawalsOriginCountry = countriesMap.get(model.getDifferentWithdrawalsDestinationCountry()) != null ?
					model.getDifferentWithdrawalsDestinationCountry() : model.getCountry();
			selectSpinnerItem(differentWithdrawalsDestinationCountrySpinner, differentWithdrawalsOriginCountry);
		}
		// Syncs once after all fields have been filled from the model.
		model.sync();
	}

	/**
	 * Only acts when the model reports that the details visibility changed or when forced; e.g. a
	 * new selection that keeps the details hidden leaves the layout unchanged.
	 */
	protected void onAccountTurnoverChanged(boolean isFromSetDataFromTO) {
		RegistrationModel model = getDataHolder().getRegistrationModel();
		if (model.accountTurnoverDetailsVisibilityChanged() || isFromSetDataFromTO) {
			if (model.isAccountTurnoverDetailsVisible()) {
				initAccountTurnoverDetailsItem();
			} else {
				terminateAccountTurnoverDetailsItem();
			}
		}
	}

	/**
	 * Same rule for gross income details: rebuild or remove only on a visibility change or a
	 * forced refresh.
	 */
	protected void onEstimatedGrossIncomeChanged(boolean isFromSetDataFromTO) {
		RegistrationModel model = getDataHolder().getRegistrationModel();
		if (model.grossIncomeDetailsVisibilityChanged() || isFromSetDataFromTO) {
			if (model.isGrossIncomeDetailsVisible()) {
				initEstimatedGrossIncomeDetailsItem();
			} else {
				terminateEstimatedGrossIncomeDetailsItem();
			}
		}
	}

	/**
	 * Same rule for net worth details.
	 */
	protected void onNetWorthChanged(boolean isFromSetDataFromTO) {
		RegistrationModel model = getDataHolder().getRegistrationModel();
		if (model.netWorthDetailsVisibilityChanged() || isFromSetDataFromTO) {
			if (model.isNetWorthDetailsVisible()) {
				initNetWorthDetailsItem();
			} else {
				terminateNetWorthDetailsItem();
			}
		}
	}

	/**
	 * Same rule for source of income details, which onSourceOfIncomeListChanged triggers after
	 * each multi-select.
	 */
	protected void onSourceOfIncomeChanged(boolean isFromSetDataFromTO) {
		RegistrationModel model = getDataHolder().getRegistrationModel();
		if (model.sourceOfIncomeDetailsVisibilityChanged() || isFromSetDataFromTO) {
			if (model.isSourceOfIncomeDetailsVisible()) {
				initSourceOfIncomeDetailsItem();
			} else {
				terminateSourceOfIncomeDetailsView();
			}
		}
	}
}
