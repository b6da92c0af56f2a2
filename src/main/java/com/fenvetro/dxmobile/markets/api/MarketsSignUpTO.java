package com.fenvetro.dxmobile.markets.api;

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
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * The registration form of a client, short or full, as sent to the server; the server's copy
 * also lists the countries allowed for registration.
 */
public class MarketsSignUpTO extends DiffableObject {
    public static final MarketsSignUpTO EMPTY = new MarketsSignUpTO();

    static {
        EMPTY.setReadOnly();
    }

    private MarketsSignUpModeEnum mode = MarketsSignUpModeEnum.SHORT;
    private int signUpStep = 0;
    private boolean registrationFinished = false;
    private boolean riskAccepted = false;
    private String email = "";
    private String password = "";
    private String firstName = "";
    private String lastName = "";
    private String phone = "";
    private int countryCode = 0;
    private String address = "";
    private String city = "";
    private String zipCode = "";
    private int dayOfBirth = 0;
    private int monthOfBirth = 0;
    private int yearOfBirth = 0;
    private MarketsCountryEnum country = MarketsCountryEnum.UNKNOWN;
    private MarketsLanguageEnum language = MarketsLanguageEnum.ENGLISH;
    private MarketsCurrencyEnum currency = MarketsCurrencyEnum.USD;
    private MarketsTradingExperienceEnum forexTradingExperience = MarketsTradingExperienceEnum.NONE;
    private MarketsTradingExperienceEnum cfdTradingExperience = MarketsTradingExperienceEnum.NONE;
    private MarketsTradingFrequencyEnum forexTradingFrequency = MarketsTradingFrequencyEnum.NONE;
    private MarketsTradingFrequencyEnum cfdTradingFrequency = MarketsTradingFrequencyEnum.NONE;
    private MarketsVipLevelEnum vipLevel = MarketsVipLevelEnum.UNDEFINED;
    private MarketsGrossIncomeEnum grossIncome = MarketsGrossIncomeEnum.LESS_THAN_25000;
    private MarketsIncomeSourceEnum incomeSource = MarketsIncomeSourceEnum.EMPLOYMENT;
    private MarketsNetWorthEnum netWorth = MarketsNetWorthEnum.LESS_THAN_25000;
    private MarketsSecurityQuestionEnum securityQuestion = MarketsSecurityQuestionEnum.MOTHERS_MAIDEN_NAME;
    private String securityAnswer = "";
    private MarketsEducationFieldEnum educationField = MarketsEducationFieldEnum.OTHER;
    private MarketsLevelOfEducationEnum levelOfEducation = MarketsLevelOfEducationEnum.NO_EDUCATION;
    private MarketsReasonForRegistrationEnum reasonForRegistration = MarketsReasonForRegistrationEnum.OTHER;
    private MarketsNatureOfTransactionsEnum natureOfTransactions = MarketsNatureOfTransactionsEnum.OTHER;
    private String promotionCode = "";
    private BooleanTO marketingAllowed = BooleanTO.EMPTY;
    private String company = "";
    private String partnerCompanyName = "";
    private String deviceId = "";
    private String appsFlyerUserId = "";
    private String appsFlyerUID = "";
    private ListTO allowedCountries = ListTO.EMPTY;

    public MarketsSignUpModeEnum getMode() {
        return mode;
    }

    public void setMode(MarketsSignUpModeEnum mode) {
        checkReadOnly();
        this.mode = mode;
    }

    public int getSignUpStep() {
        return signUpStep;
    }

