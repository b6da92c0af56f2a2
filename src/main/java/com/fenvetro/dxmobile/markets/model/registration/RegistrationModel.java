/*
 * Declares the registration answers that sign-up screens read and write, plus the checks that
 * decide which follow-up detail fields appear. Some answers are read-only through this interface
 * and some write-only, so a page can change only what has a setter here. Visibility is read
 * through the is...Visible methods and compared against the last sync() by the
 * ...VisibilityChanged methods. Changes to trading answers are pushed to listeners added with
 * addListener.
 */
package com.fenvetro.dxmobile.markets.model.registration;

import com.fenvetro.dxmobile.markets.api.signup.LeveragedTradesInCFDEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEmploymentStatusEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsGrossIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLanguageEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLeverageAverageLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetDisposableIncomeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsNetWorthEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsQualificationLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSourceOfFundsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeForexEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageForexEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingTurnoverEnum;
import com.fenvetro.dxmobile.markets.api.signup.OrderTypesEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz1AnswerEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz2AnswerEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradingPurposesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsIncomeSourceEnum;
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
import com.fenvetro.dxmobile.markets.api.signup.MarketsFamiliarServiceTypeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingVolumeEnum;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;

import java.util.List;

/**
 * The answers of the full registration as the sign-up pages edit them, with the rules that show
 * or hide the follow-up fields. A field's visibility "changed" when it differs from the state
 * recorded by the last sync().
 */
public interface RegistrationModel {

    /**
     * The personal details from here down to getNationality, apart from country and citizenship,
     * have getters only; this interface gives no way to change them.
     */
    String getFirstName();
    String getLastName();
    String getPhone();
    int getCountryCode();
    String getAddress();
    String getCity();
    String getZipCode();
    /**
     * The birth date comes as three separate ints rather than one date value, so a caller must
     * combine day, month and year itself.
     */
    int getDayOfBirth();
    int getMonthOfBirth();
    int getYearOfBirth();
    MarketsCountryEnum getCountry();
    void setCountry(MarketsCountryEnum country);
    MarketsCountryEnum getCitizenship();
    void setCitizenship(MarketsCountryEnum citizenship);
    MarketsCountryEnum getPlaceOfBirth();
    MarketsCountryEnum getNationality();
    /**
     * Language and the CFD trading experience, frequency and volume can be set but not read back
     * through this interface.
     */
    void setLanguage(MarketsLanguageEnum language);
    void setCfdTradingExperience(MarketsTradingExperienceEnum cfdTradingExperience);
    /**
     * Only the CFD frequency and volume have setters here, while RegistrationModelListener reports
     * forex frequency and volume changes as well.
     */
    void setCfdTradingFrequency(MarketsTradingFrequencyEnum cfdTradingFrequency);
    void setCfdTradingVolume(MarketsTradingVolumeEnum cfdTradingVolume);
    /**
     * Gross income, net worth, net disposable income and trading turnover each pair a settable
     * enum answer with a details text that has only a getter.
     */
    MarketsGrossIncomeEnum getGrossIncome();
    void setGrossIncome(MarketsGrossIncomeEnum grossIncome);
    String getGrossIncomeDetails();
    MarketsNetWorthEnum getNetWorth();
    void setNetWorth(MarketsNetWorthEnum netWorth);
    String getNetWorthDetails();
    MarketsNetDisposableIncomeEnum getNetDisposableIncome();
    void setNetDisposableIncome(MarketsNetDisposableIncomeEnum netDisposableIncome);
    String getNetDisposableIncomeDetails();
    MarketsTradingTurnoverEnum getTradingTurnover();
    void setTradingTurnover(MarketsTradingTurnoverEnum tradingTurnover);
    String getTradingTurnoverDetails();
    String getIncomeSourceDetails();
    MarketsSourceOfFundsEnum getSourceOfFunds();
    String getSourceOfFundsDetails();
    String getIncomingFundsOrigin();
    MarketsCountryEnum getIncomingFundsOriginCountry();
    /**
     * Yes/no answers such as this one come as the BooleanTO wrapper, not as a plain boolean.
     */
    BooleanTO getDifferentWithdrawalsDestinationFlag();
    String getDifferentWithdrawalsDestinationName();
    MarketsCountryEnum getDifferentWithdrawalsDestinationCountry();
    MarketsEmploymentStatusEnum getEmploymentStatus();
    void setQualificationLevel(MarketsQualificationLevelEnum qualificationLevel);
    BooleanTO getPoliticallyExposedPersonFlag();
    String getPoliticallyExposedPersonDetails();
    /**
     * The forex and commodities volumes over two years each pair a settable enum with a read-only
     * details text.
     */
    MarketsTotalTransactionsVolumeForexEnum getForexVolume2Years();
    void setForexVolume2Years(MarketsTotalTransactionsVolumeForexEnum forexVolume2Years);
    String getForexVolume2YearsDetails();
    MarketsTotalTransactionsVolumeCommoditiesEnum getCommoditiesVolume2Years();
    void setCommoditiesVolume2Years(MarketsTotalTransactionsVolumeCommoditiesEnum commoditiesVolume2Years);
    String getCommoditiesVolume2YearsDetails();
    /**
     * The leverage answers for forex and commodities have getters only, while the leverage average
     * level and leveraged trades in CFD can also be set.
     */
    MarketsTradeAmountBelowLeverageForexEnum getForexWithLeverage();
    MarketsTradeAmountBelowLeverageCommoditiesEnum getCommoditiesWithLeverage();
    MarketsLeverageAverageLevelEnum getLeverageAverageLevel();
    void setLeverageAverageLevel(MarketsLeverageAverageLevelEnum leverageAverageLevel);
    LeveragedTradesInCFDEnum getLeveragedTradesInCFD();
    void setLeveragedTradesInCFD(LeveragedTradesInCFDEnum leveragedTradesInCFD);
    MarketsPast2YearsExperienceEnum getPast2YearsHave();
    void setPast2YearsHave(MarketsPast2YearsExperienceEnum past2YearsHave);
    /**
     * The order type, both quiz answers and the trading purpose each have a getter and a setter,
     * so they can be read back after being set.
     */
    OrderTypesEnum getOrderType();
    void setOrderType(OrderTypesEnum orderType);
    TradeQuiz1AnswerEnum getTradeQuiz1Answer();
    void setTradeQuiz1Answer(TradeQuiz1AnswerEnum tradeQuiz1Answer);
    TradeQuiz2AnswerEnum getTradeQuiz2Answer();
    void setTradeQuiz2Answer(TradeQuiz2AnswerEnum tradeQuiz2Answer);
    TradingPurposesEnum getTradingPurpose();
    void setTradingPurpose(TradingPurposesEnum tradingPurpose);
    /**
     * The three boolean settings below have no getters in this interface.
     */
    void setElectronicVerificationEnabled(boolean electronicVerificationEnabled);
    void setHaveFinancialExperience(boolean haveFinancialExperience);
    void setMarketingAllowed(boolean marketingAllowed);

