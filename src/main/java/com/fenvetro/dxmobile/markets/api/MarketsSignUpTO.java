/*
 * Holds one client's registration form as a DiffableObject that MarketsSignUpActionRequestTO
 * carries: personal data, financial profile and questionnaire answers. Fields start at defaults:
 * empty strings, zero ints, ListTO.EMPTY, chosen enum constants, or null for questions with no
 * default. Each setter calls checkReadOnly before writing, and every string and ListTO setter
 * replaces null. setReadOnly reaches each nested enum, BooleanTO and ListTO. cloneInternal relies
 * on copySelf, which shares nested objects. readSelf and writeSelf carry the fields in one fixed
 * order after the parent's data, and equals and hashCode use the same fields.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.dxmobile.markets.api.signup.LeveragedTradesInCFDEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEducationFieldEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEmploymentStatusEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsGrossIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsIncomeSourceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsIndustryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLanguageEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLevelOfEducationEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLeverageAverageLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNatureOfTransactionsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetDisposableIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetWorthEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsOriginOfFundsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsQualificationLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsReasonForRegistrationEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSecurityQuestionEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSourceOfFundsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeForexEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageForexEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingTurnoverEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingVolumeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaTrueAboutCFDEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaKnowledgeOfMarketsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaLeverageRisksEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaVolatilityMarketFluctuatesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaMarginCallEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaAvoidMarginStopEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaCfdStandForEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaPriceAppleDropsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaCfdOwnerAssetEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaMaxAmountLeverageEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsVipLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.OrderTypesEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz1AnswerEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz2AnswerEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeTinAbsenceReasonEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradingPurposesEnum;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * The registration form of a client, short or full, with the answers of the full registration's
 * questionnaire, as sent to the server; the server's copy also lists the countries allowed for
 * registration.
 */
public class MarketsSignUpTO extends DiffableObject {
    /**
     * Shared default that getEmptyInstance returns and that MarketsSignUpActionRequestTO uses as
     * its form's start value. Since other objects hold this same instance, code that fills in a
     * form works on its own instance built with new or cloned, not on EMPTY.
     */
    public static final MarketsSignUpTO EMPTY = new MarketsSignUpTO();

    static {
        // Runs right after EMPTY is built, since static members initialize in textual order, so
        // EMPTY is already marked by setReadOnly before any other code can reach it.
        EMPTY.setReadOnly();
    }

    /**
     * Starts in SHORT mode. signUpStep and registrationFinished are separate fields, and nothing
     * in this class changes one when another changes; setMode with another mode leaves signUpStep
     * at 0.
     */
    private MarketsSignUpModeEnum mode = MarketsSignUpModeEnum.SHORT;
    /**
     * Plain int with no range check in its setter; it is written with writeCompactInt and read
     * back with readCompactInt, not with the plain boolean or string calls.
     */
    private int signUpStep = 0;
    private boolean registrationFinished = false;
    /**
     * Starts false and is only changed by setRiskAccepted or readSelf; like the other primitive
     * booleans it is compared with == in equals.
     */
    private boolean riskAccepted = false;
    private String email = "";
    /**
     * Kept as a plain String like the other text fields. setPassword turns null into "",
     * writeString sends it with the rest of the form, and equals and hashCode include it, so two
     * forms that differ only by password are unequal.
     */
    private String password = "";
    private String firstName = "";
    private String lastName = "";
    private String phone = "";
    /**
     * An int kept apart from the country, citizenship and nationality enums below; no code here
     * derives one from another, so each is set on its own.
     */
    private int countryCode = 0;
    private String address = "";
    private String city = "";
    private String zipCode = "";
    /**
     * Day, month and year live in three ints that start at 0; they can be set one at a time
     * through their own setters or together through setDateOfBirth at the end of the class.
     */
    private int dayOfBirth = 0;
    private int monthOfBirth = 0;
    private int yearOfBirth = 0;
    /**
     * The four country fields start at UNKNOWN, and their setters store whatever they get, null
     * included; setReadOnly skips a null one.
     */
    private MarketsCountryEnum country = MarketsCountryEnum.UNKNOWN;
    private MarketsCountryEnum citizenship = MarketsCountryEnum.UNKNOWN;
    private MarketsCountryEnum placeOfBirth = MarketsCountryEnum.UNKNOWN;
    private MarketsCountryEnum nationality = MarketsCountryEnum.UNKNOWN;
    /**
     * language and currency start at ENGLISH and USD, so a form that never sets them still sends
     * those values and matches a fresh form on them in equals.
     */
    private MarketsLanguageEnum language = MarketsLanguageEnum.ENGLISH;
    private MarketsCurrencyEnum currency = MarketsCurrencyEnum.USD;
    /**
     * The forex and CFD experience and frequency fields share two enum types, and all four start
     * at NONE.
     */
    private MarketsTradingExperienceEnum forexTradingExperience = MarketsTradingExperienceEnum.NONE;
    private MarketsTradingExperienceEnum cfdTradingExperience = MarketsTradingExperienceEnum.NONE;
    private MarketsTradingFrequencyEnum forexTradingFrequency = MarketsTradingFrequencyEnum.NONE;
    private MarketsTradingFrequencyEnum cfdTradingFrequency = MarketsTradingFrequencyEnum.NONE;
    private MarketsVipLevelEnum vipLevel = MarketsVipLevelEnum.UNDEFINED;
    /**
     * Unlike the questionnaire fields further down, grossIncome, incomeSource and netWorth start
     * at a chosen constant rather than null, so a fresh form already holds answers for them; each
     * has a matching details string that starts empty.
     */
    private MarketsGrossIncomeEnum grossIncome = MarketsGrossIncomeEnum.LESS_THAN_25000;
    private String grossIncomeDetails = "";
    private MarketsIncomeSourceEnum incomeSource = MarketsIncomeSourceEnum.EMPLOYMENT;
    /**
     * Multi-choice companion to the single incomeSource above; both are kept and sent, and nothing
     * here keeps them consistent. setIncomeSources turns null into ListTO.EMPTY.
     */
    private ListTO incomeSources = ListTO.EMPTY;
    private String incomeSourceDetails = "";
    private MarketsNetWorthEnum netWorth = MarketsNetWorthEnum.LESS_THAN_25000;
    private String netWorthDetails = "";
    /**
     * Starts at null, like the other answers that have no default constant. setReadOnly tests each
     * nested field for null before calling it, which these null start values need to avoid a
     * NullPointerException. Objects.equals and Objects.hash accept them as they are.
     */
    private MarketsNetDisposableIncomeEnum netDisposableIncome = null;
    private String netDisposableIncomeDetails = "";
    private MarketsTradingTurnoverEnum tradingTurnover = null;
    private String tradingTurnoverDetails = "";
    private MarketsSourceOfFundsEnum sourceOfFunds = null;
    private String sourceOfFundsDetails = "";
    private MarketsOriginOfFundsEnum originOfFunds = null;
    /**
     * A free-text origin plus a country for it: the string setter replaces null with "", while the
     * country setter stores null as given.
     */
    private String incomingFundsOrigin = "";
    private MarketsCountryEnum incomingFundsOriginCountry = MarketsCountryEnum.UNKNOWN;
    /**
     * A BooleanTO object starting at BooleanTO.EMPTY rather than a primitive boolean; its setter
     * stores null as given, and it is written with writeCustomSerializable like the enums.
     */
    private BooleanTO differentWithdrawalsDestinationFlag = BooleanTO.EMPTY;
    private String differentWithdrawalsDestinationName = "";
    private MarketsCountryEnum differentWithdrawalsDestinationCountry = MarketsCountryEnum.UNKNOWN;
    private MarketsEmploymentStatusEnum employmentStatus = null;
    private String employmentStatusDetails = "";
    private MarketsIndustryEnum industry = null;
    private String industryDetails = "";
    private MarketsQualificationLevelEnum qualificationLevel = null;
    /**
     * Three separate fields cover politically exposed person data: this string, the BooleanTO flag
     * and the details string. They are set, compared and serialized independently, so setting the
     * flag does not touch the string.
     */
    private String politicallyExposedPerson = "";
    private BooleanTO politicallyExposedPersonFlag = BooleanTO.EMPTY;
    private String politicallyExposedPersonDetails = "";
    /**
     * tinNumber and tinAbsenceReason are independent: setting a number does not reset the reason,
     * which starts at UNKNOWN.
     */
    private String tinNumber = "";
    private TradeTinAbsenceReasonEnum tinAbsenceReason = TradeTinAbsenceReasonEnum.UNKNOWN;
    private BooleanTO taxableInUS = BooleanTO.EMPTY;
    private MarketsTotalTransactionsVolumeForexEnum forexVolume2Years = null;
    private String forexVolume2YearsDetails = "";
    private MarketsTotalTransactionsVolumeCommoditiesEnum commoditiesVolume2Years = null;
    private String commoditiesVolume2YearsDetails = "";
    private MarketsTradeAmountBelowLeverageForexEnum forexWithLeverage = null;
    private MarketsTradeAmountBelowLeverageCommoditiesEnum commoditiesWithLeverage = null;
    private MarketsLeverageAverageLevelEnum leverageAverageLevel = null;
    private LeveragedTradesInCFDEnum leveragedTradesInCFD = null;
    private MarketsPast2YearsExperienceEnum past2YearsHave = null;
    private OrderTypesEnum orderType = null;
    private TradeQuiz1AnswerEnum tradeQuiz1Answer = null;
    private TradeQuiz2AnswerEnum tradeQuiz2Answer = null;
    private TradingPurposesEnum tradingPurpose = null;
    /**
     * Two primitive booleans that start false, sent with writeBoolean and compared with == in
     * equals.
     */
    private boolean haveFinancialExperience = false;
    private boolean electronicVerificationEnabled = false;
    /**
     * Starts at MOTHERS_MAIDEN_NAME while securityAnswer starts empty, so a fresh form names a
     * question but holds no answer.
     */
    private MarketsSecurityQuestionEnum securityQuestion = MarketsSecurityQuestionEnum.MOTHERS_MAIDEN_NAME;
    private String securityAnswer = "";
    /**
     * educationField starts at OTHER; getFieldOfEducation at the end of the class returns this
     * same field.
     */
    private MarketsEducationFieldEnum educationField = MarketsEducationFieldEnum.OTHER;
    private MarketsLevelOfEducationEnum levelOfEducation = MarketsLevelOfEducationEnum.NO_EDUCATION;
    private MarketsReasonForRegistrationEnum reasonForRegistration = MarketsReasonForRegistrationEnum.OTHER;
    private MarketsNatureOfTransactionsEnum natureOfTransactions = MarketsNatureOfTransactionsEnum.OTHER;
    private String promotionCode = "";
    /**
     * Starts at BooleanTO.EMPTY; setMarketingAllowed stores null as given, unlike the string
     * setters.
     */
    private BooleanTO marketingAllowed = BooleanTO.EMPTY;
    private MarketsTradingVolumeEnum cfdTradingVolume = MarketsTradingVolumeEnum.NONE;
    private ListTO familiarServices = ListTO.EMPTY;
    /**
     * The answers from trueAboutCFD to maxAmountLeverage all start at null until set, and
     * writeSelf and readSelf handle them in this declaration order, one writeCustomSerializable or
     * readCustomSerializable each.
     */
    private MarketsStaTrueAboutCFDEnum trueAboutCFD = null;
    private MarketsStaKnowledgeOfMarketsEnum knowledgeOfMarkets = null;
    private MarketsStaLeverageRisksEnum leverageRisks = null;
    private MarketsStaVolatilityMarketFluctuatesEnum volatilityMarketFluctuates = null;
    private MarketsStaMarginCallEnum marginCall = null;
    private MarketsStaAvoidMarginStopEnum avoidMarginStop = null;
    private MarketsStaCfdStandForEnum cfdStandFor = null;
    private MarketsStaPriceAppleDropsEnum priceAppleDrops = null;
    private MarketsStaCfdOwnerAssetEnum cfdOwnerAsset = null;
    private MarketsStaMaxAmountLeverageEnum maxAmountLeverage = null;
    private String company = "";
    private String partnerCompanyName = "";
    /**
     * Device and tracking identifiers, plain strings that start empty; their setters replace null
     * with "".
     */
    private String deviceId = "";
    private String appsFlyerUserId = "";
    private String appsFlyerUID = "";
    /**
     * Starts at ListTO.EMPTY; like the other ListTO fields, it is passed to setReadOnly when the
     * form is.
     */
    private ListTO allowedCountries = ListTO.EMPTY;

