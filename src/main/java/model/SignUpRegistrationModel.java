/*
 * Holds the answers of a sign-up registration in a MarketsSignUpTO; most accessors just read or
 * write it. Beside it the model keeps a working copy of the familiar services, a terms flag and
 * four snapshots of whether the details fields were visible at the last sync. The details fields
 * are polled: a caller changes an answer, asks the matching VisibilityChanged method, updates the
 * form and then calls sync. The CFD frequency and volume questions are pushed instead: their
 * setters tell the registered listeners when a value or a visibility changes.
 */
package model;

import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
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
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModelListener;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.mobtr.api.ListTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The registration model of the sign-up flows: every answer is kept in the MarketsSignUpTO that is
 * sent to the server, and follow-up "details" fields are shown for the top bands and for "other"
 * answers.
 */
public class SignUpRegistrationModel implements RegistrationModel {

    /**
     * Compared ignoring case with the partner company name in isKeyWayCompany.
     */
    private static final String KEYWAY_COMPANY = "KEYWAY";

    private final MarketsSignUpTO signUpTO;
    /**
     * Lives only in this model; nothing here writes it into signUpTO.
     */
    private final BooleanTO fullRegistrationTermsAndConditions = new BooleanTO();
    /**
     * The four flags hold each details field's visibility as of the last sync; the
     * VisibilityChanged methods compare them with the current answers.
     */
    private boolean accountTurnoverDetailsVisible;
    private boolean grossIncomeDetailsVisible;
    private boolean netWorthDetailsVisible;
    private boolean sourceOfIncomeDetailsVisible;
    /**
     * Notified of CFD answer and visibility changes; iterated through a copy, so a listener may
     * add listeners while being notified.
     */
    private final List<RegistrationModelListener> listeners = new ArrayList<>();
    /**
     * Working copy behind getFamiliarServicesList; it reaches signUpTO only through
     * setFamiliarServicesList.
     */
    private final List<MarketsFamiliarServiceTypeEnum> familiarServices = new ArrayList<>();

    /**
     * Keeps the given TO by reference; every later setter writes into it, so the caller sees the
     * answers as they are given.
     */
    public SignUpRegistrationModel(MarketsSignUpTO signUpTO) {
        this.signUpTO = signUpTO;
        // signUpTO.getFamiliarServices() must not be null and must hold only
        // MarketsFamiliarServiceTypeEnum values, or this loop throws.
        for (Object service : signUpTO.getFamiliarServices()) {
            familiarServices.add((MarketsFamiliarServiceTypeEnum) service);
        }
        // Takes the first snapshot, so every VisibilityChanged method returns false until an
        // answer moves its field's visibility; getIncomeSources() must not be null here.
        sync();
    }

