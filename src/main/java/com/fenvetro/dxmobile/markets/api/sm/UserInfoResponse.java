package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * The signed-in user's info and registration state; empty while nobody is signed in.
 */
public class UserInfoResponse extends UpdateResponse {
    private static final long serialVersionUID = 1L;

    public static final UserInfoResponse EMPTY = new UserInfoResponse();

    static {
        EMPTY.setReadOnly();
    }

    private UserInfoRequest request = UserInfoRequest.EMPTY;
    private String customerId = "";
    private String partnerCompanyName = "";
    private boolean firstDeposit = false;
    private boolean fullRegistrationCompleted = false;
    private boolean partialRegistrationRequired = false;
    private boolean eligableForBonus = false;
    private boolean depositEnabled = false;

    @Override
    public ChangeRequest changeRequest() {
        request = (UserInfoRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public UserInfoRequest getRequest() {
        return request;
    }

    public void setRequest(UserInfoRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        checkReadOnly();
        checkIfNull(customerId);
        this.customerId = customerId;
    }

    public String getPartnerCompanyName() {
        return partnerCompanyName;
    }

    public void setPartnerCompanyName(String partnerCompanyName) {
        checkReadOnly();
        checkIfNull(partnerCompanyName);
        this.partnerCompanyName = partnerCompanyName;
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

    public boolean isEligableForBonus() {
        return eligableForBonus;
    }

    public void setEligableForBonus(boolean eligableForBonus) {
        checkReadOnly();
        this.eligableForBonus = eligableForBonus;
    }

    public boolean isDepositEnabled() {
        return depositEnabled;
    }

    public void setDepositEnabled(boolean depositEnabled) {
        checkReadOnly();
        this.depositEnabled = depositEnabled;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        UserInfoResponse clone = new UserInfoResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UserInfoResponse to) {
        super.copySelf(to);
        to.request = request;
        to.customerId = customerId;
        to.partnerCompanyName = partnerCompanyName;
        to.firstDeposit = firstDeposit;
        to.fullRegistrationCompleted = fullRegistrationCompleted;
        to.partialRegistrationRequired = partialRegistrationRequired;
        to.eligableForBonus = eligableForBonus;
        to.depositEnabled = depositEnabled;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        UserInfoResponse base = (UserInfoResponse) obj;
        request = (UserInfoRequest) Util.diff(request, base.request);
        customerId = (String) Util.diff(customerId, base.customerId);
        partnerCompanyName = (String) Util.diff(partnerCompanyName, base.partnerCompanyName);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        UserInfoResponse base = (UserInfoResponse) obj;
        request = (UserInfoRequest) Util.patch(request, base.request);
        customerId = (String) Util.patch(customerId, base.customerId);
        partnerCompanyName = (String) Util.patch(partnerCompanyName, base.partnerCompanyName);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        UserInfoResponse o = (UserInfoResponse) obj;
        return Objects.equals(request, o.request)
            && Objects.equals(customerId, o.customerId)
            && Objects.equals(partnerCompanyName, o.partnerCompanyName)
            && firstDeposit == o.firstDeposit
            && fullRegistrationCompleted == o.fullRegistrationCompleted
            && partialRegistrationRequired == o.partialRegistrationRequired
            && eligableForBonus == o.eligableForBonus
            && depositEnabled == o.depositEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(request, customerId, partnerCompanyName, firstDeposit, fullRegistrationCompleted, partialRegistrationRequired, eligableForBonus, depositEnabled);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        request.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        request = (UserInfoRequest) in.readCustomSerializable();
        customerId = in.readString();
        partnerCompanyName = in.readString();
        firstDeposit = in.readBoolean();
        fullRegistrationCompleted = in.readBoolean();
        partialRegistrationRequired = in.readBoolean();
        eligableForBonus = in.readBoolean();
        depositEnabled = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(request);
        out.writeString(customerId);
        out.writeString(partnerCompanyName);
        out.writeBoolean(firstDeposit);
        out.writeBoolean(fullRegistrationCompleted);
        out.writeBoolean(partialRegistrationRequired);
        out.writeBoolean(eligableForBonus);
        out.writeBoolean(depositEnabled);
    }

    @Override
    public String toString() {
        return "UserInfoResponse{" + "request=" + request + ", " + "customerId=" + customerId + ", " + "partnerCompanyName=" + partnerCompanyName + ", " + "firstDeposit=" + firstDeposit + ", " + "fullRegistrationCompleted=" + fullRegistrationCompleted + ", " + "partialRegistrationRequired=" + partialRegistrationRequired + ", " + "eligableForBonus=" + eligableForBonus + ", " + "depositEnabled=" + depositEnabled + "}";
    }
}