    public MarketsSignUpModeEnum getMode() {
        return mode;
    }

    public void setMode(MarketsSignUpModeEnum mode) {
        checkReadOnly();
        // The mode is stored as given, null included. checkReadOnly comes first in this setter and
        // in every other setter of the class, so it runs before any field is assigned.
        this.mode = mode;
    }

    public int getSignUpStep() {
        return signUpStep;
    }

    public void setSignUpStep(int signUpStep) {
        checkReadOnly();
        // No range check: 0, a negative or a large step are all stored as given.
        this.signUpStep = signUpStep;
    }

    public boolean isRegistrationFinished() {
        return registrationFinished;
    }

    public void setRegistrationFinished(boolean registrationFinished) {
        checkReadOnly();
        this.registrationFinished = registrationFinished;
    }

    public boolean isRiskAccepted() {
        return riskAccepted;
    }

    public void setRiskAccepted(boolean riskAccepted) {
        checkReadOnly();
        this.riskAccepted = riskAccepted;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        checkReadOnly();
        // Null becomes "", so the field is not null after this setter runs, until readSelf, which
        // skips this replacement, assigns it again.
        this.email = email == null ? "" : email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        checkReadOnly();
        this.password = password == null ? "" : password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        checkReadOnly();
        this.firstName = firstName == null ? "" : firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        checkReadOnly();
        this.lastName = lastName == null ? "" : lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        checkReadOnly();
        this.phone = phone == null ? "" : phone;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        checkReadOnly();
        // Stored without a check, so an explicit 0 cannot be told apart from the start value.
        this.countryCode = countryCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        checkReadOnly();
        this.address = address == null ? "" : address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        checkReadOnly();
        this.city = city == null ? "" : city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        checkReadOnly();
        this.zipCode = zipCode == null ? "" : zipCode;
    }

    public int getDayOfBirth() {
        return dayOfBirth;
    }

    public void setDayOfBirth(int dayOfBirth) {
        checkReadOnly();
        // Each part can be set alone: setting only the day keeps month and year at their previous
        // values.
        this.dayOfBirth = dayOfBirth;
    }

    public int getMonthOfBirth() {
        return monthOfBirth;
    }

    public void setMonthOfBirth(int monthOfBirth) {
        checkReadOnly();
        this.monthOfBirth = monthOfBirth;
    }

    public int getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(int yearOfBirth) {
        checkReadOnly();
        this.yearOfBirth = yearOfBirth;
    }

    public MarketsCountryEnum getCountry() {
        return country;
    }

    public void setCountry(MarketsCountryEnum country) {
        checkReadOnly();
        // Null is stored as given here, unlike the string setters; a null country is skipped by
        // setReadOnly and counts as equal to another null in equals.
        this.country = country;
    }

    public MarketsCountryEnum getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(MarketsCountryEnum citizenship) {
        checkReadOnly();
        this.citizenship = citizenship;
    }

    public MarketsCountryEnum getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(MarketsCountryEnum placeOfBirth) {
        checkReadOnly();
        this.placeOfBirth = placeOfBirth;
    }

    public MarketsCountryEnum getNationality() {
        return nationality;
    }

    public void setNationality(MarketsCountryEnum nationality) {
        checkReadOnly();
        this.nationality = nationality;
    }

    public MarketsLanguageEnum getLanguage() {
        return language;
    }

    public void setLanguage(MarketsLanguageEnum language) {
        checkReadOnly();
        this.language = language;
    }

    public MarketsCurrencyEnum getCurrency() {
        return currency;
    }

    public void setCurrency(MarketsCurrencyEnum currency) {
        checkReadOnly();
        this.currency = currency;
    }

    public MarketsTradingExperienceEnum getForexTradingExperience() {
        return forexTradingExperience;
    }

    public void setForexTradingExperience(MarketsTradingExperienceEnum forexTradingExperience) {
        checkReadOnly();
        this.forexTradingExperience = forexTradingExperience;
    }

    public MarketsTradingExperienceEnum getCfdTradingExperience() {
        return cfdTradingExperience;
    }

    public void setCfdTradingExperience(MarketsTradingExperienceEnum cfdTradingExperience) {
        checkReadOnly();
        this.cfdTradingExperience = cfdTradingExperience;
    }

    public MarketsTradingFrequencyEnum getForexTradingFrequency() {
        return forexTradingFrequency;
    }

    public void setForexTradingFrequency(MarketsTradingFrequencyEnum forexTradingFrequency) {
        checkReadOnly();
        this.forexTradingFrequency = forexTradingFrequency;
    }

    public MarketsTradingFrequencyEnum getCfdTradingFrequency() {
        return cfdTradingFrequency;
    }

    public void setCfdTradingFrequency(MarketsTradingFrequencyEnum cfdTradingFrequency) {
        checkReadOnly();
        this.cfdTradingFrequency = cfdTradingFrequency;
    }

    public MarketsVipLevelEnum getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(MarketsVipLevelEnum vipLevel) {
        checkReadOnly();
        this.vipLevel = vipLevel;
    }

    public MarketsGrossIncomeEnum getGrossIncome() {
        return grossIncome;
    }

    public void setGrossIncome(MarketsGrossIncomeEnum grossIncome) {
        checkReadOnly();
        this.grossIncome = grossIncome;
    }

    public String getGrossIncomeDetails() {
        return grossIncomeDetails;
    }

    public void setGrossIncomeDetails(String grossIncomeDetails) {
        checkReadOnly();
        this.grossIncomeDetails = grossIncomeDetails == null ? "" : grossIncomeDetails;
    }