    public void setSignUpStep(int signUpStep) {
        checkReadOnly();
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
        this.country = country;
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

    public MarketsIncomeSourceEnum getIncomeSource() {
        return incomeSource;
    }

    public void setIncomeSource(MarketsIncomeSourceEnum incomeSource) {
        checkReadOnly();
        this.incomeSource = incomeSource;
    }

    public MarketsNetWorthEnum getNetWorth() {
        return netWorth;
    }

    public void setNetWorth(MarketsNetWorthEnum netWorth) {
        checkReadOnly();
        this.netWorth = netWorth;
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
        this.allowedCountries = allowedCountries == null ? ListTO.EMPTY : allowedCountries;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        MarketsSignUpTO clone = new MarketsSignUpTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MarketsSignUpTO to) {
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
        to.language = language;
        to.currency = currency;
        to.forexTradingExperience = forexTradingExperience;
        to.cfdTradingExperience = cfdTradingExperience;
        to.forexTradingFrequency = forexTradingFrequency;
        to.cfdTradingFrequency = cfdTradingFrequency;
        to.vipLevel = vipLevel;
        to.grossIncome = grossIncome;
        to.incomeSource = incomeSource;
        to.netWorth = netWorth;
        to.securityQuestion = securityQuestion;
        to.securityAnswer = securityAnswer;
        to.educationField = educationField;
        to.levelOfEducation = levelOfEducation;
        to.reasonForRegistration = reasonForRegistration;
        to.natureOfTransactions = natureOfTransactions;
        to.promotionCode = promotionCode;
        to.marketingAllowed = marketingAllowed;
        to.company = company;
        to.partnerCompanyName = partnerCompanyName;
        to.deviceId = deviceId;
        to.appsFlyerUserId = appsFlyerUserId;
        to.appsFlyerUID = appsFlyerUID;
        to.allowedCountries = allowedCountries;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (mode != null) {
            mode.setReadOnly();
        }
        if (country != null) {
            country.setReadOnly();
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
        if (netWorth != null) {
            netWorth.setReadOnly();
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
        if (allowedCountries != null) {
            allowedCountries.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        MarketsSignUpTO other = (MarketsSignUpTO) obj;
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
                && Objects.equals(language, other.language)
                && Objects.equals(currency, other.currency)
                && Objects.equals(forexTradingExperience, other.forexTradingExperience)
                && Objects.equals(cfdTradingExperience, other.cfdTradingExperience)
                && Objects.equals(forexTradingFrequency, other.forexTradingFrequency)
                && Objects.equals(cfdTradingFrequency, other.cfdTradingFrequency)
                && Objects.equals(vipLevel, other.vipLevel)
                && Objects.equals(grossIncome, other.grossIncome)
                && Objects.equals(incomeSource, other.incomeSource)
                && Objects.equals(netWorth, other.netWorth)
                && Objects.equals(securityQuestion, other.securityQuestion)
                && Objects.equals(securityAnswer, other.securityAnswer)
                && Objects.equals(educationField, other.educationField)
                && Objects.equals(levelOfEducation, other.levelOfEducation)
                && Objects.equals(reasonForRegistration, other.reasonForRegistration)
                && Objects.equals(natureOfTransactions, other.natureOfTransactions)
                && Objects.equals(promotionCode, other.promotionCode)
                && Objects.equals(marketingAllowed, other.marketingAllowed)
                && Objects.equals(company, other.company)
                && Objects.equals(partnerCompanyName, other.partnerCompanyName)
                && Objects.equals(deviceId, other.deviceId)
                && Objects.equals(appsFlyerUserId, other.appsFlyerUserId)
                && Objects.equals(appsFlyerUID, other.appsFlyerUID)
                && Objects.equals(allowedCountries, other.allowedCountries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mode, signUpStep, registrationFinished, riskAccepted, email, password, firstName, lastName, phone, countryCode, address, city, zipCode, dayOfBirth, monthOfBirth, yearOfBirth, country, language, currency, forexTradingExperience, cfdTradingExperience, forexTradingFrequency, cfdTradingFrequency, vipLevel, grossIncome, incomeSource, netWorth, securityQuestion, securityAnswer, educationField, levelOfEducation, reasonForRegistration, natureOfTransactions, promotionCode, marketingAllowed, company, partnerCompanyName, deviceId, appsFlyerUserId, appsFlyerUID, allowedCountries);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        mode = (MarketsSignUpModeEnum) in.readCustomSerializable();
        signUpStep = in.readCompactInt();
        registrationFinished = in.readBoolean();
        riskAccepted = in.readBoolean();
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
        country = (MarketsCountryEnum) in.readCustomSerializable();
        language = (MarketsLanguageEnum) in.readCustomSerializable();
        currency = (MarketsCurrencyEnum) in.readCustomSerializable();
        forexTradingExperience = (MarketsTradingExperienceEnum) in.readCustomSerializable();
        cfdTradingExperience = (MarketsTradingExperienceEnum) in.readCustomSerializable();
        forexTradingFrequency = (MarketsTradingFrequencyEnum) in.readCustomSerializable();
        cfdTradingFrequency = (MarketsTradingFrequencyEnum) in.readCustomSerializable();
        vipLevel = (MarketsVipLevelEnum) in.readCustomSerializable();
        grossIncome = (MarketsGrossIncomeEnum) in.readCustomSerializable();
        incomeSource = (MarketsIncomeSourceEnum) in.readCustomSerializable();
        netWorth = (MarketsNetWorthEnum) in.readCustomSerializable();
        securityQuestion = (MarketsSecurityQuestionEnum) in.readCustomSerializable();
        securityAnswer = in.readString();
        educationField = (MarketsEducationFieldEnum) in.readCustomSerializable();
        levelOfEducation = (MarketsLevelOfEducationEnum) in.readCustomSerializable();
        reasonForRegistration = (MarketsReasonForRegistrationEnum) in.readCustomSerializable();
        natureOfTransactions = (MarketsNatureOfTransactionsEnum) in.readCustomSerializable();
        promotionCode = in.readString();
        marketingAllowed = (BooleanTO) in.readCustomSerializable();
        company = in.readString();
        partnerCompanyName = in.readString();
        deviceId = in.readString();
        appsFlyerUserId = in.readString();
        appsFlyerUID = in.readString();
        allowedCountries = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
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
        out.writeCompactInt(countryCode);
        out.writeString(address);
        out.writeString(city);
        out.writeString(zipCode);
        out.writeCompactInt(dayOfBirth);
        out.writeCompactInt(monthOfBirth);
        out.writeCompactInt(yearOfBirth);
        out.writeCustomSerializable(country);
        out.writeCustomSerializable(language);
        out.writeCustomSerializable(currency);
        out.writeCustomSerializable(forexTradingExperience);
        out.writeCustomSerializable(cfdTradingExperience);
        out.writeCustomSerializable(forexTradingFrequency);
        out.writeCustomSerializable(cfdTradingFrequency);
        out.writeCustomSerializable(vipLevel);
        out.writeCustomSerializable(grossIncome);
        out.writeCustomSerializable(incomeSource);
        out.writeCustomSerializable(netWorth);
        out.writeCustomSerializable(securityQuestion);
        out.writeString(securityAnswer);
        out.writeCustomSerializable(educationField);
        out.writeCustomSerializable(levelOfEducation);
        out.writeCustomSerializable(reasonForRegistration);
        out.writeCustomSerializable(natureOfTransactions);
        out.writeString(promotionCode);
        out.writeCustomSerializable(marketingAllowed);
        out.writeString(company);
        out.writeString(partnerCompanyName);
        out.writeString(deviceId);
        out.writeString(appsFlyerUserId);
        out.writeString(appsFlyerUID);
        out.writeCustomSerializable(allowedCountries);
    }

    /**
     * The field of education (the setter is setEducationField).
     */
    public MarketsEducationFieldEnum getFieldOfEducation() {
        return educationField;
    }

    public void setDateOfBirth(int dayOfBirth, int monthOfBirth, int yearOfBirth) {
        checkReadOnly();
        this.dayOfBirth = dayOfBirth;
        this.monthOfBirth = monthOfBirth;
        this.yearOfBirth = yearOfBirth;
    }
}