    /**
     * The plain getters and setters below pass values to and from signUpTO unchanged.
     */
    @Override
    public String getFirstName() {
        return signUpTO.getFirstName();
    }
    @Override
    public String getLastName() {
        return signUpTO.getLastName();
    }
    @Override
    public String getPhone() {
        return signUpTO.getPhone();
    }
    @Override
    public int getCountryCode() {
        return signUpTO.getCountryCode();
    }
    @Override
    public String getAddress() {
        return signUpTO.getAddress();
    }
    @Override
    public String getCity() {
        return signUpTO.getCity();
    }
    @Override
    public String getZipCode() {
        return signUpTO.getZipCode();
    }
    /**
     * Birth date parts are plain ints, as signUpTO returns them.
     */
    @Override
    public int getDayOfBirth() {
        return signUpTO.getDayOfBirth();
    }
    @Override
    public int getMonthOfBirth() {
        return signUpTO.getMonthOfBirth();
    }
    @Override
    public int getYearOfBirth() {
        return signUpTO.getYearOfBirth();
    }
    @Override
    public MarketsCountryEnum getCountry() {
        return signUpTO.getCountry();
    }
    /**
     * Country and citizenship answers are stored with no listener event or visibility snapshot.
     */
    @Override
    public void setCountry(MarketsCountryEnum country) {
        signUpTO.setCountry(country);
    }
    @Override
    public MarketsCountryEnum getCitizenship() {
        return signUpTO.getCitizenship();
    }
    @Override
    public void setCitizenship(MarketsCountryEnum citizenship) {
        signUpTO.setCitizenship(citizenship);
    }
    @Override
    public MarketsCountryEnum getPlaceOfBirth() {
        return signUpTO.getPlaceOfBirth();
    }
    @Override
    public MarketsCountryEnum getNationality() {
        return signUpTO.getNationality();
    }
    @Override
    public void setLanguage(MarketsLanguageEnum language) {
        signUpTO.setLanguage(language);
    }
    @Override
    public void setCfdTradingExperience(MarketsTradingExperienceEnum cfdTradingExperience) {
        // Visibility is read before the change so notifyCfdVisibility can tell what moved.
        boolean frequencyVisible = isCfdTradingFrequencyVisible();
        boolean volumeVisible = isCfdTradingVolumeVisible();
        // Experience gates both follow-up questions, so one call can reveal or hide frequency and
        // volume together.
        signUpTO.setCfdTradingExperience(cfdTradingExperience);
        // Example: frequency already answered with a non-NONE value and experience going from NONE
        // to another value, both questions turn visible and each listener gets two events.
        notifyCfdVisibility(frequencyVisible, volumeVisible);
    }
    @Override
    public void setCfdTradingFrequency(MarketsTradingFrequencyEnum cfdTradingFrequency) {
        boolean frequencyVisible = isCfdTradingFrequencyVisible();
        boolean volumeVisible = isCfdTradingVolumeVisible();
        // Frequency gates only the volume question; frequency's own visibility stays as it was.
        signUpTO.setCfdTradingFrequency(cfdTradingFrequency);
        for (RegistrationModelListener listener : new ArrayList<>(listeners)) {
            // The value event goes out first, then any volume visibility event.
            listener.cfdTradingFrequencyChanged(cfdTradingFrequency);
        }
        // Example: with experience answered, setting NONE after a non-NONE frequency turns volume
        // from visible to hidden; frequency stays visible, so only the volume event fires.
        notifyCfdVisibility(frequencyVisible, volumeVisible);
    }
    @Override
    public void setCfdTradingVolume(MarketsTradingVolumeEnum cfdTradingVolume) {
        // Volume gates no other question, so only the value event is sent.
        signUpTO.setCfdTradingVolume(cfdTradingVolume);
        for (RegistrationModelListener listener : new ArrayList<>(listeners)) {
            listener.cfdTradingVolumeChanged(cfdTradingVolume);
        }
    }

    /**
     * The CFD trading frequency is asked once the client has some CFD trading experience.
     */
    private boolean isCfdTradingFrequencyVisible() {
        MarketsTradingExperienceEnum experience = signUpTO.getCfdTradingExperience();
        // An unanswered experience counts like NONE.
        return experience != null && experience != MarketsTradingExperienceEnum.NONE;
    }

    /**
     * The CFD trading volume is asked once the client trades CFDs at some frequency.
     */
    private boolean isCfdTradingVolumeVisible() {
        MarketsTradingFrequencyEnum frequency = signUpTO.getCfdTradingFrequency();
        // Needs the frequency question visible too, so a frequency answered before experience was
        // set to NONE no longer shows volume.
        return isCfdTradingFrequencyVisible() && frequency != null && frequency != MarketsTradingFrequencyEnum.NONE;
    }

    /**
     * Compares the before values its caller captured with the visibilities after the write.
     */
    private void notifyCfdVisibility(boolean frequencyVisibleBefore, boolean volumeVisibleBefore) {
        boolean frequencyVisible = isCfdTradingFrequencyVisible();
        boolean volumeVisible = isCfdTradingVolumeVisible();
        // Each listener receives at most one event per question and only when that question's
        // visibility flipped.
        for (RegistrationModelListener listener : new ArrayList<>(listeners)) {
            if (frequencyVisible != frequencyVisibleBefore) {
                listener.cfdTradingFrequencyVisibilityChanged(frequencyVisible);
            }
            if (volumeVisible != volumeVisibleBefore) {
                listener.cfdTradingVolumeVisibilityChanged(volumeVisible);
            }
        }
    }