    public MarketsIncomeSourceEnum getIncomeSource() {
        return incomeSource;
    }

    public void setIncomeSource(MarketsIncomeSourceEnum incomeSource) {
        checkReadOnly();
        this.incomeSource = incomeSource;
    }

    public ListTO getIncomeSources() {
        return incomeSources;
    }

    public void setIncomeSources(ListTO incomeSources) {
        checkReadOnly();
        // Null becomes ListTO.EMPTY; a non-null list is stored by reference, so this form and the
        // caller hold the same ListTO.
        this.incomeSources = incomeSources == null ? ListTO.EMPTY : incomeSources;
    }

    public String getIncomeSourceDetails() {
        return incomeSourceDetails;
    }

    public void setIncomeSourceDetails(String incomeSourceDetails) {
        checkReadOnly();
        this.incomeSourceDetails = incomeSourceDetails == null ? "" : incomeSourceDetails;
    }

    public MarketsNetWorthEnum getNetWorth() {
        return netWorth;
    }

    public void setNetWorth(MarketsNetWorthEnum netWorth) {
        checkReadOnly();
        this.netWorth = netWorth;
    }

    public String getNetWorthDetails() {
        return netWorthDetails;
    }

    public void setNetWorthDetails(String netWorthDetails) {
        checkReadOnly();
        this.netWorthDetails = netWorthDetails == null ? "" : netWorthDetails;
    }

    public MarketsNetDisposableIncomeEnum getNetDisposableIncome() {
        return netDisposableIncome;
    }

    public void setNetDisposableIncome(MarketsNetDisposableIncomeEnum netDisposableIncome) {
        checkReadOnly();
        // One of the questions that start at null; passing null puts it back in its start state.
        this.netDisposableIncome = netDisposableIncome;
    }

    public String getNetDisposableIncomeDetails() {
        return netDisposableIncomeDetails;
    }

    public void setNetDisposableIncomeDetails(String netDisposableIncomeDetails) {
        checkReadOnly();
        this.netDisposableIncomeDetails = netDisposableIncomeDetails == null ? "" : netDisposableIncomeDetails;
    }

    public MarketsTradingTurnoverEnum getTradingTurnover() {
        return tradingTurnover;
    }

    public void setTradingTurnover(MarketsTradingTurnoverEnum tradingTurnover) {
        checkReadOnly();
        this.tradingTurnover = tradingTurnover;
    }

    public String getTradingTurnoverDetails() {
        return tradingTurnoverDetails;
    }

    public void setTradingTurnoverDetails(String tradingTurnoverDetails) {
        checkReadOnly();
        this.tradingTurnoverDetails = tradingTurnoverDetails == null ? "" : tradingTurnoverDetails;
    }

    public MarketsSourceOfFundsEnum getSourceOfFunds() {
        return sourceOfFunds;
    }

    public void setSourceOfFunds(MarketsSourceOfFundsEnum sourceOfFunds) {
        checkReadOnly();
        this.sourceOfFunds = sourceOfFunds;
    }

    public String getSourceOfFundsDetails() {
        return sourceOfFundsDetails;
    }

    public void setSourceOfFundsDetails(String sourceOfFundsDetails) {
        checkReadOnly();
        this.sourceOfFundsDetails = sourceOfFundsDetails == null ? "" : sourceOfFundsDetails;
    }

    public MarketsOriginOfFundsEnum getOriginOfFunds() {
        return originOfFunds;
    }

    public void setOriginOfFunds(MarketsOriginOfFundsEnum originOfFunds) {
        checkReadOnly();
        this.originOfFunds = originOfFunds;
    }

    public String getIncomingFundsOrigin() {
        return incomingFundsOrigin;
    }

    public void setIncomingFundsOrigin(String incomingFundsOrigin) {
        checkReadOnly();
        this.incomingFundsOrigin = incomingFundsOrigin == null ? "" : incomingFundsOrigin;
    }

    public MarketsCountryEnum getIncomingFundsOriginCountry() {
        return incomingFundsOriginCountry;
    }

    public void setIncomingFundsOriginCountry(MarketsCountryEnum incomingFundsOriginCountry) {
        checkReadOnly();
        this.incomingFundsOriginCountry = incomingFundsOriginCountry;
    }

    public BooleanTO getDifferentWithdrawalsDestinationFlag() {
        return differentWithdrawalsDestinationFlag;
    }

    public void setDifferentWithdrawalsDestinationFlag(BooleanTO differentWithdrawalsDestinationFlag) {
        checkReadOnly();
        // Stores the given BooleanTO object itself, null included; there is no replacement with
        // BooleanTO.EMPTY here.
        this.differentWithdrawalsDestinationFlag = differentWithdrawalsDestinationFlag;
    }

    public String getDifferentWithdrawalsDestinationName() {
        return differentWithdrawalsDestinationName;
    }

    public void setDifferentWithdrawalsDestinationName(String differentWithdrawalsDestinationName) {
        checkReadOnly();
        this.differentWithdrawalsDestinationName = differentWithdrawalsDestinationName == null ? "" : differentWithdrawalsDestinationName;
    }

    public MarketsCountryEnum getDifferentWithdrawalsDestinationCountry() {
        return differentWithdrawalsDestinationCountry;
    }

    public void setDifferentWithdrawalsDestinationCountry(MarketsCountryEnum differentWithdrawalsDestinationCountry) {
        checkReadOnly();
        this.differentWithdrawalsDestinationCountry = differentWithdrawalsDestinationCountry;
    }

    public MarketsEmploymentStatusEnum getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(MarketsEmploymentStatusEnum employmentStatus) {
        checkReadOnly();
        this.employmentStatus = employmentStatus;
    }

    public String getEmploymentStatusDetails() {
        return employmentStatusDetails;
    }

    public void setEmploymentStatusDetails(String employmentStatusDetails) {
        checkReadOnly();
        this.employmentStatusDetails = employmentStatusDetails == null ? "" : employmentStatusDetails;
    }

    public MarketsIndustryEnum getIndustry() {
        return industry;
    }

    public void setIndustry(MarketsIndustryEnum industry) {
        checkReadOnly();
        this.industry = industry;
    }

    public String getIndustryDetails() {
        return industryDetails;
    }

    public void setIndustryDetails(String industryDetails) {
        checkReadOnly();
        this.industryDetails = industryDetails == null ? "" : industryDetails;
    }

    public MarketsQualificationLevelEnum getQualificationLevel() {
        return qualificationLevel;
    }

    public void setQualificationLevel(MarketsQualificationLevelEnum qualificationLevel) {
        checkReadOnly();
        this.qualificationLevel = qualificationLevel;
    }

    public String getPoliticallyExposedPerson() {
        return politicallyExposedPerson;
    }

    public void setPoliticallyExposedPerson(String politicallyExposedPerson) {
        checkReadOnly();
        this.politicallyExposedPerson = politicallyExposedPerson == null ? "" : politicallyExposedPerson;
    }

    public BooleanTO getPoliticallyExposedPersonFlag() {
        return politicallyExposedPersonFlag;
    }

    public void setPoliticallyExposedPersonFlag(BooleanTO politicallyExposedPersonFlag) {
        checkReadOnly();
        this.politicallyExposedPersonFlag = politicallyExposedPersonFlag;
    }

    public String getPoliticallyExposedPersonDetails() {
        return politicallyExposedPersonDetails;
    }

    public void setPoliticallyExposedPersonDetails(String politicallyExposedPersonDetails) {
        checkReadOnly();
        this.politicallyExposedPersonDetails = politicallyExposedPersonDetails == null ? "" : politicallyExposedPersonDetails;
    }

    public String getTinNumber() {
        return tinNumber;
    }

    public void setTinNumber(String tinNumber) {
        checkReadOnly();
        // Null becomes ""; nothing here links the number to tinAbsenceReason.
        this.tinNumber = tinNumber == null ? "" : tinNumber;
    }

    public TradeTinAbsenceReasonEnum getTinAbsenceReason() {
        return tinAbsenceReason;
    }

    public void setTinAbsenceReason(TradeTinAbsenceReasonEnum tinAbsenceReason) {
        checkReadOnly();
        this.tinAbsenceReason = tinAbsenceReason;
    }

    public BooleanTO getTaxableInUS() {
        return taxableInUS;
    }

    public void setTaxableInUS(BooleanTO taxableInUS) {
        checkReadOnly();
        this.taxableInUS = taxableInUS;
    }

    public MarketsTotalTransactionsVolumeForexEnum getForexVolume2Years() {
        return forexVolume2Years;
    }

    public void setForexVolume2Years(MarketsTotalTransactionsVolumeForexEnum forexVolume2Years) {
        checkReadOnly();
        this.forexVolume2Years = forexVolume2Years;
    }

    public String getForexVolume2YearsDetails() {
        return forexVolume2YearsDetails;
    }

