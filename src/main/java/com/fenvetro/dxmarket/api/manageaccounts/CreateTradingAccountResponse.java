/*
 * Carries the server's answer to a request to open a trading account. It holds an error, the
 * resulting list of accounts, the configuration of accounts that may be opened, a demo and a real
 * platform account id, and the request it answers. Fields start at shared EMPTY objects or empty
 * strings, so a fresh instance returns no null from its getters. Each setter first calls
 * checkReadOnly. copySelf, diffImpl, patchImpl, equals, hashCode and the stream methods all walk
 * the same six fields in the same order, and readSelf depends on that order matching writeSelf.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The outcome of opening an account and the user's accounts after it. */
public class CreateTradingAccountResponse extends UpdateResponse {

    /**
     * Shared empty instance, frozen by the static block below and returned by getEmptyInstance.
     */
    public static final CreateTradingAccountResponse EMPTY = new CreateTradingAccountResponse();

    static {
        // Runs once, after EMPTY is built, and through setReadOnly below also freezes the nested
        // EMPTY defaults that EMPTY's fields point at.
        EMPTY.setReadOnly();
    }

    /**
     * The object fields default to the EMPTY instance of their own type rather than null, and
     * their setters pass each new value through checkIfNull.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private ListTO accounts = ListTO.EMPTY;
    private ManageAccountsConfigurationTO configuration = ManageAccountsConfigurationTO.EMPTY;
    /**
     * The two id strings default to empty, and their setters do not call checkIfNull, unlike the
     * object fields.
     */
    private String demoTradingPlatformAccountId = "";
    private String realTradingPlatformAccountId = "";
    /**
     * The request this response answers. No setter exists for it; changeRequest, patchImpl,
     * readSelf and copySelf into a clone are the ways it changes.
     */
    private CreateTradingAccountRequestTO request = CreateTradingAccountRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public ListTO getAccounts() {
        return accounts;
    }

    public ManageAccountsConfigurationTO getConfiguration() {
        return configuration;
    }

    public String getDemoTradingPlatformAccountId() {
        return demoTradingPlatformAccountId;
    }

    public String getRealTradingPlatformAccountId() {
        return realTradingPlatformAccountId;
    }

    public CreateTradingAccountRequestTO getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setAccounts(ListTO accounts) {
        checkReadOnly();
        checkIfNull(accounts);
        this.accounts = accounts;
    }

    public void setConfiguration(ManageAccountsConfigurationTO configuration) {
        checkReadOnly();
        checkIfNull(configuration);
        this.configuration = configuration;
    }

    public void setDemoTradingPlatformAccountId(String demoTradingPlatformAccountId) {
        checkReadOnly();
        this.demoTradingPlatformAccountId = demoTradingPlatformAccountId;
    }

    public void setRealTradingPlatformAccountId(String realTradingPlatformAccountId) {
        checkReadOnly();
        this.realTradingPlatformAccountId = realTradingPlatformAccountId;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The field is reassigned before it is returned, so later calls to getRequest,
        // getChangeRequest, copySelf and writeSelf see the changed request and not the one it came
        // from.
        request = (CreateTradingAccountRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CreateTradingAccountResponse clone = new CreateTradingAccountResponse();
        // copySelf copies references, so the clone shares its nested error, list, configuration
        // and request objects with this instance.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CreateTradingAccountResponse to) {
        // Superclass state is copied first, then the six fields of this class.
        super.copySelf(to);
        to.error = error;
        to.accounts = accounts;
        to.configuration = configuration;
        to.demoTradingPlatformAccountId = demoTradingPlatformAccountId;
        to.realTradingPlatformAccountId = realTradingPlatformAccountId;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CreateTradingAccountResponse other = (CreateTradingAccountResponse) obj;
        // Each field is replaced by whatever Util.diff returns for the pair of values, in the same
        // field order that patchImpl uses.
        error = (ErrorTO) Util.diff(error, other.error);
        accounts = (ListTO) Util.diff(accounts, other.accounts);
        configuration = (ManageAccountsConfigurationTO) Util.diff(configuration, other.configuration);
        demoTradingPlatformAccountId = (String) Util.diff(demoTradingPlatformAccountId, other.demoTradingPlatformAccountId);
        realTradingPlatformAccountId = (String) Util.diff(realTradingPlatformAccountId, other.realTradingPlatformAccountId);
        request = (CreateTradingAccountRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CreateTradingAccountResponse other = (CreateTradingAccountResponse) obj;
        // Each field takes the value Util.patch returns for its current value and the other
        // object's value.
        error = (ErrorTO) Util.patch(error, other.error);
        accounts = (ListTO) Util.patch(accounts, other.accounts);
        configuration = (ManageAccountsConfigurationTO) Util.patch(configuration, other.configuration);
        demoTradingPlatformAccountId = (String) Util.patch(demoTradingPlatformAccountId, other.demoTradingPlatformAccountId);
        realTradingPlatformAccountId = (String) Util.patch(realTradingPlatformAccountId, other.realTradingPlatformAccountId);
        request = (CreateTradingAccountRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast relies on super.equals having returned true; all six fields, the request
        // included, must match for the result to be true.
        CreateTradingAccountResponse other = (CreateTradingAccountResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(accounts, other.accounts)
            && java.util.Objects.equals(configuration, other.configuration)
            && java.util.Objects.equals(demoTradingPlatformAccountId, other.demoTradingPlatformAccountId)
            && java.util.Objects.equals(realTradingPlatformAccountId, other.realTradingPlatformAccountId)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, plus the superclass hash, so objects that compare
        // equal also hash alike.
        return java.util.Objects.hash(super.hashCode(), error, accounts, configuration, demoTradingPlatformAccountId, realTradingPlatformAccountId, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the superclass call returns false, the nested objects are left alone and false is
        // passed on. Otherwise each non-null nested object is frozen too, while the strings need
        // no freezing.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (accounts != null) {
            accounts.setReadOnly();
        }
        if (configuration != null) {
            configuration.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in writeSelf's order: error, accounts, configuration, the demo id, the real id,
        // then the request. Each cast fails if the stream holds a different type at that position.
        error = (ErrorTO) in.readCustomSerializable();
        accounts = (ListTO) in.readCustomSerializable();
        configuration = (ManageAccountsConfigurationTO) in.readCustomSerializable();
        demoTradingPlatformAccountId = in.readString();
        realTradingPlatformAccountId = in.readString();
        request = (CreateTradingAccountRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Any field that is added or moved here must be changed in the same place in readSelf, or
        // every later field is read wrongly.
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(accounts);
        out.writeCustomSerializable(configuration);
        out.writeString(demoTradingPlatformAccountId);
        out.writeString(realTradingPlatformAccountId);
        out.writeCustomSerializable(request);
    }

}