    @Override
    public void addListener(RegistrationModelListener listener) {
        // Duplicates are kept, so a listener added twice hears each event twice.
        listeners.add(listener);
    }
    @Override
    public MarketsGrossIncomeEnum getGrossIncome() {
        return signUpTO.getGrossIncome();
    }
    @Override
    public void setGrossIncome(MarketsGrossIncomeEnum grossIncome) {
        // Unlike the CFD setters, this and the other band setters notify no one; callers ask
        // grossIncomeDetailsVisibilityChanged and the like afterwards.
        signUpTO.setGrossIncome(grossIncome);
    }
    @Override
    public String getGrossIncomeDetails() {
        return signUpTO.getGrossIncomeDetails();
    }
    @Override
    public MarketsNetWorthEnum getNetWorth() {
        return signUpTO.getNetWorth();
    }
    @Override
    public void setNetWorth(MarketsNetWorthEnum netWorth) {
        // Only OVER_500000 turns the net-worth details on.
        signUpTO.setNetWorth(netWorth);
    }
    @Override
    public String getNetWorthDetails() {
        return signUpTO.getNetWorthDetails();
    }
    @Override
    public MarketsNetDisposableIncomeEnum getNetDisposableIncome() {
        return signUpTO.getNetDisposableIncome();
    }
    @Override
    public void setNetDisposableIncome(MarketsNetDisposableIncomeEnum netDisposableIncome) {
        // Net disposable income has no details visibility of its own in this model.
        signUpTO.setNetDisposableIncome(netDisposableIncome);
    }
    @Override
    public String getNetDisposableIncomeDetails() {
        return signUpTO.getNetDisposableIncomeDetails();
    }
    @Override
    public MarketsTradingTurnoverEnum getTradingTurnover() {
        return signUpTO.getTradingTurnover();
    }
    @Override
    public void setTradingTurnover(MarketsTradingTurnoverEnum tradingTurnover) {
        // Moving into or out of OVER_50000 here is what accountTurnoverDetailsVisibilityChanged
        // reports.
        signUpTO.setTradingTurnover(tradingTurnover);
    }
    @Override
    public String getTradingTurnoverDetails() {
        return signUpTO.getTradingTurnoverDetails();
    }
    @Override
    public String getIncomeSourceDetails() {
        return signUpTO.getIncomeSourceDetails();
    }
    @Override
    public MarketsSourceOfFundsEnum getSourceOfFunds() {
        // Source of funds has no details visibility in this model; its details are only read.
        return signUpTO.getSourceOfFunds();
    }
    @Override
    public String getSourceOfFundsDetails() {
        return signUpTO.getSourceOfFundsDetails();
    }
    @Override
    public String getIncomingFundsOrigin() {
        return signUpTO.getIncomingFundsOrigin();
    }
    @Override
    public MarketsCountryEnum getIncomingFundsOriginCountry() {
        return signUpTO.getIncomingFundsOriginCountry();
    }
    @Override
    public BooleanTO getDifferentWithdrawalsDestinationFlag() {
        return signUpTO.getDifferentWithdrawalsDestinationFlag();
    }
    @Override
    public String getDifferentWithdrawalsDestinationName() {
        return signUpTO.getDifferentWithdrawalsDestinationName();
    }
    @Override
    public MarketsCountryEnum getDifferentWithdrawalsDestinationCountry() {
        return signUpTO.getDifferentWithdrawalsDestinationCountry();
    }
    /**
     * Drives isIndustryItemVisible and isIncomeSourceVisible below.
     */
    @Override
    public MarketsEmploymentStatusEnum getEmploymentStatus() {
        return signUpTO.getEmploymentStatus();
    }
    @Override
    public void setQualificationLevel(MarketsQualificationLevelEnum qualificationLevel) {
        signUpTO.setQualificationLevel(qualificationLevel);
    }
    /**
     * The flag form of the PEP answer; setPoliticallyExposedPerson keeps it in step with the
     * string form.
     */
    @Override
    public BooleanTO getPoliticallyExposedPersonFlag() {
        return signUpTO.getPoliticallyExposedPersonFlag();
    }
    @Override
    public String getPoliticallyExposedPersonDetails() {
        return signUpTO.getPoliticallyExposedPersonDetails();
    }
    @Override
    public MarketsTotalTransactionsVolumeForexEnum getForexVolume2Years() {
        return signUpTO.getForexVolume2Years();
    }
    @Override
    public void setForexVolume2Years(MarketsTotalTransactionsVolumeForexEnum forexVolume2Years) {
        // Feeds allVolumeIsNone together with the commodities answer.
        signUpTO.setForexVolume2Years(forexVolume2Years);
    }
    @Override
    public String getForexVolume2YearsDetails() {
        return signUpTO.getForexVolume2YearsDetails();
    }
    @Override
    public MarketsTotalTransactionsVolumeCommoditiesEnum getCommoditiesVolume2Years() {
        return signUpTO.getCommoditiesVolume2Years();
    }
    @Override
    public void setCommoditiesVolume2Years(MarketsTotalTransactionsVolumeCommoditiesEnum commoditiesVolume2Years) {
        signUpTO.setCommoditiesVolume2Years(commoditiesVolume2Years);
    }
    @Override
    public String getCommoditiesVolume2YearsDetails() {
        return signUpTO.getCommoditiesVolume2YearsDetails();
    }
    @Override
    public MarketsTradeAmountBelowLeverageForexEnum getForexWithLeverage() {
        return signUpTO.getForexWithLeverage();
    }
    @Override
    public MarketsTradeAmountBelowLeverageCommoditiesEnum getCommoditiesWithLeverage() {
        return signUpTO.getCommoditiesWithLeverage();
    }
    @Override
    public MarketsLeverageAverageLevelEnum getLeverageAverageLevel() {
        return signUpTO.getLeverageAverageLevel();
    }
    @Override
    public void setLeverageAverageLevel(MarketsLeverageAverageLevelEnum leverageAverageLevel) {
        signUpTO.setLeverageAverageLevel(leverageAverageLevel);
    }
    @Override
    public LeveragedTradesInCFDEnum getLeveragedTradesInCFD() {
        return signUpTO.getLeveragedTradesInCFD();
    }
    /**
     * Leveraged-trade, order-type and trade-quiz answers below are stored with no events.
     */
    @Override
    public void setLeveragedTradesInCFD(LeveragedTradesInCFDEnum leveragedTradesInCFD) {
        signUpTO.setLeveragedTradesInCFD(leveragedTradesInCFD);
    }
    @Override
    public MarketsPast2YearsExperienceEnum getPast2YearsHave() {
        return signUpTO.getPast2YearsHave();
    }
    @Override
    public void setPast2YearsHave(MarketsPast2YearsExperienceEnum past2YearsHave) {
        signUpTO.setPast2YearsHave(past2YearsHave);
    }
    @Override
    public OrderTypesEnum getOrderType() {
        return signUpTO.getOrderType();
    }
    @Override
    public void setOrderType(OrderTypesEnum orderType) {
        signUpTO.setOrderType(orderType);
    }
    @Override
    public TradeQuiz1AnswerEnum getTradeQuiz1Answer() {
        return signUpTO.getTradeQuiz1Answer();
    }
    @Override
    public void setTradeQuiz1Answer(TradeQuiz1AnswerEnum tradeQuiz1Answer) {
        signUpTO.setTradeQuiz1Answer(tradeQuiz1Answer);
    }
    @Override
    public TradeQuiz2AnswerEnum getTradeQuiz2Answer() {
        return signUpTO.getTradeQuiz2Answer();
    }
    @Override
    public void setTradeQuiz2Answer(TradeQuiz2AnswerEnum tradeQuiz2Answer) {
        signUpTO.setTradeQuiz2Answer(tradeQuiz2Answer);
    }
    @Override
    public TradingPurposesEnum getTradingPurpose() {
        return signUpTO.getTradingPurpose();
    }
    @Override
    public void setTradingPurpose(TradingPurposesEnum tradingPurpose) {
        signUpTO.setTradingPurpose(tradingPurpose);
    }
    @Override
    public void setElectronicVerificationEnabled(boolean electronicVerificationEnabled) {
        signUpTO.setElectronicVerificationEnabled(electronicVerificationEnabled);
    }
    @Override
    public void setHaveFinancialExperience(boolean haveFinancialExperience) {
        signUpTO.setHaveFinancialExperience(haveFinancialExperience);
    }
    /**
     * Returns the same model-held instance on every call.
     */
    @Override
    public BooleanTO getFullRegistrationTermsAndConditions() {
        return fullRegistrationTermsAndConditions;
    }