    public void setForexVolume2YearsDetails(String forexVolume2YearsDetails) {
        checkReadOnly();
        this.forexVolume2YearsDetails = forexVolume2YearsDetails == null ? "" : forexVolume2YearsDetails;
    }

    public MarketsTotalTransactionsVolumeCommoditiesEnum getCommoditiesVolume2Years() {
        return commoditiesVolume2Years;
    }

    public void setCommoditiesVolume2Years(MarketsTotalTransactionsVolumeCommoditiesEnum commoditiesVolume2Years) {
        checkReadOnly();
        this.commoditiesVolume2Years = commoditiesVolume2Years;
    }

    public String getCommoditiesVolume2YearsDetails() {
        return commoditiesVolume2YearsDetails;
    }

    public void setCommoditiesVolume2YearsDetails(String commoditiesVolume2YearsDetails) {
        checkReadOnly();
        this.commoditiesVolume2YearsDetails = commoditiesVolume2YearsDetails == null ? "" : commoditiesVolume2YearsDetails;
    }

    public MarketsTradeAmountBelowLeverageForexEnum getForexWithLeverage() {
        return forexWithLeverage;
    }

    public void setForexWithLeverage(MarketsTradeAmountBelowLeverageForexEnum forexWithLeverage) {
        checkReadOnly();
        this.forexWithLeverage = forexWithLeverage;
    }

    public MarketsTradeAmountBelowLeverageCommoditiesEnum getCommoditiesWithLeverage() {
        return commoditiesWithLeverage;
    }

    public void setCommoditiesWithLeverage(MarketsTradeAmountBelowLeverageCommoditiesEnum commoditiesWithLeverage) {
        checkReadOnly();
        this.commoditiesWithLeverage = commoditiesWithLeverage;
    }

    public MarketsLeverageAverageLevelEnum getLeverageAverageLevel() {
        return leverageAverageLevel;
    }

    public void setLeverageAverageLevel(MarketsLeverageAverageLevelEnum leverageAverageLevel) {
        checkReadOnly();
        this.leverageAverageLevel = leverageAverageLevel;
    }

    public LeveragedTradesInCFDEnum getLeveragedTradesInCFD() {
        return leveragedTradesInCFD;
    }

    public void setLeveragedTradesInCFD(LeveragedTradesInCFDEnum leveragedTradesInCFD) {
        checkReadOnly();
        this.leveragedTradesInCFD = leveragedTradesInCFD;
    }

    public MarketsPast2YearsExperienceEnum getPast2YearsHave() {
        return past2YearsHave;
    }

    public void setPast2YearsHave(MarketsPast2YearsExperienceEnum past2YearsHave) {
        checkReadOnly();
        this.past2YearsHave = past2YearsHave;
    }

