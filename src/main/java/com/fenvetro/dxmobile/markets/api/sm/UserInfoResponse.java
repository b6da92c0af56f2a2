/*
 * Collects the user's account state for one update as strings, flags, counters and nested transfer
 * objects, handled through the UpdateResponse lifecycle. Setters are guarded by checkReadOnly,
 * EMPTY is frozen and shared, cloning is shallow, setReadOnly cascades and equality is field-wise.
 * It also holds a UserInfoRequest: changeRequest swaps in request.change(), and getChangeRequest
 * reads it back unchanged. readSelf must consume exactly the sequence writeSelf emits, superclass
 * part first and request last, so a new field needs a matching step at the same position in both.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;
import com.fenvetro.dxmobile.markets.api.UserDataTO;
import com.fenvetro.dxmobile.markets.api.accountlevel.AccountLevelStateTO;
import com.fenvetro.dxmobile.markets.api.compliance.ComplianceSuspendedGroundEnum;
import com.fenvetro.dxmobile.markets.api.compliance.companychange.CompanyChangeTO;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * What the server knows about the signed-in client: personal data, the state machine's next
 * steps, bonuses, registration, quiz and compliance state, and settings. Kept current by
 * UserInfoLO.
 */
public class UserInfoResponse extends UpdateResponse {
    /**
     * Default instance returned by getEmptyInstance; the static block freezes it and, through the
     * cascade in setReadOnly, the nested EMPTY objects its fields point at.
     */
    public static final UserInfoResponse EMPTY = new UserInfoResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * String fields start empty and their setters turn null into an empty string, so getCustomerId
     * and getPartnerCompanyName return no null after construction or a setter call, unless
     * readSelf stored one.
     */
    private String customerId = "";
    /**
     * Object defaults are the shared EMPTY instances of each type, so every fresh response shares
     * them with every other; swap them through the setters rather than editing them in place.
     */
    private UserDataTO userData = UserDataTO.EMPTY;
    private StateMachineInfoTO stateMachine = StateMachineInfoTO.EMPTY;
    private BonusMapTO bonusMap = BonusMapTO.EMPTY;
    private BonusConfigurationTO bonusConfiguration = BonusConfigurationTO.EMPTY;
    private boolean firstDeposit = false;
    private boolean fullRegistrationCompleted = false;
    private boolean partialRegistrationRequired = false;
    private QuizStatusEnum quizStatus = QuizStatusEnum.INCOMPLETE;
    /**
     * Stage counters default to 0 and travel with writeCompactInt and readCompactInt, not as plain
     * ints.
     */
    private int quizStage = 0;
    private MarketsScoreLevelEnum scoreLevel = MarketsScoreLevelEnum.UNDEFINED;
    private boolean eligableForBonus = false;
    private boolean inBonusRestrictedCountries = false;
    private boolean depositEnabled = false;
    /**
     * The only long field; written with writeLong, read with readLong and compared with ==.
     */
    private long pendingDeposits = 0;
    private boolean signatureRequired = false;
    private boolean electiveProfessionalEnabled = false;
    private boolean registrationBonusTermsConditionsAgreed = false;
    private boolean showMT4Popup = false;
    private boolean forcePasswordChange = false;
    private boolean riskCautionAccepted = false;
    private int complianceStage = 0;
    private ComplianceSuspendedGroundEnum complianceSuspendedGroundEnum = ComplianceSuspendedGroundEnum.UNDEFINED;
    private CompanyChangeTO companyChangeTO = CompanyChangeTO.EMPTY;
    private String partnerCompanyName = "";
    private TimeZoneTO userTimeZone = TimeZoneTO.EMPTY;
    private AccountLevelStateTO accountLevelState = AccountLevelStateTO.EMPTY;
    /**
     * Starts as the frozen UserInfoRequest.EMPTY; setRequest rejects null through checkIfNull, and
     * changeRequest replaces the field with the result of request.change().
     */
    private UserInfoRequest request = UserInfoRequest.EMPTY;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        checkReadOnly();
        this.customerId = customerId == null ? "" : customerId;
    }

    public UserDataTO getUserData() {
        return userData;
    }

    public void setUserData(UserDataTO userData) {
        checkReadOnly();
        // Stores null as given; setReadOnly skips null object fields and equals compares them with
        // Objects.equals, so a null here passes through those two paths.
        this.userData = userData;
    }

    public StateMachineInfoTO getStateMachine() {
        return stateMachine;
    }

    public void setStateMachine(StateMachineInfoTO stateMachine) {
        checkReadOnly();
        // Replaces the whole nested StateMachineInfoTO by reference; no copy is made, so later
        // changes to the passed object are seen through this response unless it has been frozen.
        this.stateMachine = stateMachine;
    }

    public BonusMapTO getBonusMap() {
        return bonusMap;
    }

    public void setBonusMap(BonusMapTO bonusMap) {
        checkReadOnly();
        this.bonusMap = bonusMap;
    }

    public BonusConfigurationTO getBonusConfiguration() {
        return bonusConfiguration;
    }

    public void setBonusConfiguration(BonusConfigurationTO bonusConfiguration) {
        checkReadOnly();
        this.bonusConfiguration = bonusConfiguration;
    }

    public boolean isFirstDeposit() {
        return firstDeposit;
    }

    public void setFirstDeposit(boolean firstDeposit) {
        checkReadOnly();
        this.firstDeposit = firstDeposit;
    }

    public boolean isFullRegistrationCompleted() {
        return fullRegistrationCompleted;
    }

    public void setFullRegistrationCompleted(boolean fullRegistrationCompleted) {
        checkReadOnly();
        this.fullRegistrationCompleted = fullRegistrationCompleted;
    }

    public boolean isPartialRegistrationRequired() {
        return partialRegistrationRequired;
    }

    public void setPartialRegistrationRequired(boolean partialRegistrationRequired) {
        checkReadOnly();
        this.partialRegistrationRequired = partialRegistrationRequired;
    }

    public QuizStatusEnum getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatusEnum quizStatus) {
        checkReadOnly();
        // Enum-typed fields get no null substitution either; the INCOMPLETE default applies only
        // to newly built instances.
        this.quizStatus = quizStatus;
    }

    public int getQuizStage() {
        return quizStage;
    }

    public void setQuizStage(int quizStage) {
        checkReadOnly();
        // Any int is accepted with no range check; the value travels as a compact int.
        this.quizStage = quizStage;
    }

    public MarketsScoreLevelEnum getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(MarketsScoreLevelEnum scoreLevel) {
        checkReadOnly();
        this.scoreLevel = scoreLevel;
    }

    public boolean isEligableForBonus() {
        return eligableForBonus;
    }

    public void setEligableForBonus(boolean eligableForBonus) {
        checkReadOnly();
        this.eligableForBonus = eligableForBonus;
    }

    public boolean isInBonusRestrictedCountries() {
        return inBonusRestrictedCountries;
    }

    public void setInBonusRestrictedCountries(boolean inBonusRestrictedCountries) {
        checkReadOnly();
        this.inBonusRestrictedCountries = inBonusRestrictedCountries;
    }

    public boolean isDepositEnabled() {
        return depositEnabled;
    }

    public void setDepositEnabled(boolean depositEnabled) {
        checkReadOnly();
        this.depositEnabled = depositEnabled;
    }

    public long getPendingDeposits() {
        return pendingDeposits;
    }

    public void setPendingDeposits(long pendingDeposits) {
        checkReadOnly();
        // Any long is stored, negatives included; no range is enforced here.
        this.pendingDeposits = pendingDeposits;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    public void setSignatureRequired(boolean signatureRequired) {
        checkReadOnly();
        this.signatureRequired = signatureRequired;
    }

    public boolean isElectiveProfessionalEnabled() {
        return electiveProfessionalEnabled;
    }

    public void setElectiveProfessionalEnabled(boolean electiveProfessionalEnabled) {
        checkReadOnly();
        this.electiveProfessionalEnabled = electiveProfessionalEnabled;
    }

    public boolean isRegistrationBonusTermsConditionsAgreed() {
        return registrationBonusTermsConditionsAgreed;
    }

    public void setRegistrationBonusTermsConditionsAgreed(boolean registrationBonusTermsConditionsAgreed) {
        checkReadOnly();
        this.registrationBonusTermsConditionsAgreed = registrationBonusTermsConditionsAgreed;
    }

    public boolean isShowMT4Popup() {
        return showMT4Popup;
    }

    public void setShowMT4Popup(boolean showMT4Popup) {
        checkReadOnly();
        this.showMT4Popup = showMT4Popup;
    }

    public boolean isForcePasswordChange() {
        return forcePasswordChange;
    }

    public void setForcePasswordChange(boolean forcePasswordChange) {
        checkReadOnly();
        this.forcePasswordChange = forcePasswordChange;
    }

    /** Whether the client accepted the risk caution a medium score calls for. */
    public boolean isRiskCautionAccepted() {
        return riskCautionAccepted;
    }

    public void setRiskCautionAccepted(boolean riskCautionAccepted) {
        checkReadOnly();
        this.riskCautionAccepted = riskCautionAccepted;
    }

    public int getComplianceStage() {
        return complianceStage;
    }

    public void setComplianceStage(int complianceStage) {
        checkReadOnly();
        this.complianceStage = complianceStage;
    }

    public ComplianceSuspendedGroundEnum getComplianceSuspendedGroundEnum() {
        return complianceSuspendedGroundEnum;
    }

    public void setComplianceSuspendedGroundEnum(ComplianceSuspendedGroundEnum complianceSuspendedGroundEnum) {
        checkReadOnly();
        this.complianceSuspendedGroundEnum = complianceSuspendedGroundEnum;
    }

    public CompanyChangeTO getCompanyChangeTO() {
        return companyChangeTO;
    }

    public void setCompanyChangeTO(CompanyChangeTO companyChangeTO) {
        checkReadOnly();
        this.companyChangeTO = companyChangeTO;
    }

    public String getPartnerCompanyName() {
        return partnerCompanyName;
    }

    public void setPartnerCompanyName(String partnerCompanyName) {
        checkReadOnly();
        // Null becomes an empty string, matching setCustomerId.
        this.partnerCompanyName = partnerCompanyName == null ? "" : partnerCompanyName;
    }

    public TimeZoneTO getUserTimeZone() {
        return userTimeZone;
    }

    public void setUserTimeZone(TimeZoneTO userTimeZone) {
        checkReadOnly();
        this.userTimeZone = userTimeZone;
    }

    public AccountLevelStateTO getAccountLevelState() {
        return accountLevelState;
    }

    public void setAccountLevelState(AccountLevelStateTO accountLevelState) {
        checkReadOnly();
        this.accountLevelState = accountLevelState;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores whatever request.change() returns before returning it, so getChangeRequest,
        // equals, hashCode and writeSelf all see the new request afterwards; unlike setRequest
        // this path makes no checkReadOnly or checkIfNull call.
        request = (UserInfoRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        // Returns the current request without calling change(), so repeated calls give back the
        // same object.
        return request;
    }

    public UserInfoRequest getRequest() {
        return request;
    }

    public void setRequest(UserInfoRequest request) {
        checkReadOnly();
        // Null goes to checkIfNull rather than being mapped to EMPTY, the opposite of the string
        // setters.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        // Every instance reports the same frozen EMPTY as its empty form.
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // A fresh instance starts from the field defaults, then copySelf overwrites every field
        // declared in this class.
        UserInfoResponse clone = new UserInfoResponse();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: nested objects and the request are shared by reference between source and
     * clone, while strings and primitives are assigned directly.
     */
    protected void copySelf(UserInfoResponse to) {
        super.copySelf(to);
        to.customerId = customerId;
        to.userData = userData;
        to.stateMachine = stateMachine;
        to.bonusMap = bonusMap;
        to.bonusConfiguration = bonusConfiguration;
        to.firstDeposit = firstDeposit;
        to.fullRegistrationCompleted = fullRegistrationCompleted;
        to.partialRegistrationRequired = partialRegistrationRequired;
        to.quizStatus = quizStatus;
        to.quizStage = quizStage;
        to.scoreLevel = scoreLevel;
        to.eligableForBonus = eligableForBonus;
        to.inBonusRestrictedCountries = inBonusRestrictedCountries;
        to.depositEnabled = depositEnabled;
        to.pendingDeposits = pendingDeposits;
        to.signatureRequired = signatureRequired;
        to.electiveProfessionalEnabled = electiveProfessionalEnabled;
        to.registrationBonusTermsConditionsAgreed = registrationBonusTermsConditionsAgreed;
        to.showMT4Popup = showMT4Popup;
        to.forcePasswordChange = forcePasswordChange;
        to.riskCautionAccepted = riskCautionAccepted;
        to.complianceStage = complianceStage;
        to.complianceSuspendedGroundEnum = complianceSuspendedGroundEnum;
        to.companyChangeTO = companyChangeTO;
        to.partnerCompanyName = partnerCompanyName;
        to.userTimeZone = userTimeZone;
        to.accountLevelState = accountLevelState;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // If super.setReadOnly returns false, that false is returned and no nested object is
        // touched. Otherwise each non-null object field, enums and the request included, gets
        // setReadOnly; strings and primitives need no call.
        if (!super.setReadOnly()) {
            return false;
        }
        if (userData != null) {
            userData.setReadOnly();
        }
        if (stateMachine != null) {
            stateMachine.setReadOnly();
        }
        if (bonusMap != null) {
            bonusMap.setReadOnly();
        }
        if (bonusConfiguration != null) {
            bonusConfiguration.setReadOnly();
        }
        if (quizStatus != null) {
            quizStatus.setReadOnly();
        }
        if (scoreLevel != null) {
            scoreLevel.setReadOnly();
        }
        if (complianceSuspendedGroundEnum != null) {
            complianceSuspendedGroundEnum.setReadOnly();
        }
        if (companyChangeTO != null) {
            companyChangeTO.setReadOnly();
        }
        if (userTimeZone != null) {
            userTimeZone.setReadOnly();
        }
        if (accountLevelState != null) {
            accountLevelState.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        UserInfoResponse other = (UserInfoResponse) obj;
        // Reached only after super.equals returned true. Primitives compare with == and object
        // fields with Objects.equals, so a single difference, such as pendingDeposits 0 against 5,
        // makes two responses unequal.
        return Objects.equals(customerId, other.customerId)
                && Objects.equals(userData, other.userData)
                && Objects.equals(stateMachine, other.stateMachine)
                && Objects.equals(bonusMap, other.bonusMap)
                && Objects.equals(bonusConfiguration, other.bonusConfiguration)
                && firstDeposit == other.firstDeposit
                && fullRegistrationCompleted == other.fullRegistrationCompleted
                && partialRegistrationRequired == other.partialRegistrationRequired
                && Objects.equals(quizStatus, other.quizStatus)
                && quizStage == other.quizStage
                && Objects.equals(scoreLevel, other.scoreLevel)
                && eligableForBonus == other.eligableForBonus
                && inBonusRestrictedCountries == other.inBonusRestrictedCountries
                && depositEnabled == other.depositEnabled
                && pendingDeposits == other.pendingDeposits
                && signatureRequired == other.signatureRequired
                && electiveProfessionalEnabled == other.electiveProfessionalEnabled
                && registrationBonusTermsConditionsAgreed == other.registrationBonusTermsConditionsAgreed
                && showMT4Popup == other.showMT4Popup
                && forcePasswordChange == other.forcePasswordChange
                && riskCautionAccepted == other.riskCautionAccepted
                && complianceStage == other.complianceStage
                && Objects.equals(complianceSuspendedGroundEnum, other.complianceSuspendedGroundEnum)
                && Objects.equals(companyChangeTO, other.companyChangeTO)
                && Objects.equals(partnerCompanyName, other.partnerCompanyName)
                && Objects.equals(userTimeZone, other.userTimeZone)
                && Objects.equals(accountLevelState, other.accountLevelState)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash and the same fields equals compares, so equal responses hash
        // alike; the primitives are boxed for Objects.hash.
        return Objects.hash(super.hashCode(), customerId, userData, stateMachine, bonusMap, bonusConfiguration, firstDeposit, fullRegistrationCompleted, partialRegistrationRequired, quizStatus, quizStage, scoreLevel, eligableForBonus, inBonusRestrictedCountries, depositEnabled, pendingDeposits, signatureRequired, electiveProfessionalEnabled, registrationBonusTermsConditionsAgreed, showMT4Popup, forcePasswordChange, riskCautionAccepted, complianceStage, complianceSuspendedGroundEnum, companyChangeTO, partnerCompanyName, userTimeZone, accountLevelState, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reading mirrors writeSelf step by step: the string, four objects, three booleans,
        // quizStatus, the compact quizStage, and so on down to the request. Fields are assigned
        // directly, so the setters' checks and null substitutions are bypassed.
        customerId = in.readString();
        userData = (UserDataTO) in.readCustomSerializable();
        stateMachine = (StateMachineInfoTO) in.readCustomSerializable();
        bonusMap = (BonusMapTO) in.readCustomSerializable();
        bonusConfiguration = (BonusConfigurationTO) in.readCustomSerializable();
        firstDeposit = in.readBoolean();
        fullRegistrationCompleted = in.readBoolean();
        partialRegistrationRequired = in.readBoolean();
        quizStatus = (QuizStatusEnum) in.readCustomSerializable();
        // Must stay readCompactInt to pair with writeCompactInt; mixing in a different read method
        // here would desynchronize every field read after it.
        quizStage = in.readCompactInt();
        scoreLevel = (MarketsScoreLevelEnum) in.readCustomSerializable();
        eligableForBonus = in.readBoolean();
        inBonusRestrictedCountries = in.readBoolean();
        depositEnabled = in.readBoolean();
        // Fixed-width long, paired with writeLong in writeSelf.
        pendingDeposits = in.readLong();
        signatureRequired = in.readBoolean();
        electiveProfessionalEnabled = in.readBoolean();
        registrationBonusTermsConditionsAgreed = in.readBoolean();
        showMT4Popup = in.readBoolean();
        forcePasswordChange = in.readBoolean();
        riskCautionAccepted = in.readBoolean();
        complianceStage = in.readCompactInt();
        complianceSuspendedGroundEnum = (ComplianceSuspendedGroundEnum) in.readCustomSerializable();
        companyChangeTO = (CompanyChangeTO) in.readCustomSerializable();
        partnerCompanyName = in.readString();
        userTimeZone = (TimeZoneTO) in.readCustomSerializable();
        accountLevelState = (AccountLevelStateTO) in.readCustomSerializable();
        // The request is read last, after all account fields, matching its place in writeSelf.
        request = (UserInfoRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // The write order is the wire contract shared with readSelf; a new field belongs at the
        // same position in both, and reordering one side breaks reading of what the other wrote.
        out.writeString(customerId);
        out.writeCustomSerializable(userData);
        out.writeCustomSerializable(stateMachine);
        out.writeCustomSerializable(bonusMap);
        out.writeCustomSerializable(bonusConfiguration);
        out.writeBoolean(firstDeposit);
        out.writeBoolean(fullRegistrationCompleted);
        out.writeBoolean(partialRegistrationRequired);
        out.writeCustomSerializable(quizStatus);
        // Compact encoding for the stage counter, matched by readCompactInt.
        out.writeCompactInt(quizStage);
        out.writeCustomSerializable(scoreLevel);
        out.writeBoolean(eligableForBonus);
        out.writeBoolean(inBonusRestrictedCountries);
        out.writeBoolean(depositEnabled);
        out.writeLong(pendingDeposits);
        out.writeBoolean(signatureRequired);
        out.writeBoolean(electiveProfessionalEnabled);
        out.writeBoolean(registrationBonusTermsConditionsAgreed);
        out.writeBoolean(showMT4Popup);
        out.writeBoolean(forcePasswordChange);
        out.writeBoolean(riskCautionAccepted);
        out.writeCompactInt(complianceStage);
        out.writeCustomSerializable(complianceSuspendedGroundEnum);
        out.writeCustomSerializable(companyChangeTO);
        out.writeString(partnerCompanyName);
        out.writeCustomSerializable(userTimeZone);
        out.writeCustomSerializable(accountLevelState);
        // Written last; readSelf casts this slot to UserInfoRequest, so anything else here would
        // fail that cast on reading.
        out.writeCustomSerializable(request);
    }
}