    /**
     * Not part of the RegistrationModel overrides; the flag is wrapped into a BooleanTO as the TO
     * stores it.
     */
    public void setMarketingAllowed(boolean marketingAllowed) {
        signUpTO.setMarketingAllowed(BooleanTO.of(marketingAllowed));
    }
    @Override
    public void setTrueAboutCFD(MarketsStaTrueAboutCFDEnum trueAboutCFD) {
        // The quiz answers from here to setMaxAmountLeverage are stored only; none affects
        // visibility.
        signUpTO.setTrueAboutCFD(trueAboutCFD);
    }
    @Override
    public void setKnowledgeOfMarkets(MarketsStaKnowledgeOfMarketsEnum knowledgeOfMarkets) {
        signUpTO.setKnowledgeOfMarkets(knowledgeOfMarkets);
    }
    @Override
    public void setLeverageRisks(MarketsStaLeverageRisksEnum leverageRisks) {
        signUpTO.setLeverageRisks(leverageRisks);
    }
    @Override
    public void setVolatilityMarketFluctuates(MarketsStaVolatilityMarketFluctuatesEnum volatilityMarketFluctuates) {
        signUpTO.setVolatilityMarketFluctuates(volatilityMarketFluctuates);
    }
    @Override
    public void setMarginCall(MarketsStaMarginCallEnum marginCall) {
        signUpTO.setMarginCall(marginCall);
    }
    @Override
    public void setAvoidMarginStop(MarketsStaAvoidMarginStopEnum avoidMarginStop) {
        signUpTO.setAvoidMarginStop(avoidMarginStop);
    }
    @Override
    public void setCfdStandFor(MarketsStaCfdStandForEnum cfdStandFor) {
        signUpTO.setCfdStandFor(cfdStandFor);
    }
    @Override
    public void setPriceAppleDrops(MarketsStaPriceAppleDropsEnum priceAppleDrops) {
        signUpTO.setPriceAppleDrops(priceAppleDrops);
    }
    @Override
    public void setCfdOwnerAsset(MarketsStaCfdOwnerAssetEnum cfdOwnerAsset) {
        signUpTO.setCfdOwnerAsset(cfdOwnerAsset);
    }
    @Override
    public void setMaxAmountLeverage(MarketsStaMaxAmountLeverageEnum maxAmountLeverage) {
        signUpTO.setMaxAmountLeverage(maxAmountLeverage);
    }

