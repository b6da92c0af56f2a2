/*
 * Carries the server's answer to a registration step as an UpdateResponse, paired with the
 * MarketsSignUpActionRequestTO it answers. The string setters and the password-rule list setter
 * replace null, while the enum and error setters store values as given. setReadOnly reaches the
 * nested objects, clones share them, and readSelf mirrors writeSelf field by field after the
 * parent's data.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * Answer to a registration: the error (with the unmet password rules as ErrorTO items), the lead
 * id, the appropriateness score, the partner company, and the trading account the app must
 * switch to when switchTradingAccount.
 */
public class MarketsSignUpActionResponseTO extends UpdateResponse {
    public static final MarketsSignUpActionResponseTO EMPTY = new MarketsSignUpActionResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    /**
     * setPasswordValidationDetails turns null into ListTO.EMPTY; readSelf assigns the stream's
     * value without that replacement.
     */
    private ListTO passwordValidationDetails = ListTO.EMPTY;
    private String leadId = "";
    /**
     * Starts at UNDEFINED; setScoreLevel stores null as given, and setReadOnly then skips it.
     */
    private MarketsScoreLevelEnum scoreLevel = MarketsScoreLevelEnum.UNDEFINED;
    private String partnerCompanyName = "";
    /**
     * Travels with tradingAccountId, but neither setter checks the other, so setting only the flag
     * to true leaves the id empty.
     */
    private boolean switchTradingAccount = false;
    private String tradingAccountId = "";
    /**
     * Starts at the shared MarketsSignUpActionRequestTO.EMPTY; changeRequest swaps it for the
     * result of change().
     */
    private MarketsSignUpActionRequestTO request = MarketsSignUpActionRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    public ListTO getPasswordValidationDetails() {
        return passwordValidationDetails;
    }

    public void setPasswordValidationDetails(ListTO passwordValidationDetails) {
        checkReadOnly();
        this.passwordValidationDetails = passwordValidationDetails == null ? ListTO.EMPTY : passwordValidationDetails;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        checkReadOnly();
        // Null becomes "", so getLeadId returns "" rather than null; setPartnerCompanyName and
        // setTradingAccountId follow the same rule.
        this.leadId = leadId == null ? "" : leadId;
    }

    public MarketsScoreLevelEnum getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(MarketsScoreLevelEnum scoreLevel) {
        checkReadOnly();
        this.scoreLevel = scoreLevel;
    }

    public String getPartnerCompanyName() {
        return partnerCompanyName;
    }

    public void setPartnerCompanyName(String partnerCompanyName) {
        checkReadOnly();
        this.partnerCompanyName = partnerCompanyName == null ? "" : partnerCompanyName;
    }

    public boolean isSwitchTradingAccount() {
        return switchTradingAccount;
    }

    public void setSwitchTradingAccount(boolean switchTradingAccount) {
        checkReadOnly();
        this.switchTradingAccount = switchTradingAccount;
    }

    public String getTradingAccountId() {
        return tradingAccountId;
    }

    public void setTradingAccountId(String tradingAccountId) {
        checkReadOnly();
        this.tradingAccountId = tradingAccountId == null ? "" : tradingAccountId;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The same replace-and-return step as ClientSignatureResponse uses: the field now holds
        // change()'s result, which getRequest and getChangeRequest both return afterward.
        request = (MarketsSignUpActionRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public MarketsSignUpActionRequestTO getRequest() {
        return request;
    }

    public void setRequest(MarketsSignUpActionRequestTO request) {
        checkReadOnly();
        // Null goes through checkIfNull first; changeRequest calls change() on this field, so it
        // cannot run on null.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        MarketsSignUpActionResponseTO clone = new MarketsSignUpActionResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MarketsSignUpActionResponseTO to) {
        super.copySelf(to);
        // Reference copies: the clone shares error, the password list, scoreLevel and request with
        // this object. The strings and the boolean need no deeper copy.
        to.error = error;
        to.passwordValidationDetails = passwordValidationDetails;
        to.leadId = leadId;
        to.scoreLevel = scoreLevel;
        to.partnerCompanyName = partnerCompanyName;
        to.switchTradingAccount = switchTradingAccount;
        to.tradingAccountId = tradingAccountId;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // If the parent reports false, this returns false without touching the nested values.
        // Otherwise it calls setReadOnly on error, the list, scoreLevel and request, skipping
        // nulls, and reports true.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (passwordValidationDetails != null) {
            passwordValidationDetails.setReadOnly();
        }
        if (scoreLevel != null) {
            scoreLevel.setReadOnly();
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
        MarketsSignUpActionResponseTO other = (MarketsSignUpActionResponseTO) obj;
        // The cast runs only after super.equals has passed. Every field below must match, with
        // switchTradingAccount compared by ==, and hashCode hashes the same fields, so equal
        // objects give equal hashes.
        return Objects.equals(error, other.error)
                && Objects.equals(passwordValidationDetails, other.passwordValidationDetails)
                && Objects.equals(leadId, other.leadId)
                && Objects.equals(scoreLevel, other.scoreLevel)
                && Objects.equals(partnerCompanyName, other.partnerCompanyName)
                && switchTradingAccount == other.switchTradingAccount
                && Objects.equals(tradingAccountId, other.tradingAccountId)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), error, passwordValidationDetails, leadId, scoreLevel, partnerCompanyName, switchTradingAccount, tradingAccountId, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Reads in writeSelf's order: error, the password list, leadId, scoreLevel,
        // partnerCompanyName, switchTradingAccount, tradingAccountId and request. Adding a field
        // on one side only shifts every later read. Strings assigned here skip the setters' null
        // replacement.
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        passwordValidationDetails = (ListTO) in.readCustomSerializable();
        leadId = in.readString();
        scoreLevel = (MarketsScoreLevelEnum) in.readCustomSerializable();
        partnerCompanyName = in.readString();
        switchTradingAccount = in.readBoolean();
        tradingAccountId = in.readString();
        request = (MarketsSignUpActionRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        // Writes after the parent's data, in the order readSelf reads: strings with writeString,
        // the flag with writeBoolean and objects with writeCustomSerializable.
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(passwordValidationDetails);
        out.writeString(leadId);
        out.writeCustomSerializable(scoreLevel);
        out.writeString(partnerCompanyName);
        out.writeBoolean(switchTradingAccount);
        out.writeString(tradingAccountId);
        out.writeCustomSerializable(request);
    }
}
