/*
 * Holds the state of a multi-step sign-up form: the transfer object with the entered values, the
 * current step, a registration model built on that object, and per-step sets of field validators.
 * Values are written to and read from an Android Bundle under fixed keys, with enums stored as
 * ordinals, so the form can be rebuilt after the activity is recreated. setSignUpTO installs each
 * transfer object: it stamps device and AppsFlyer ids, sets FULL mode, resets the step to 0 and
 * rebuilds the model. validate checks only the validators registered for the current step and
 * reports the first failing one so the screen can scroll to it.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.controller;

import android.os.Bundle;
import android.util.SparseArray;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEducationFieldEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsGrossIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsIncomeSourceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLanguageEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLevelOfEducationEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNatureOfTransactionsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetWorthEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsReasonForRegistrationEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSecurityQuestionEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsVipLevelEnum;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;

import model.SignUpRegistrationModel;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MarketsSignUpDataHolder extends DataHolder {
	/**
	 * Key used to query AppsFlyerProperties for the app user id in setSignUpTO.
	 */
	public static final String APPSFLYER_APP_USER_ID = "AppUserId";
	/**
	 * Change tag passed to dataChanged when validate finds its first failing container.
	 */
	public static final String SCROLL = "SCROLL";

	/**
	 * Bundle keys shared by saveSignUpTO and restoreSignUpTO; a value must be read back under the
	 * same key it was saved with.
	 */
	private static final String SIGN_UP_TO_ITEM_FIRST_NAME = ".firstname";
	private static final String SIGN_UP_TO_ITEM_LAST_NAME = ".lastname";
	private static final String SIGN_UP_TO_ITEM_EMAIL = ".email";
	private static final String SIGN_UP_TO_ITEM_PASSWORD = ".password";
	private static final String SIGN_UP_TO_ITEM_PHONE = ".phone";
	private static final String SIGN_UP_TO_ITEM_DATE_OF_ADDRESS = ".address";
	private static final String SIGN_UP_TO_ITEM_DATE_OF_CITY = ".city";
	private static final String SIGN_UP_TO_ITEM_DATE_OF_ZIP_CODE = ".zip_code";
	private static final String SIGN_UP_TO_ITEM_SECURITY_ANSWER = ".sec_answer";
	private static final String SIGN_UP_TO_ITEM_DAY_OF_BIRTH = ".day_of_birth";
	private static final String SIGN_UP_TO_ITEM_MONTH_OF_BIRTH = ".month_of_birth";
	private static final String SIGN_UP_TO_ITEM_YEAR_OF_BIRTH = ".year_of_birth";
	private static final String SIGN_UP_TO_ITEM_COUNTRY_CODE = ".country_code";
	private static final String SIGN_UP_TO_ITEM_COUNTRY = ".country";
	private static final String SIGN_UP_TO_ITEM_LANGUAGE = ".language";
	private static final String SIGN_UP_TO_ITEM_CURRENCY = ".currency";
	private static final String SIGN_UP_TO_ITEM_FX_EXPERIENCE = ".fx_trading_experience";
	private static final String SIGN_UP_TO_ITEM_CFD_EXPERIENCE = ".cfd_trading_experience";
	private static final String SIGN_UP_TO_ITEM_FX_FREQUENCY = ".fx_trading_frequency";
	private static final String SIGN_UP_TO_ITEM_CFD_FREQUENCY = ".cfd_trading_frequency";
	private static final String SIGN_UP_TO_ITEM_VIP_LEVEL = ".vip_level";
	private static final String SIGN_UP_TO_ITEM_TYPES_OF_SERVICE = ".types_of_service";
	private static final String SIGN_UP_TO_ITEM_GROSS_INCOME = ".gross_income";
	private static final String SIGN_UP_TO_ITEM_INCOME_SOURCE = ".main_source";
	private static final String SIGN_UP_TO_ITEM_NET_WORTH = ".net_worth";
	private static final String SIGN_UP_TO_ITEM_SECURITY_QUESTION = ".sec_question";
	private static final String SIGN_UP_TO_ITEM_FIELD_OF_EDUCATION = ".field_of_education";
	private static final String SIGN_UP_TO_ITEM_LEVEL_OF_EDUCATION = ".level_of_education";
	private static final String SIGN_UP_TO_ITEM_PURPOSE_AND_REASON = ".purpose_and_reason";
	private static final String SIGN_UP_TO_ITEM_ORIGIN_OF_FUNDS = ".origin_of_funds";
	private static final String SIGN_UP_TO_ITEM_NATURE_OF_TRANSACTIONS = ".nature_of_transactions";

	/**
	 * Written by saveSignUpTO but not read back; on restore, setSignUpTO reads both ids from
	 * AppsFlyer again.
	 */
	private static final String SIGN_UP_TO_ITEM_APPS_FLYER_USER_ID = ".apps_flyer_user_id";
	private static final String SIGN_UP_TO_ITEM_APPS_FLYER_UID = ".apps_flyer_uid";


	/**
	 * Key for signUpStep, written in save and read in restore after setSignUpTO has reset the
	 * step.
	 */
	private static final String SIGN_UP_TO_STEP = ".step";
	private static final String SIGN_UP_TO_NEED_RESTORE = ".need_restore";


	/**
	 * Validators grouped by step number; validate reads the entry whose key equals signUpStep.
	 */
	protected SparseArray<Set<FieldValueContainer>> validationContainers = new SparseArray<Set<FieldValueContainer>>();
	
	/**
	 * Rebuilt from signUpTO whenever setSignUpTO or clear runs.
	 */
	protected SignUpRegistrationModel model;
	
	private Map<Integer, String> defaultMap	= new HashMap<Integer, String>();

	protected MarketsSignUpTO signUpTO;
	/**
	 * Set to 0 by setSignUpTO and overwritten from the Bundle by restore.
	 */
	protected int signUpStep;
	/**
	 * save does not store it and restore does not touch it.
	 */
	private boolean policyAccepted;

	/**
	 * First failing BaseFieldValueContainer from the last validate call, or null if none failed.
	 */
	private BaseFieldValueContainer firstErrorContainer;

	public MarketsSignUpDataHolder(DXMarketApplication app) {
		super(app);
		// setSignUpTO assigns the field again and fills in the ids, mode, step and model for the
		// new object.
		signUpTO= new MarketsSignUpTO();
		setSignUpTO(signUpTO);
	}

	@Override
	protected MarketsApplication getApp() {
		// Narrows the type so setSignUpTO can call getDeviceUUID; the cast throws
		// ClassCastException if the app is not a MarketsApplication.
		return (MarketsApplication) super.getApp();
	}

	/**
	 * Rebuilds a transfer object from the keys written by saveSignUpTO. A missing int key reads as
	 * 0, so the date of birth is set only when a positive day was stored. Each enum field is
	 * looked up from its stored ordinal through that enum's valueOf(int).
	 */
	private MarketsSignUpTO restoreSignUpTO(Bundle savedInstanceState) {
		MarketsSignUpTO to = new MarketsSignUpTO();
		to.setFirstName(savedInstanceState.getString(SIGN_UP_TO_ITEM_FIRST_NAME));
		to.setLastName(savedInstanceState.getString(SIGN_UP_TO_ITEM_LAST_NAME));
		to.setEmail(savedInstanceState.getString(SIGN_UP_TO_ITEM_EMAIL));
		to.setPassword(savedInstanceState.getString(SIGN_UP_TO_ITEM_PASSWORD));
		to.setPhone(savedInstanceState.getString(SIGN_UP_TO_ITEM_PHONE));
		to.setAddress(savedInstanceState.getString(SIGN_UP_TO_ITEM_DATE_OF_ADDRESS));
		to.setCity(savedInstanceState.getString(SIGN_UP_TO_ITEM_DATE_OF_CITY));
		to.setZipCode(savedInstanceState.getString(SIGN_UP_TO_ITEM_DATE_OF_ZIP_CODE));
		to.setSecurityAnswer(savedInstanceState.getString(SIGN_UP_TO_ITEM_SECURITY_ANSWER));
		to.setCountryCode(savedInstanceState.getInt(SIGN_UP_TO_ITEM_COUNTRY_CODE));
		int day = savedInstanceState.getInt(SIGN_UP_TO_ITEM_DAY_OF_BIRTH);
		if (day > 0) {
			to.setDateOfBirth(
					day,
					savedInstanceState.getInt(SIGN_UP_TO_ITEM_MONTH_OF_BIRTH),
					savedInstanceState.getInt(SIGN_UP_TO_ITEM_YEAR_OF_BIRTH)
			);
		}
		// A stored ordinal maps back to whichever constant holds that position at restore time, so
		// reordering an enum's constants between save and restore changes the restored value.
		to.setCountry(MarketsCountryEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_COUNTRY)));
		to.setLanguage(MarketsLanguageEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_LANGUAGE)));
		to.setCurrency(MarketsCurrencyEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_CURRENCY)));
		to.setForexTradingExperience(MarketsTradingExperienceEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_FX_EXPERIENCE)));
		to.setCfdTradingExperience(MarketsTradingExperienceEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_CFD_EXPERIENCE)));
		to.setForexTradingFrequency(MarketsTradingFrequencyEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_FX_FREQUENCY)));
		to.setCfdTradingFrequency(MarketsTradingFrequencyEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_CFD_FREQUENCY)));
		to.setVipLevel(MarketsVipLevelEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_VIP_LEVEL)));
		to.setGrossIncome(MarketsGrossIncomeEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_GROSS_INCOME)));
		to.setIncomeSource(MarketsIncomeSourceEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_INCOME_SOURCE)));
		to.setNetWorth(MarketsNetWorthEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_NET_WORTH)));
		to.setSecurityQuestion(MarketsSecurityQuestionEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_SECURITY_QUESTION)));
		to.setEducationField(MarketsEducationFieldEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_FIELD_OF_EDUCATION)));
		to.setLevelOfEducation(MarketsLevelOfEducationEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_LEVEL_OF_EDUCATION)));
		to.setReasonForRegistration(MarketsReasonForRegistrationEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_PURPOSE_AND_REASON)));
		to.setNatureOfTransactions(MarketsNatureOfTransactionsEnum.valueOf(savedInstanceState.getInt(SIGN_UP_TO_ITEM_NATURE_OF_TRANSACTIONS)));
		return to;
	}

	public RegistrationModel getRegistrationModel(){
		return model;
	}

	@Override
	public void restore(Bundle savedInstanceState) {
		super.restore(savedInstanceState);
		setSignUpTO(restoreSignUpTO(savedInstanceState));
		this.signUpStep = savedInstanceState.getInt(SIGN_UP_TO_STEP);
	}

	/**
	 * Static, so a transfer object can be written into any Bundle. Each enum getter must return
	 * non-null, because ordinal() is called on the result. The device id and mode are not stored.
	 */
	public static void saveSignUpTO(Bundle saveOut, MarketsSignUpTO to) {
		saveOut.putString(SIGN_UP_TO_ITEM_APPS_FLYER_USER_ID, to.getAppsFlyerUserId());
		saveOut.putString(SIGN_UP_TO_ITEM_APPS_FLYER_UID, to.getAppsFlyerUID());


		saveOut.putString(SIGN_UP_TO_ITEM_FIRST_NAME, to.getFirstName());
		saveOut.putString(SIGN_UP_TO_ITEM_LAST_NAME, to.getLastName());
		saveOut.putString(SIGN_UP_TO_ITEM_EMAIL, to.getEmail());
		saveOut.putString(SIGN_UP_TO_ITEM_PASSWORD, to.getPassword());
		saveOut.putString(SIGN_UP_TO_ITEM_PHONE, to.getPhone());
		saveOut.putString(SIGN_UP_TO_ITEM_DATE_OF_ADDRESS, to.getAddress());
		saveOut.putString(SIGN_UP_TO_ITEM_DATE_OF_CITY, to.getCity());
		saveOut.putString(SIGN_UP_TO_ITEM_DATE_OF_ZIP_CODE, to.getZipCode());
		saveOut.putString(SIGN_UP_TO_ITEM_SECURITY_ANSWER, to.getSecurityAnswer());
		saveOut.putInt(SIGN_UP_TO_ITEM_DAY_OF_BIRTH, to.getDayOfBirth());
		saveOut.putInt(SIGN_UP_TO_ITEM_MONTH_OF_BIRTH, to.getMonthOfBirth());
		saveOut.putInt(SIGN_UP_TO_ITEM_YEAR_OF_BIRTH, to.getYearOfBirth());
		saveOut.putInt(SIGN_UP_TO_ITEM_COUNTRY_CODE, to.getCountryCode());
		saveOut.putInt(SIGN_UP_TO_ITEM_COUNTRY, to.getCountry().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_VIP_LEVEL, to.getVipLevel().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_LANGUAGE, to.getLanguage().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_CURRENCY, to.getCurrency().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_FX_EXPERIENCE, to.getForexTradingExperience().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_CFD_EXPERIENCE, to.getCfdTradingExperience().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_FX_FREQUENCY, to.getForexTradingFrequency().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_CFD_FREQUENCY, to.getCfdTradingFrequency().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_GROSS_INCOME, to.getGrossIncome().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_INCOME_SOURCE, to.getIncomeSource().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_NET_WORTH, to.getNetWorth().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_SECURITY_QUESTION, to.getSecurityQuestion().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_FIELD_OF_EDUCATION, to.getFieldOfEducation().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_LEVEL_OF_EDUCATION, to.getLevelOfEducation().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_PURPOSE_AND_REASON, to.getReasonForRegistration().ordinal());
		saveOut.putInt(SIGN_UP_TO_ITEM_NATURE_OF_TRANSACTIONS, to.getNatureOfTransactions().ordinal());
	}

	@Override
	public Bundle save() {
		// The sign-up values and the step are added to the Bundle the parent produced.
		Bundle saveOut = super.save();
		saveSignUpTO(saveOut, signUpTO);
		saveOut.putInt(SIGN_UP_TO_STEP, this.signUpStep);
		return saveOut;
	}

	public int getSignUpStep() {
		return signUpStep;
	}

	public MarketsSignUpTO getSignUpTO() {
		return signUpTO;
	}

	public boolean isPolicyAccepted() {
		return policyAccepted;
	}

	public void setPolicyAccepted(boolean policyAccepted) {
		this.policyAccepted = policyAccepted;
	}

	/**
	 * The passed object is changed in place, so the caller's reference also sees the ids, device
	 * id and FULL mode. Null AppsFlyer ids are stored as "-1".
	 */
	public void setSignUpTO(MarketsSignUpTO signUpTO) {
		this.signUpTO = signUpTO;
		String appsFlyerUserId = AppsFlyerProperties.getInstance().getString(APPSFLYER_APP_USER_ID);
		String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(getApp());
		this.signUpTO.setAppsFlyerUserId(appsFlyerUserId!=null ? appsFlyerUserId : "-1");
		this.signUpTO.setAppsFlyerUID(appsFlyerUID!=null ? appsFlyerUID : "-1");
		this.signUpTO.setDeviceId(getApp().getDeviceUUID());
		this.signUpTO.setMode(MarketsSignUpModeEnum.FULL);

		// Each new transfer object starts the form from step 0.
		this.signUpStep = 0;

		// The model is rebuilt so it is made from the new object, not the previous one.
		this.model = new SignUpRegistrationModel(this.signUpTO);
	}

	@Override
	public void clear() {
		// Drops the validators for every step and rebuilds the model on the current signUpTO;
		// signUpStep and the entered values are kept.
		this.validationContainers.clear();
		this.model = new SignUpRegistrationModel(this.signUpTO);
	}

	/**
	 * A LinkedHashSet keeps a step's validators in insertion order, which decides which failing
	 * one validate reports first. An equal container added twice keeps one entry. The put is
	 * needed when the set is new and only repeats the mapping otherwise.
	 */
	public void addValidationListener(int key, FieldValueContainer validationListener) {
		Set<FieldValueContainer> validationContainers = this.validationContainers.get(key);
		if (validationContainers == null) {
			validationContainers = new LinkedHashSet<FieldValueContainer>();
		}
		validationContainers.add(validationListener);
		this.validationContainers.put(key, validationContainers);
	}

	/**
	 * Every validator of the current step runs even after one fails, because validate() is called
	 * before the &=. Example: A passes, B (a BaseFieldValueContainer) fails, C fails; the result
	 * is false, firstErrorContainer is B, and SCROLL is sent once. A step with no set returns true
	 * with firstErrorContainer null.
	 */
	public Boolean validate() {
		this.firstErrorContainer = null;
		Set<FieldValueContainer> validationContainers = this.validationContainers.get(this.signUpStep);
		boolean result = true;
		if (validationContainers != null) {
			for (FieldValueContainer validationContainer : validationContainers) {
				boolean validate = validationContainer.validate();
				result &= validate;
				// A failure from a container that is not a BaseFieldValueContainer counts against
				// the result but is never picked as the scroll target.
				if (!validate && this.firstErrorContainer == null && (validationContainer instanceof BaseFieldValueContainer)) {
					this.firstErrorContainer = (BaseFieldValueContainer) validationContainer;
					this.dataChanged(SCROLL);
				}
			}
		}
		return result;
	}

	public BaseFieldValueContainer getFirstErrorContainer() {
		return firstErrorContainer;
	}

}