    public OrderTypesEnum getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderTypesEnum orderType) {
        checkReadOnly();
        this.orderType = orderType;
    }

    public TradeQuiz1AnswerEnum getTradeQuiz1Answer() {
        return tradeQuiz1Answer;
    }

    public void setTradeQuiz1Answer(TradeQuiz1AnswerEnum tradeQuiz1Answer) {
        checkReadOnly();
        this.tradeQuiz1Answer = tradeQuiz1Answer;
    }

    public TradeQuiz2AnswerEnum getTradeQuiz2Answer() {
        return tradeQuiz2Answer;
    }

    public void setTradeQuiz2Answer(TradeQuiz2AnswerEnum tradeQuiz2Answer) {
        checkReadOnly();
        this.tradeQuiz2Answer = tradeQuiz2Answer;
    }

    public TradingPurposesEnum getTradingPurpose() {
        return tradingPurpose;
    }

    public void setTradingPurpose(TradingPurposesEnum tradingPurpose) {
        checkReadOnly();
        this.tradingPurpose = tradingPurpose;
    }

    public boolean isHaveFinancialExperience() {
        return haveFinancialExperience;
    }

    public void setHaveFinancialExperience(boolean haveFinancialExperience) {
        checkReadOnly();
        this.haveFinancialExperience = haveFinancialExperience;
    }

    public boolean isElectronicVerificationEnabled() {
        return electronicVerificationEnabled;
    }

    public void setElectronicVerificationEnabled(boolean electronicVerificationEnabled) {
        checkReadOnly();
        this.electronicVerificationEnabled = electronicVerificationEnabled;
    }

    public MarketsSecurityQuestionEnum getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(MarketsSecurityQuestionEnum securityQuestion) {
        checkReadOnly();
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        checkReadOnly();
        this.securityAnswer = securityAnswer == null ? "" : securityAnswer;
    }

    public MarketsEducationFieldEnum getEducationField() {
        return educationField;
    }

    public void setEducationField(MarketsEducationFieldEnum educationField) {
        checkReadOnly();
        this.educationField = educationField;
    }

    public MarketsLevelOfEducationEnum getLevelOfEducation() {
        return levelOfEducation;
    }

    public void setLevelOfEducation(MarketsLevelOfEducationEnum levelOfEducation) {
        checkReadOnly();
        this.levelOfEducation = levelOfEducation;
    }

    public MarketsReasonForRegistrationEnum getReasonForRegistration() {
        return reasonForRegistration;
    }

    public void setReasonForRegistration(MarketsReasonForRegistrationEnum reasonForRegistration) {
        checkReadOnly();
        this.reasonForRegistration = reasonForRegistration;
    }

    public MarketsNatureOfTransactionsEnum getNatureOfTransactions() {
        return natureOfTransactions;
    }

    public void setNatureOfTransactions(MarketsNatureOfTransactionsEnum natureOfTransactions) {
        checkReadOnly();
        this.natureOfTransactions = natureOfTransactions;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        checkReadOnly();
        this.promotionCode = promotionCode == null ? "" : promotionCode;
    }

    public BooleanTO getMarketingAllowed() {
        return marketingAllowed;
    }

    public void setMarketingAllowed(BooleanTO marketingAllowed) {
        checkReadOnly();
        this.marketingAllowed = marketingAllowed;
    }

    public MarketsTradingVolumeEnum getCfdTradingVolume() {
        return cfdTradingVolume;
    }

    public void setCfdTradingVolume(MarketsTradingVolumeEnum cfdTradingVolume) {
        checkReadOnly();
        this.cfdTradingVolume = cfdTradingVolume;
    }

    public ListTO getFamiliarServices() {
        return familiarServices;
    }

    public void setFamiliarServices(ListTO familiarServices) {
        checkReadOnly();
        // The same null-to-ListTO.EMPTY rule as setIncomeSources; a list given here is shared, not
        // copied.
        this.familiarServices = familiarServices == null ? ListTO.EMPTY : familiarServices;
    }

    public MarketsStaTrueAboutCFDEnum getTrueAboutCFD() {
        return trueAboutCFD;
    }

    public void setTrueAboutCFD(MarketsStaTrueAboutCFDEnum trueAboutCFD) {
        checkReadOnly();
        this.trueAboutCFD = trueAboutCFD;
    }

    public MarketsStaKnowledgeOfMarketsEnum getKnowledgeOfMarkets() {
        return knowledgeOfMarkets;
    }

    public void setKnowledgeOfMarkets(MarketsStaKnowledgeOfMarketsEnum knowledgeOfMarkets) {
        checkReadOnly();
        this.knowledgeOfMarkets = knowledgeOfMarkets;
    }

    public MarketsStaLeverageRisksEnum getLeverageRisks() {
        return leverageRisks;
    }

    public void setLeverageRisks(MarketsStaLeverageRisksEnum leverageRisks) {
        checkReadOnly();
        this.leverageRisks = leverageRisks;
    }

    public MarketsStaVolatilityMarketFluctuatesEnum getVolatilityMarketFluctuates() {
        return volatilityMarketFluctuates;
    }

    public void setVolatilityMarketFluctuates(MarketsStaVolatilityMarketFluctuatesEnum volatilityMarketFluctuates) {
        checkReadOnly();
        this.volatilityMarketFluctuates = volatilityMarketFluctuates;
    }

    public MarketsStaMarginCallEnum getMarginCall() {
        return marginCall;
    }

    public void setMarginCall(MarketsStaMarginCallEnum marginCall) {
        checkReadOnly();
        this.marginCall = marginCall;
    }

    public MarketsStaAvoidMarginStopEnum getAvoidMarginStop() {
        return avoidMarginStop;
    }

    public void setAvoidMarginStop(MarketsStaAvoidMarginStopEnum avoidMarginStop) {
        checkReadOnly();
        this.avoidMarginStop = avoidMarginStop;
    }

    public MarketsStaCfdStandForEnum getCfdStandFor() {
        return cfdStandFor;
    }

    public void setCfdStandFor(MarketsStaCfdStandForEnum cfdStandFor) {
        checkReadOnly();
        this.cfdStandFor = cfdStandFor;
    }

    public MarketsStaPriceAppleDropsEnum getPriceAppleDrops() {
        return priceAppleDrops;
    }

    public void setPriceAppleDrops(MarketsStaPriceAppleDropsEnum priceAppleDrops) {
        checkReadOnly();
        this.priceAppleDrops = priceAppleDrops;
    }

    public MarketsStaCfdOwnerAssetEnum getCfdOwnerAsset() {
        return cfdOwnerAsset;
    }

    public void setCfdOwnerAsset(MarketsStaCfdOwnerAssetEnum cfdOwnerAsset) {
        checkReadOnly();
        this.cfdOwnerAsset = cfdOwnerAsset;
    }

    public MarketsStaMaxAmountLeverageEnum getMaxAmountLeverage() {
        return maxAmountLeverage;
    }

    public void setMaxAmountLeverage(MarketsStaMaxAmountLeverageEnum maxAmountLeverage) {
        checkReadOnly();
        this.maxAmountLeverage = maxAmountLeverage;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        checkReadOnly();
        this.company = company == null ? "" : company;
    }

    public String getPartnerCompanyName() {
        return partnerCompanyName;
    }

    public void setPartnerCompanyName(String partnerCompanyName) {
        checkReadOnly();
        // MarketsSignUpActionResponseTO has its own partnerCompanyName field; nothing in this code
        // copies between the two.
        this.partnerCompanyName = partnerCompanyName == null ? "" : partnerCompanyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        checkReadOnly();
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getAppsFlyerUserId() {
        return appsFlyerUserId;
    }

    public void setAppsFlyerUserId(String appsFlyerUserId) {
        checkReadOnly();
        this.appsFlyerUserId = appsFlyerUserId == null ? "" : appsFlyerUserId;
    }

    public String getAppsFlyerUID() {
        return appsFlyerUID;
    }

    public void setAppsFlyerUID(String appsFlyerUID) {
        checkReadOnly();
        this.appsFlyerUID = appsFlyerUID == null ? "" : appsFlyerUID;
    }

    public ListTO getAllowedCountries() {
        return allowedCountries;
    }

    public void setAllowedCountries(ListTO allowedCountries) {
        checkReadOnly();
        // The same null-to-ListTO.EMPTY rule as the other list setters; the given list is shared,
        // not copied.
        this.allowedCountries = allowedCountries == null ? ListTO.EMPTY : allowedCountries;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        // Returns the EMPTY constant, the same object MarketsSignUpActionRequestTO uses as the
        // start value of its form.
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // Builds a fresh instance with all start values, then overwrites them through copySelf, so
        // a field left out of copySelf would keep its start value in clones.
        MarketsSignUpTO clone = new MarketsSignUpTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MarketsSignUpTO to) {
        // The parent's fields are copied first, then each field of this class by plain assignment.
        super.copySelf(to);
        to.mode = mode;
        to.signUpStep = signUpStep;
        to.registrationFinished = registrationFinished;
        to.riskAccepted = riskAccepted;
        to.email = email;
        to.password = password;
        to.firstName = firstName;
        to.lastName = lastName;
        to.phone = phone;
        to.countryCode = countryCode;
        to.address = address;
        to.city = city;
        to.zipCode = zipCode;
        to.dayOfBirth = dayOfBirth;
        to.monthOfBirth = monthOfBirth;
        to.yearOfBirth = yearOfBirth;
        to.country = country;
        to.citizenship = citizenship;
        to.placeOfBirth = placeOfBirth;
        to.nationality = nationality;
        to.language = language;
        to.currency = currency;
        to.forexTradingExperience = forexTradingExperience;
        to.cfdTradingExperience = cfdTradingExperience;
        to.forexTradingFrequency = forexTradingFrequency;
        to.cfdTradingFrequency = cfdTradingFrequency;
        to.vipLevel = vipLevel;
        to.grossIncome = grossIncome;
        to.grossIncomeDetails = grossIncomeDetails;
        to.incomeSource = incomeSource;
        // The three ListTO fields and the BooleanTO fields are shared by reference with the clone,
        // so setReadOnly on one side also calls setReadOnly on objects the other side holds.
        to.incomeSources = incomeSources;
        to.incomeSourceDetails = incomeSourceDetails;
        to.netWorth = netWorth;
        to.netWorthDetails = netWorthDetails;
        to.netDisposableIncome = netDisposableIncome;
        to.netDisposableIncomeDetails = netDisposableIncomeDetails;
        to.tradingTurnover = tradingTurnover;
        to.tradingTurnoverDetails = tradingTurnoverDetails;
        to.sourceOfFunds = sourceOfFunds;
        to.sourceOfFundsDetails = sourceOfFundsDetails;
        to.originOfFunds = originOfFunds;
        to.incomingFundsOrigin = incomingFundsOrigin;
        to.incomingFundsOriginCountry = incomingFundsOriginCountry;
        to.differentWithdrawalsDestinationFlag = differentWithdrawalsDestinationFlag;
        to.differentWithdrawalsDestinationName = differentWithdrawalsDestinationName;
        to.differentWithdrawalsDestinationCountry = differentWithdrawalsDestinationCountry;
        to.employmentStatus = employmentStatus;
        to.employmentStatusDetails = employmentStatusDetails;
        to.industry = industry;
        to.industryDetails = industryDetails;
        to.qualificationLevel = qualificationLevel;
        to.politicallyExposedPerson = politicallyExposedPerson;
        to.politicallyExposedPersonFlag = politicallyExposedPersonFlag;
        to.politicallyExposedPersonDetails = politicallyExposedPersonDetails;
        to.tinNumber = tinNumber;
        to.tinAbsenceReason = tinAbsenceReason;
        to.taxableInUS = taxableInUS;
        to.forexVolume2Years = forexVolume2Years;
        to.forexVolume2YearsDetails = forexVolume2YearsDetails;
        to.commoditiesVolume2Years = commoditiesVolume2Years;
        to.commoditiesVolume2YearsDetails = commoditiesVolume2YearsDetails;
        to.forexWithLeverage = forexWithLeverage;
        to.commoditiesWithLeverage = commoditiesWithLeverage;
        to.leverageAverageLevel = leverageAverageLevel;
        to.leveragedTradesInCFD = leveragedTradesInCFD;
        to.past2YearsHave = past2YearsHave;
        to.orderType = orderType;
        to.tradeQuiz1Answer = tradeQuiz1Answer;
        to.tradeQuiz2Answer = tradeQuiz2Answer;
        to.tradingPurpose = tradingPurpose;
        to.haveFinancialExperience = haveFinancialExperience;
        to.electronicVerificationEnabled = electronicVerificationEnabled;
        to.securityQuestion = securityQuestion;
        to.securityAnswer = securityAnswer;
        to.educationField = educationField;
        to.levelOfEducation = levelOfEducation;
        to.reasonForRegistration = reasonForRegistration;
        to.natureOfTransactions = natureOfTransactions;
        to.promotionCode = promotionCode;
        to.marketingAllowed = marketingAllowed;
        to.cfdTradingVolume = cfdTradingVolume;
        to.familiarServices = familiarServices;
        to.trueAboutCFD = trueAboutCFD;
        to.knowledgeOfMarkets = knowledgeOfMarkets;
        to.leverageRisks = leverageRisks;
        to.volatilityMarketFluctuates = volatilityMarketFluctuates;
        to.marginCall = marginCall;
        to.avoidMarginStop = avoidMarginStop;
        to.cfdStandFor = cfdStandFor;
        to.priceAppleDrops = priceAppleDrops;
        to.cfdOwnerAsset = cfdOwnerAsset;
        to.maxAmountLeverage = maxAmountLeverage;
        to.company = company;
        to.partnerCompanyName = partnerCompanyName;
        to.deviceId = deviceId;
        to.appsFlyerUserId = appsFlyerUserId;
        to.appsFlyerUID = appsFlyerUID;
        // The assignments follow the field declarations. A new field needs a line here as well as
        // in equals, hashCode, readSelf and writeSelf, and in setReadOnly if it holds a nested
        // object.
        to.allowedCountries = allowedCountries;
    }

    @Override
    public boolean setReadOnly() {
        // When the parent returns false, this method returns false and leaves the nested fields
        // alone; only on true does it go through them.
        if (!super.setReadOnly()) {
            return false;
        }
        // Each nested enum, BooleanTO and ListTO gets its own null test, since several start at
        // null and any of their setters accepts null.
        if (mode != null) {
            mode.setReadOnly();
        }
        if (country != null) {
            country.setReadOnly();
        }
        if (citizenship != null) {
            citizenship.setReadOnly();
        }
        if (placeOfBirth != null) {
            placeOfBirth.setReadOnly();
        }
        if (nationality != null) {
            nationality.setReadOnly();
        }
        if (language != null) {
            language.setReadOnly();
        }
        if (currency != null) {
            currency.setReadOnly();
        }
        if (forexTradingExperience != null) {
            forexTradingExperience.setReadOnly();
        }
        if (cfdTradingExperience != null) {
            cfdTradingExperience.setReadOnly();
        }
        if (forexTradingFrequency != null) {
            forexTradingFrequency.setReadOnly();
        }
        if (cfdTradingFrequency != null) {
            cfdTradingFrequency.setReadOnly();
        }
        if (vipLevel != null) {
            vipLevel.setReadOnly();
        }
        if (grossIncome != null) {
            grossIncome.setReadOnly();
        }
        if (incomeSource != null) {
            incomeSource.setReadOnly();
        }
        // incomeSources may be ListTO.EMPTY itself, which is then passed to setReadOnly as well.
        if (incomeSources != null) {
            incomeSources.setReadOnly();
        }
        if (netWorth != null) {
            netWorth.setReadOnly();
        }
        if (netDisposableIncome != null) {
            netDisposableIncome.setReadOnly();
        }
        if (tradingTurnover != null) {
            tradingTurnover.setReadOnly();
        }
        if (sourceOfFunds != null) {
            sourceOfFunds.setReadOnly();
        }
        if (originOfFunds != null) {
            originOfFunds.setReadOnly();
        }
        if (incomingFundsOriginCountry != null) {
            incomingFundsOriginCountry.setReadOnly();
        }
        if (differentWithdrawalsDestinationFlag != null) {
            differentWithdrawalsDestinationFlag.setReadOnly();
        }
        if (differentWithdrawalsDestinationCountry != null) {
            differentWithdrawalsDestinationCountry.setReadOnly();
        }
        if (employmentStatus != null) {
            employmentStatus.setReadOnly();
        }
        if (industry != null) {
            industry.setReadOnly();
        }
        if (qualificationLevel != null) {
            qualificationLevel.setReadOnly();
        }
        if (politicallyExposedPersonFlag != null) {
            politicallyExposedPersonFlag.setReadOnly();
        }
        if (tinAbsenceReason != null) {
            tinAbsenceReason.setReadOnly();
        }
        if (taxableInUS != null) {
            taxableInUS.setReadOnly();
        }
        if (forexVolume2Years != null) {
            forexVolume2Years.setReadOnly();
        }
        if (commoditiesVolume2Years != null) {
            commoditiesVolume2Years.setReadOnly();
        }
        if (forexWithLeverage != null) {
            forexWithLeverage.setReadOnly();
        }
        if (commoditiesWithLeverage != null) {
            commoditiesWithLeverage.setReadOnly();
        }
        if (leverageAverageLevel != null) {
            leverageAverageLevel.setReadOnly();
        }
        if (leveragedTradesInCFD != null) {
            leveragedTradesInCFD.setReadOnly();
        }
        if (past2YearsHave != null) {
            past2YearsHave.setReadOnly();
        }
        if (orderType != null) {
            orderType.setReadOnly();
        }
        if (tradeQuiz1Answer != null) {
            tradeQuiz1Answer.setReadOnly();
        }
        if (tradeQuiz2Answer != null) {
            tradeQuiz2Answer.setReadOnly();
        }
        if (tradingPurpose != null) {
            tradingPurpose.setReadOnly();
        }
        if (securityQuestion != null) {
            securityQuestion.setReadOnly();
        }
        if (educationField != null) {
            educationField.setReadOnly();
        }
        if (levelOfEducation != null) {
            levelOfEducation.setReadOnly();
        }
        if (reasonForRegistration != null) {
            reasonForRegistration.setReadOnly();
        }
        if (natureOfTransactions != null) {
            natureOfTransactions.setReadOnly();
        }
        if (marketingAllowed != null) {
            marketingAllowed.setReadOnly();
        }
        if (cfdTradingVolume != null) {
            cfdTradingVolume.setReadOnly();
        }
        if (familiarServices != null) {
            familiarServices.setReadOnly();
        }
        if (trueAboutCFD != null) {
            trueAboutCFD.setReadOnly();
        }
        if (knowledgeOfMarkets != null) {
            knowledgeOfMarkets.setReadOnly();
        }
        if (leverageRisks != null) {
            leverageRisks.setReadOnly();
        }
        if (volatilityMarketFluctuates != null) {
            volatilityMarketFluctuates.setReadOnly();
        }
        if (marginCall != null) {
            marginCall.setReadOnly();
        }
        if (avoidMarginStop != null) {
            avoidMarginStop.setReadOnly();
        }
        if (cfdStandFor != null) {
            cfdStandFor.setReadOnly();
        }
        if (priceAppleDrops != null) {
            priceAppleDrops.setReadOnly();
        }
        if (cfdOwnerAsset != null) {
            cfdOwnerAsset.setReadOnly();
        }
        if (maxAmountLeverage != null) {
            maxAmountLeverage.setReadOnly();
        }
        if (allowedCountries != null) {
            allowedCountries.setReadOnly();
        }
        // Strings and primitives need no step: a String cannot change, and primitives are held by
        // value.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's equality is checked first; the cast below runs only for objects that passed
        // it.
        if (!super.equals(obj)) {
            return false;
        }
        MarketsSignUpTO other = (MarketsSignUpTO) obj;
        // Each field takes part: primitives by ==, everything else by Objects.equals, which counts
        // two nulls as equal and otherwise calls equals on the nested value. A form with
        // netDisposableIncome null and one with a constant there are unequal.
        return Objects.equals(mode, other.mode)
                && signUpStep == other.signUpStep
                && registrationFinished == other.registrationFinished
                && riskAccepted == other.riskAccepted
                && Objects.equals(email, other.email)
                && Objects.equals(password, other.password)
                && Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(phone, other.phone)
                && countryCode == other.countryCode
                && Objects.equals(address, other.address)
                && Objects.equals(city, other.city)
                && Objects.equals(zipCode, other.zipCode)
                && dayOfBirth == other.dayOfBirth
                && monthOfBirth == other.monthOfBirth
                && yearOfBirth == other.yearOfBirth
                && Objects.equals(country, other.country)
                && Objects.equals(citizenship, other.citizenship)
                && Objects.equals(placeOfBirth, other.placeOfBirth)
                && Objects.equals(nationality, other.nationality)
                && Objects.equals(language, other.language)
                && Objects.equals(currency, other.currency)
                && Objects.equals(forexTradingExperience, other.forexTradingExperience)
                && Objects.equals(cfdTradingExperience, other.cfdTradingExperience)
                && Objects.equals(forexTradingFrequency, other.forexTradingFrequency)
                && Objects.equals(cfdTradingFrequency, other.cfdTradingFrequency)
                && Objects.equals(vipLevel, other.vipLevel)
                && Objects.equals(grossIncome, other.grossIncome)
                && Objects.equals(grossIncomeDetails, other.grossIncomeDetails)
                && Objects.equals(incomeSource, other.incomeSource)
                && Objects.equals(incomeSources, other.incomeSources)
                && Objects.equals(incomeSourceDetails, other.incomeSourceDetails)
                && Objects.equals(netWorth, other.netWorth)
                && Objects.equals(netWorthDetails, other.netWorthDetails)
                && Objects.equals(netDisposableIncome, other.netDisposableIncome)
                && Objects.equals(netDisposableIncomeDetails, other.netDisposableIncomeDetails)
                && Objects.equals(tradingTurnover, other.tradingTurnover)
                && Objects.equals(tradingTurnoverDetails, other.tradingTurnoverDetails)
                && Objects.equals(sourceOfFunds, other.sourceOfFunds)
                && Objects.equals(sourceOfFundsDetails, other.sourceOfFundsDetails)
                && Objects.equals(originOfFunds, other.originOfFunds)
                && Objects.equals(incomingFundsOrigin, other.incomingFundsOrigin)
                && Objects.equals(incomingFundsOriginCountry, other.incomingFundsOriginCountry)
                && Objects.equals(differentWithdrawalsDestinationFlag, other.differentWithdrawalsDestinationFlag)
                && Objects.equals(differentWithdrawalsDestinationName, other.differentWithdrawalsDestinationName)
                && Objects.equals(differentWithdrawalsDestinationCountry, other.differentWithdrawalsDestinationCountry)
                && Objects.equals(employmentStatus, other.employmentStatus)
                && Objects.equals(employmentStatusDetails, other.employmentStatusDetails)
                && Objects.equals(industry, other.industry)
                && Objects.equals(industryDetails, other.industryDetails)
                && Objects.equals(qualificationLevel, other.qualificationLevel)
                && Objects.equals(politicallyExposedPerson, other.politicallyExposedPerson)
                && Objects.equals(politicallyExposedPersonFlag, other.politicallyExposedPersonFlag)
                && Objects.equals(politicallyExposedPersonDetails, other.politicallyExposedPersonDetails)
                && Objects.equals(tinNumber, other.tinNumber)
                && Objects.equals(tinAbsenceReason, other.tinAbsenceReason)
                && Objects.equals(taxableInUS, other.taxableInUS)
                && Objects.equals(forexVolume2Years, other.forexVolume2Years)
                && Objects.equals(forexVolume2YearsDetails, other.forexVolume2YearsDetails)
                && Objects.equals(commoditiesVolume2Years, other.commoditiesVolume2Years)
                && Objects.equals(commoditiesVolume2YearsDetails, other.commoditiesVolume2YearsDetails)
                && Objects.equals(forexWithLeverage, other.forexWithLeverage)
                && Objects.equals(commoditiesWithLeverage, other.commoditiesWithLeverage)
                && Objects.equals(leverageAverageLevel, other.leverageAverageLevel)
                && Objects.equals(leveragedTradesInCFD, other.leveragedTradesInCFD)
                && Objects.equals(past2YearsHave, other.past2YearsHave)
                && Objects.equals(orderType, other.orderType)
                && Objects.equals(tradeQuiz1Answer, other.tradeQuiz1Answer)
                && Objects.equals(tradeQuiz2Answer, other.tradeQuiz2Answer)
                && Objects.equals(tradingPurpose, other.tradingPurpose)
                && haveFinancialExperience == other.haveFinancialExperience
                && electronicVerificationEnabled == other.electronicVerificationEnabled
                && Objects.equals(securityQuestion, other.securityQuestion)
                && Objects.equals(securityAnswer, other.securityAnswer)
                && Objects.equals(educationField, other.educationField)
                && Objects.equals(levelOfEducation, other.levelOfEducation)
                && Objects.equals(reasonForRegistration, other.reasonForRegistration)
                && Objects.equals(natureOfTransactions, other.natureOfTransactions)
                && Objects.equals(promotionCode, other.promotionCode)
                && Objects.equals(marketingAllowed, other.marketingAllowed)
                && Objects.equals(cfdTradingVolume, other.cfdTradingVolume)
                && Objects.equals(familiarServices, other.familiarServices)
                && Objects.equals(trueAboutCFD, other.trueAboutCFD)
                && Objects.equals(knowledgeOfMarkets, other.knowledgeOfMarkets)
                && Objects.equals(leverageRisks, other.leverageRisks)
                && Objects.equals(volatilityMarketFluctuates, other.volatilityMarketFluctuates)
                && Objects.equals(marginCall, other.marginCall)
                && Objects.equals(avoidMarginStop, other.avoidMarginStop)
                && Objects.equals(cfdStandFor, other.cfdStandFor)
                && Objects.equals(priceAppleDrops, other.priceAppleDrops)
                && Objects.equals(cfdOwnerAsset, other.cfdOwnerAsset)
                && Objects.equals(maxAmountLeverage, other.maxAmountLeverage)
                && Objects.equals(company, other.company)
                && Objects.equals(partnerCompanyName, other.partnerCompanyName)
                && Objects.equals(deviceId, other.deviceId)
                && Objects.equals(appsFlyerUserId, other.appsFlyerUserId)
                && Objects.equals(appsFlyerUID, other.appsFlyerUID)
                && Objects.equals(allowedCountries, other.allowedCountries);
    }

    @Override
    public int hashCode() {
        // Hashes the parent's hash followed by the same fields equals compares, so objects that
        // compare equal give the same hash; Objects.hash boxes the ints and booleans and hashes
        // nulls as 0.
        return Objects.hash(super.hashCode(), mode, signUpStep, registrationFinished, riskAccepted, email, password, firstName, lastName, phone, countryCode, address, city, zipCode, dayOfBirth, monthOfBirth, yearOfBirth, country, citizenship, placeOfBirth, nationality, language, currency, forexTradingExperience, cfdTradingExperience, forexTradingFrequency, cfdTradingFrequency, vipLevel, grossIncome, grossIncomeDetails, incomeSource, incomeSources, incomeSourceDetails, netWorth, netWorthDetails, netDisposableIncome, netDisposableIncomeDetails, tradingTurnover, tradingTurnoverDetails, sourceOfFunds, sourceOfFundsDetails, originOfFunds, incomingFundsOrigin, incomingFundsOriginCountry, differentWithdrawalsDestinationFlag, differentWithdrawalsDestinationName, differentWithdrawalsDestinationCountry, employmentStatus, employmentStatusDetails, industry, industryDetails, qualificationLevel, politicallyExposedPerson, politicallyExposedPersonFlag, politicallyExposedPersonDetails, tinNumber, tinAbsenceReason, taxableInUS, forexVolume2Years, forexVolume2YearsDetails, commoditiesVolume2Years, commoditiesVolume2YearsDetails, forexWithLeverage, commoditiesWithLeverage, leverageAverageLevel, leveragedTradesInCFD, past2YearsHave, orderType, tradeQuiz1Answer, tradeQuiz2Answer, tradingPurpose, haveFinancialExperience, electronicVerificationEnabled, securityQuestion, securityAnswer, educationField, levelOfEducation, reasonForRegistration, natureOfTransactions, promotionCode, marketingAllowed, cfdTradingVolume, familiarServices, trueAboutCFD, knowledgeOfMarkets, leverageRisks, volatilityMarketFluctuates, marginCall, avoidMarginStop, cfdStandFor, priceAppleDrops, cfdOwnerAsset, maxAmountLeverage, company, partnerCompanyName, deviceId, appsFlyerUserId, appsFlyerUID, allowedCountries);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // The parent's data comes first, then the fields in the exact order writeSelf writes them.
        super.readSelf(in);
        mode = (MarketsSignUpModeEnum) in.readCustomSerializable();
        // Ints go through readCompactInt to match writeCompactInt; reading one with another call
        // would shift every later value in the stream.
        signUpStep = in.readCompactInt();
        registrationFinished = in.readBoolean();
        riskAccepted = in.readBoolean();
        // Strings are assigned straight from the stream, without the setters' null-to-""
        // replacement.
        email = in.readString();
        password = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        countryCode = in.readCompactInt();
        address = in.readString();
        city = in.readString();
        zipCode = in.readString();
        dayOfBirth = in.readCompactInt();
        monthOfBirth = in.readCompactInt();
        yearOfBirth = in.readCompactInt();
        // Objects come back through readCustomSerializable and are cast to the field's type. If
        // the order differs from writeSelf's, the cast can fail with a ClassCastException, or two
        // fields of the same type, such as country and citizenship, can silently swap.
        country = (MarketsCountryEnum) in.readCustomSerializable();
        citizenship = (MarketsCountryEnum) in.readCustomSerializable();
        placeOfBirth = (MarketsCountryEnum) in.readCustomSerializable();
        nationality = (MarketsCountryEnum) in.readCustomSerializable();
        language = (MarketsLanguageEnum) in.readCustomSerializable();
        currency = (MarketsCurrencyEnum) in.readCustomSerializable();
        forexTradingExperience = (MarketsTradingExperienceEnum) in.readCustomSerializable();
        cfdTradingExperience = (MarketsTradingExperienceEnum) in.readCustomSerializable();
        forexTradingFrequency = (MarketsTradingFrequencyEnum) in.readCustomSerializable();
        cfdTradingFrequency = (MarketsTradingFrequencyEnum) in.readCustomSerializable();
        vipLevel = (MarketsVipLevelEnum) in.readCustomSerializable();
        grossIncome = (MarketsGrossIncomeEnum) in.readCustomSerializable();
        grossIncomeDetails = in.readString();
        incomeSource = (MarketsIncomeSourceEnum) in.readCustomSerializable();
        incomeSources = (ListTO) in.readCustomSerializable();
        incomeSourceDetails = in.readString();
        netWorth = (MarketsNetWorthEnum) in.readCustomSerializable();
        netWorthDetails = in.readString();
        netDisposableIncome = (MarketsNetDisposableIncomeEnum) in.readCustomSerializable();
        netDisposableIncomeDetails = in.readString();
        tradingTurnover = (MarketsTradingTurnoverEnum) in.readCustomSerializable();
        tradingTurnoverDetails = in.readString();
        sourceOfFunds = (MarketsSourceOfFundsEnum) in.readCustomSerializable();
        sourceOfFundsDetails = in.readString();
        originOfFunds = (MarketsOriginOfFundsEnum) in.readCustomSerializable();
        incomingFundsOrigin = in.readString();
        incomingFundsOriginCountry = (MarketsCountryEnum) in.readCustomSerializable();
        differentWithdrawalsDestinationFlag = (BooleanTO) in.readCustomSerializable();
        differentWithdrawalsDestinationName = in.readString();
        differentWithdrawalsDestinationCountry = (MarketsCountryEnum) in.readCustomSerializable();
        employmentStatus = (MarketsEmploymentStatusEnum) in.readCustomSerializable();
        employmentStatusDetails = in.readString();
        industry = (MarketsIndustryEnum) in.readCustomSerializable();
        industryDetails = in.readString();
        qualificationLevel = (MarketsQualificationLevelEnum) in.readCustomSerializable();
        politicallyExposedPerson = in.readString();
        politicallyExposedPersonFlag = (BooleanTO) in.readCustomSerializable();
        politicallyExposedPersonDetails = in.readString();
        tinNumber = in.readString();
        tinAbsenceReason = (TradeTinAbsenceReasonEnum) in.readCustomSerializable();
        taxableInUS = (BooleanTO) in.readCustomSerializable();
        forexVolume2Years = (MarketsTotalTransactionsVolumeForexEnum) in.readCustomSerializable();
        forexVolume2YearsDetails = in.readString();
        commoditiesVolume2Years = (MarketsTotalTransactionsVolumeCommoditiesEnum) in.readCustomSerializable();
        commoditiesVolume2YearsDetails = in.readString();
        forexWithLeverage = (MarketsTradeAmountBelowLeverageForexEnum) in.readCustomSerializable();
        commoditiesWithLeverage = (MarketsTradeAmountBelowLeverageCommoditiesEnum) in.readCustomSerializable();
        leverageAverageLevel = (MarketsLeverageAverageLevelEnum) in.readCustomSerializable();
        leveragedTradesInCFD = (LeveragedTradesInCFDEnum) in.readCustomSerializable();
        past2YearsHave = (MarketsPast2YearsExperienceEnum) in.readCustomSerializable();
        orderType = (OrderTypesEnum) in.readCustomSerializable();
        tradeQuiz1Answer = (TradeQuiz1AnswerEnum) in.readCustomSerializable();
        tradeQuiz2Answer = (TradeQuiz2AnswerEnum) in.readCustomSerializable();
        tradingPurpose = (TradingPurposesEnum) in.readCustomSerializable();
        // The two primitive booleans sit between tradingPurpose and securityQuestion, matching
        // writeSelf.
        haveFinancialExperience = in.readBoolean();
        electronicVerificationEnabled = in.readBoolean();
        securityQuestion = (MarketsSecurityQuestionEnum) in.readCustomSerializable();
        securityAnswer = in.readString();
        educationField = (MarketsEducationFieldEnum) in.readCustomSerializable();
        levelOfEducation = (MarketsLevelOfEducationEnum) in.readCustomSerializable();
        reasonForRegistration = (MarketsReasonForRegistrationEnum) in.readCustomSerializable();
        natureOfTransactions = (MarketsNatureOfTransactionsEnum) in.readCustomSerializable();
        promotionCode = in.readString();
        marketingAllowed = (BooleanTO) in.readCustomSerializable();
        cfdTradingVolume = (MarketsTradingVolumeEnum) in.readCustomSerializable();
        familiarServices = (ListTO) in.readCustomSerializable();
        trueAboutCFD = (MarketsStaTrueAboutCFDEnum) in.readCustomSerializable();
        knowledgeOfMarkets = (MarketsStaKnowledgeOfMarketsEnum) in.readCustomSerializable();
        leverageRisks = (MarketsStaLeverageRisksEnum) in.readCustomSerializable();
        volatilityMarketFluctuates = (MarketsStaVolatilityMarketFluctuatesEnum) in.readCustomSerializable();
        marginCall = (MarketsStaMarginCallEnum) in.readCustomSerializable();
        avoidMarginStop = (MarketsStaAvoidMarginStopEnum) in.readCustomSerializable();
        cfdStandFor = (MarketsStaCfdStandForEnum) in.readCustomSerializable();
        priceAppleDrops = (MarketsStaPriceAppleDropsEnum) in.readCustomSerializable();
        cfdOwnerAsset = (MarketsStaCfdOwnerAssetEnum) in.readCustomSerializable();
        maxAmountLeverage = (MarketsStaMaxAmountLeverageEnum) in.readCustomSerializable();
        company = in.readString();
        partnerCompanyName = in.readString();
        deviceId = in.readString();
        appsFlyerUserId = in.readString();
        appsFlyerUID = in.readString();
        // The last value read; it must stay last in writeSelf too.
        allowedCountries = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        // The parent first, then the fields in declaration order, the same order readSelf uses.
        super.writeSelf(out);
        out.writeCustomSerializable(mode);
        out.writeCompactInt(signUpStep);
        out.writeBoolean(registrationFinished);
        out.writeBoolean(riskAccepted);
        out.writeString(email);
        out.writeString(password);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(phone);
        // countryCode goes between phone and address as a compact int, matching readSelf.
        out.writeCompactInt(countryCode);
        out.writeString(address);
        out.writeString(city);
        out.writeString(zipCode);
        out.writeCompactInt(dayOfBirth);
        out.writeCompactInt(monthOfBirth);
        out.writeCompactInt(yearOfBirth);
        out.writeCustomSerializable(country);
        out.writeCustomSerializable(citizenship);
        out.writeCustomSerializable(placeOfBirth);
        out.writeCustomSerializable(nationality);
        out.writeCustomSerializable(language);
        out.writeCustomSerializable(currency);
        out.writeCustomSerializable(forexTradingExperience);
        out.writeCustomSerializable(cfdTradingExperience);
        out.writeCustomSerializable(forexTradingFrequency);
        out.writeCustomSerializable(cfdTradingFrequency);
        out.writeCustomSerializable(vipLevel);
        out.writeCustomSerializable(grossIncome);
        out.writeString(grossIncomeDetails);
        out.writeCustomSerializable(incomeSource);
        out.writeCustomSerializable(incomeSources);
        out.writeString(incomeSourceDetails);
        out.writeCustomSerializable(netWorth);
        out.writeString(netWorthDetails);
        out.writeCustomSerializable(netDisposableIncome);
        out.writeString(netDisposableIncomeDetails);
        out.writeCustomSerializable(tradingTurnover);
        out.writeString(tradingTurnoverDetails);
        out.writeCustomSerializable(sourceOfFunds);
        out.writeString(sourceOfFundsDetails);
        out.writeCustomSerializable(originOfFunds);
        out.writeString(incomingFundsOrigin);
        out.writeCustomSerializable(incomingFundsOriginCountry);
        out.writeCustomSerializable(differentWithdrawalsDestinationFlag);
        out.writeString(differentWithdrawalsDestinationName);
        out.writeCustomSerializable(differentWithdrawalsDestinationCountry);
        out.writeCustomSerializable(employmentStatus);
        out.writeString(employmentStatusDetails);
        out.writeCustomSerializable(industry);
        out.writeString(industryDetails);
        out.writeCustomSerializable(qualificationLevel);
        out.writeString(politicallyExposedPerson);
        out.writeCustomSerializable(politicallyExposedPersonFlag);
        out.writeString(politicallyExposedPersonDetails);
        out.writeString(tinNumber);
        out.writeCustomSerializable(tinAbsenceReason);
        out.writeCustomSerializable(taxableInUS);
        out.writeCustomSerializable(forexVolume2Years);
        out.writeString(forexVolume2YearsDetails);
        out.writeCustomSerializable(commoditiesVolume2Years);
        out.writeString(commoditiesVolume2YearsDetails);
        out.writeCustomSerializable(forexWithLeverage);
        out.writeCustomSerializable(commoditiesWithLeverage);
        out.writeCustomSerializable(leverageAverageLevel);
        out.writeCustomSerializable(leveragedTradesInCFD);
        out.writeCustomSerializable(past2YearsHave);
        out.writeCustomSerializable(orderType);
        out.writeCustomSerializable(tradeQuiz1Answer);
        out.writeCustomSerializable(tradeQuiz2Answer);
        out.writeCustomSerializable(tradingPurpose);
        out.writeBoolean(haveFinancialExperience);
        out.writeBoolean(electronicVerificationEnabled);
        out.writeCustomSerializable(securityQuestion);
        out.writeString(securityAnswer);
        out.writeCustomSerializable(educationField);
        out.writeCustomSerializable(levelOfEducation);
        out.writeCustomSerializable(reasonForRegistration);
        out.writeCustomSerializable(natureOfTransactions);
        out.writeString(promotionCode);
        out.writeCustomSerializable(marketingAllowed);
        out.writeCustomSerializable(cfdTradingVolume);
        out.writeCustomSerializable(familiarServices);
        out.writeCustomSerializable(trueAboutCFD);
        out.writeCustomSerializable(knowledgeOfMarkets);
        out.writeCustomSerializable(leverageRisks);
        out.writeCustomSerializable(volatilityMarketFluctuates);
        out.writeCustomSerializable(marginCall);
        out.writeCustomSerializable(avoidMarginStop);
        out.writeCustomSerializable(cfdStandFor);
        out.writeCustomSerializable(priceAppleDrops);
        out.writeCustomSerializable(cfdOwnerAsset);
        out.writeCustomSerializable(maxAmountLeverage);
        out.writeString(company);
        out.writeString(partnerCompanyName);
        out.writeString(deviceId);
        out.writeString(appsFlyerUserId);
        out.writeString(appsFlyerUID);
        // Written last, matching the final read in readSelf.
        out.writeCustomSerializable(allowedCountries);
    }

    /**
     * The field of education (the setter is setEducationField).
     */
    public MarketsEducationFieldEnum getFieldOfEducation() {
        // Returns educationField, the same value getEducationField returns, so the two getters
        // cannot differ.
        return educationField;
    }

    /**
     * Sets the three birth-date parts together. checkReadOnly runs once, before any of the three
     * is assigned, and no check ties the parts together, so 31, 2 and 1990 are stored as given.
     */
    public void setDateOfBirth(int dayOfBirth, int monthOfBirth, int yearOfBirth) {
        checkReadOnly();
        this.dayOfBirth = dayOfBirth;
        this.monthOfBirth = monthOfBirth;
        this.yearOfBirth = yearOfBirth;
    }
}