    /** Whether the full registration's terms and conditions were accepted (the deposit sign-up's policy box). */
    BooleanTO getFullRegistrationTermsAndConditions();
    /**
     * The ten answers from here down to setMaxAmountLeverage can be set but not read back through
     * this interface.
     */
    void setTrueAboutCFD(MarketsStaTrueAboutCFDEnum trueAboutCFD);
    void setKnowledgeOfMarkets(MarketsStaKnowledgeOfMarketsEnum knowledgeOfMarkets);
    void setLeverageRisks(MarketsStaLeverageRisksEnum leverageRisks);
    void setVolatilityMarketFluctuates(MarketsStaVolatilityMarketFluctuatesEnum volatilityMarketFluctuates);
    void setMarginCall(MarketsStaMarginCallEnum marginCall);
    void setAvoidMarginStop(MarketsStaAvoidMarginStopEnum avoidMarginStop);
    void setCfdStandFor(MarketsStaCfdStandForEnum cfdStandFor);
    void setPriceAppleDrops(MarketsStaPriceAppleDropsEnum priceAppleDrops);
    void setCfdOwnerAsset(MarketsStaCfdOwnerAssetEnum cfdOwnerAsset);
    void setMaxAmountLeverage(MarketsStaMaxAmountLeverageEnum maxAmountLeverage);

    /**
     * The services the client is familiar with; the list is the model's own, so a caller may
     * change it and store it back with setFamiliarServicesList.
     */
    List<MarketsFamiliarServiceTypeEnum> getFamiliarServicesList();

    /**
     * Replaces the stored services with the given list.
     */
    void setFamiliarServicesList(List<MarketsFamiliarServiceTypeEnum> familiarServices);

    /**
     * The listener is told of trading answers and of follow-up questions shown or hidden, as the
     * answers change.
     */
    void addListener(RegistrationModelListener listener);

    /**
     * Income sources are a list of enums, read and replaced as a whole, with free text read
     * through getIncomeSourceDetails.
     */
    List<MarketsIncomeSourceEnum> getIncomeSourceList();

    void setIncomeSourceList(List<MarketsIncomeSourceEnum> incomeSources);

    /**
     * "true" or "false" once the client answered, empty before.
     */
    String isPoliticallyExposedPerson();

    /**
     * Takes a plain boolean, so once the answer is set no method here returns
     * isPoliticallyExposedPerson to its empty state.
     */
    void setPoliticallyExposedPerson(boolean politicallyExposedPerson);

    /**
     * Risk acceptance is a plain boolean with no unanswered state, unlike the BooleanTO flags.
     */
    boolean isRiskAccepted();

    void setRiskAccepted(boolean riskAccepted);

    boolean isKeyWayCompany();

    /**
     * This and isIncomeSourceVisible have no ...VisibilityChanged partner in this interface.
     */
    boolean isIndustryItemVisible();

    boolean isIncomeSourceVisible();

    boolean isAccountTurnoverDetailsVisible();

    boolean isGrossIncomeDetailsVisible();

    boolean isNetWorthDetailsVisible();

    boolean isSourceOfIncomeDetailsVisible();

    /**
     * Each of these four compares the matching is...DetailsVisible value, such as
     * isGrossIncomeDetailsVisible, with the value recorded at the last sync(): if it was false
     * then and is true now, the method returns true until sync() records the new state.
     */
    boolean accountTurnoverDetailsVisibilityChanged();

    boolean grossIncomeDetailsVisibilityChanged();

    boolean netWorthDetailsVisibilityChanged();

    boolean sourceOfIncomeDetailsVisibilityChanged();

    /**
     * True when no trading experience was given (all volumes and leveraged trades are NONE or
     * unanswered).
     */
    boolean allExperienceIsNone();

    boolean allVolumeIsNone();

    /**
     * Records the current visibility of the follow-up fields as the new reference.
     */
    void sync();
}