    @Override
    public List<MarketsFamiliarServiceTypeEnum> getFamiliarServicesList() {
        // The live working list: edits show in later calls and reach signUpTO when passed back to
        // setFamiliarServicesList.
        return familiarServices;
    }

    @Override
    public void setFamiliarServicesList(List<MarketsFamiliarServiceTypeEnum> familiarServices) {
        // Skipped when the caller passes the list from getFamiliarServicesList itself; clearing it
        // first would leave nothing to add.
        if (familiarServices != this.familiarServices) {
            this.familiarServices.clear();
            this.familiarServices.addAll(familiarServices);
        }
        // Always hands signUpTO a fresh ListTO, even when the contents came from the working list
        // unchanged.
        signUpTO.setFamiliarServices(new ListTO<>(this.familiarServices));
    }

    @Override
    public List<MarketsIncomeSourceEnum> getIncomeSourceList() {
        // A new list on every call, cast element by element; edits to it reach signUpTO only
        // through setIncomeSourceList.
        List<MarketsIncomeSourceEnum> result = new ArrayList<>();
        for (Object source : signUpTO.getIncomeSources()) {
            result.add((MarketsIncomeSourceEnum) source);
        }
        return result;
    }

    @Override
    public void setIncomeSourceList(List<MarketsIncomeSourceEnum> incomeSources) {
        // Replaces the stored list; the source-of-income snapshot is left until sync.
        signUpTO.setIncomeSources(new ListTO<>(incomeSources));
    }

    @Override
    public String isPoliticallyExposedPerson() {
        // Returns the string form written by setPoliticallyExposedPerson, "true" or "false", or
        // whatever signUpTO held before.
        return signUpTO.getPoliticallyExposedPerson();
    }

    @Override
    public void setPoliticallyExposedPerson(boolean politicallyExposedPerson) {
        // Both the string and the BooleanTO forms are written, so readers of either agree.
        signUpTO.setPoliticallyExposedPerson(String.valueOf(politicallyExposedPerson));
        signUpTO.setPoliticallyExposedPersonFlag(BooleanTO.of(politicallyExposedPerson));
    }

    @Override
    public boolean isRiskAccepted() {
        return signUpTO.isRiskAccepted();
    }

    @Override
    public void setRiskAccepted(boolean riskAccepted) {
        signUpTO.setRiskAccepted(riskAccepted);
    }

    @Override
    public boolean isKeyWayCompany() {
        // A null partner name gives false, as equalsIgnoreCase(null) does.
        return KEYWAY_COMPANY.equalsIgnoreCase(signUpTO.getPartnerCompanyName());
    }

    /**
     * The industry is asked of employed and self-employed clients.
     */
    @Override
    public boolean isIndustryItemVisible() {
        MarketsEmploymentStatusEnum status = signUpTO.getEmploymentStatus();
        // Any other status, or none, hides the industry question.
        return status == MarketsEmploymentStatusEnum.SALARIED_EMPLOYEE || status == MarketsEmploymentStatusEnum.SELF_EMPLOYEE;
    }

    /**
     * Clients without employment are asked where their income comes from.
     */
    @Override
    public boolean isIncomeSourceVisible() {
        // Example: SALARIED_EMPLOYEE or SELF_EMPLOYEE gives false, since industry is asked
        // instead; a null status gives false; every other status gives true.
        return signUpTO.getEmploymentStatus() != null && !isIndustryItemVisible();
    }

    @Override
    public boolean isAccountTurnoverDetailsVisible() {
        // Only the OVER_50000 band asks for turnover details.
        return signUpTO.getTradingTurnover() == MarketsTradingTurnoverEnum.OVER_50000;
    }

    @Override
    public boolean isGrossIncomeDetailsVisible() {
        MarketsGrossIncomeEnum income = signUpTO.getGrossIncome();
        // Either of the two top bands, OVER_250000 and OVER_1000000, asks for income details.
        return income == MarketsGrossIncomeEnum.OVER_1000000 || income == MarketsGrossIncomeEnum.OVER_250000;
    }

    @Override
    public boolean isNetWorthDetailsVisible() {
        return signUpTO.getNetWorth() == MarketsNetWorthEnum.OVER_500000;
    }

    @Override
    public boolean isSourceOfIncomeDetailsVisible() {
        // Shown when OTHER is among the chosen income sources, in any position.
        return signUpTO.getIncomeSources().contains(MarketsIncomeSourceEnum.OTHER);
    }

    @Override
    public boolean accountTurnoverDetailsVisibilityChanged() {
        // True while the current answer and the last sync disagree; e.g. turnover moved to
        // OVER_50000 after a sync with no turnover gives true until the next sync.
        return accountTurnoverDetailsVisible != isAccountTurnoverDetailsVisible();
    }

    @Override
    public boolean grossIncomeDetailsVisibilityChanged() {
        // Flips true when income moves between a top band and any other answer, e.g. OVER_250000
        // to null.
        return grossIncomeDetailsVisible != isGrossIncomeDetailsVisible();
    }

    @Override
    public boolean netWorthDetailsVisibilityChanged() {
        // Same comparison for net worth against its snapshot.
        return netWorthDetailsVisible != isNetWorthDetailsVisible();
    }

    @Override
    public boolean sourceOfIncomeDetailsVisibilityChanged() {
        // Reads the TO's list, so it sees setIncomeSourceList at once, before sync.
        return sourceOfIncomeDetailsVisible != isSourceOfIncomeDetailsVisible();
    }

    @Override
    public boolean allExperienceIsNone() {
        // Both leverage answers must be null or NONE; forex NONE with commodities unanswered gives
        // true, any other forex answer gives false.
        return isNone(signUpTO.getForexWithLeverage(), MarketsTradeAmountBelowLeverageForexEnum.NONE)
                && isNone(signUpTO.getCommoditiesWithLeverage(), MarketsTradeAmountBelowLeverageCommoditiesEnum.NONE);
    }

    @Override
    public boolean allVolumeIsNone() {
        // Same rule over the two-year forex and commodities volumes.
        return isNone(signUpTO.getForexVolume2Years(), MarketsTotalTransactionsVolumeForexEnum.NONE)
                && isNone(signUpTO.getCommoditiesVolume2Years(), MarketsTotalTransactionsVolumeCommoditiesEnum.NONE);
    }

    private static boolean isNone(Object answer, Object none) {
        // Identity comparison is enough because the answers are enum constants.
        return answer == null || answer == none;
    }

    @Override
    public void sync() {
        // Records the current visibilities; call it after the form has reacted, or the
        // VisibilityChanged methods keep reporting the same change.
        accountTurnoverDetailsVisible = isAccountTurnoverDetailsVisible();
        grossIncomeDetailsVisible = isGrossIncomeDetailsVisible();
        netWorthDetailsVisible = isNetWorthDetailsVisible();
        // The CFD questions take no part, since their setters report changes directly.
        sourceOfIncomeDetailsVisible = isSourceOfIncomeDetailsVisible();
    }
}
