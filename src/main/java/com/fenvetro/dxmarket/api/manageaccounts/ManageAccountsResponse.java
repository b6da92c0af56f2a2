/*
 * Carries the server's reply to ManageAccountsRequest. It holds the account list, the
 * configuration of accounts that may be opened, the available leverages, two maps for ATM options
 * and deposit amounts, and the request that produced the reply. Every field defaults to a shared
 * EMPTY instance, so a fresh object returns no null from its getters. Each setter calls
 * checkReadOnly and then checkIfNull. copySelf, diffImpl, patchImpl, equals, hashCode, setReadOnly
 * and the stream methods handle the same six fields in one order, which readSelf must keep to
 * match writeSelf.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** The user's trading accounts (ManageAccountsTO), the accounts that may be opened, the leverages (LeverageItemTO) on offer and the deposit options per account. */
public class ManageAccountsResponse extends UpdateResponse {

    /**
     * Shared empty instance, frozen in the static block and returned by getEmptyInstance.
     */
    public static final ManageAccountsResponse EMPTY = new ManageAccountsResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Per the class comment, the list holds ManageAccountsTO entries.
     */
    private ListTO accounts = ListTO.EMPTY;
    private ManageAccountsConfigurationTO configuration = ManageAccountsConfigurationTO.EMPTY;
    /**
     * Per the class comment, the list holds LeverageItemTO entries.
     */
    private ListTO availableLeverages = ListTO.EMPTY;
    /**
     * Both maps start at MapTO.EMPTY; nothing in this class fixes what their keys and values are.
     */
    private MapTO tradingAccountsAtmOptions = MapTO.EMPTY;
    private MapTO tradingAccountsDepositAmounts = MapTO.EMPTY;
    /**
     * No setter exists for the request; changeRequest, patchImpl, readSelf and copySelf into a
     * clone are the ways it changes.
     */
    private ManageAccountsRequest request = ManageAccountsRequest.EMPTY;

    public ListTO getAccounts() {
        return accounts;
    }

    public ManageAccountsConfigurationTO getConfiguration() {
        return configuration;
    }

    public ListTO getAvailableLeverages() {
        return availableLeverages;
    }

    public MapTO getTradingAccountsAtmOptions() {
        return tradingAccountsAtmOptions;
    }

    public MapTO getTradingAccountsDepositAmounts() {
        return tradingAccountsDepositAmounts;
    }

    public ManageAccountsRequest getRequest() {
        return request;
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

    public void setAvailableLeverages(ListTO availableLeverages) {
        checkReadOnly();
        checkIfNull(availableLeverages);
        this.availableLeverages = availableLeverages;
    }

    public void setTradingAccountsAtmOptions(MapTO tradingAccountsAtmOptions) {
        checkReadOnly();
        checkIfNull(tradingAccountsAtmOptions);
        this.tradingAccountsAtmOptions = tradingAccountsAtmOptions;
    }

    public void setTradingAccountsDepositAmounts(MapTO tradingAccountsDepositAmounts) {
        checkReadOnly();
        checkIfNull(tradingAccountsDepositAmounts);
        this.tradingAccountsDepositAmounts = tradingAccountsDepositAmounts;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores the result of change() and returns that same object, so a caller who edits the
        // returned request edits what getChangeRequest and writeSelf see afterwards.
        request = (ManageAccountsRequest) request.change();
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
        ManageAccountsResponse clone = new ManageAccountsResponse();
        // copySelf copies references only, so the clone shares the lists, maps, configuration and
        // request with this instance.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ManageAccountsResponse to) {
        // Superclass state is copied first, then the six fields of this class.
        super.copySelf(to);
        to.accounts = accounts;
        to.configuration = configuration;
        to.availableLeverages = availableLeverages;
        to.tradingAccountsAtmOptions = tradingAccountsAtmOptions;
        to.tradingAccountsDepositAmounts = tradingAccountsDepositAmounts;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ManageAccountsResponse other = (ManageAccountsResponse) obj;
        // Each field takes the value Util.diff returns for the pair, in the same order as
        // patchImpl.
        accounts = (ListTO) Util.diff(accounts, other.accounts);
        configuration = (ManageAccountsConfigurationTO) Util.diff(configuration, other.configuration);
        availableLeverages = (ListTO) Util.diff(availableLeverages, other.availableLeverages);
        tradingAccountsAtmOptions = (MapTO) Util.diff(tradingAccountsAtmOptions, other.tradingAccountsAtmOptions);
        tradingAccountsDepositAmounts = (MapTO) Util.diff(tradingAccountsDepositAmounts, other.tradingAccountsDepositAmounts);
        request = (ManageAccountsRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ManageAccountsResponse other = (ManageAccountsResponse) obj;
        // Each field takes the value Util.patch returns for the current value and the other
        // object's value.
        accounts = (ListTO) Util.patch(accounts, other.accounts);
        configuration = (ManageAccountsConfigurationTO) Util.patch(configuration, other.configuration);
        availableLeverages = (ListTO) Util.patch(availableLeverages, other.availableLeverages);
        tradingAccountsAtmOptions = (MapTO) Util.patch(tradingAccountsAtmOptions, other.tradingAccountsAtmOptions);
        tradingAccountsDepositAmounts = (MapTO) Util.patch(tradingAccountsDepositAmounts, other.tradingAccountsDepositAmounts);
        request = (ManageAccountsRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast is reached only after super.equals returns true; all six fields must then
        // match.
        ManageAccountsResponse other = (ManageAccountsResponse) obj;
        return java.util.Objects.equals(accounts, other.accounts)
            && java.util.Objects.equals(configuration, other.configuration)
            && java.util.Objects.equals(availableLeverages, other.availableLeverages)
            && java.util.Objects.equals(tradingAccountsAtmOptions, other.tradingAccountsAtmOptions)
            && java.util.Objects.equals(tradingAccountsDepositAmounts, other.tradingAccountsDepositAmounts)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, plus the superclass hash.
        return java.util.Objects.hash(super.hashCode(), accounts, configuration, availableLeverages, tradingAccountsAtmOptions, tradingAccountsDepositAmounts, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the superclass freeze returns false, nothing below runs. Otherwise every non-null
        // field of this class is frozen too, because each is an object with its own setReadOnly.
        if (!super.setReadOnly()) {
            return false;
        }
        if (accounts != null) {
            accounts.setReadOnly();
        }
        if (configuration != null) {
            configuration.setReadOnly();
        }
        if (availableLeverages != null) {
            availableLeverages.setReadOnly();
        }
        if (tradingAccountsAtmOptions != null) {
            tradingAccountsAtmOptions.setReadOnly();
        }
        if (tradingAccountsDepositAmounts != null) {
            tradingAccountsDepositAmounts.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read order is accounts, configuration, leverages, ATM options map, deposit amounts map,
        // then the request, matching writeSelf.
        accounts = (ListTO) in.readCustomSerializable();
        configuration = (ManageAccountsConfigurationTO) in.readCustomSerializable();
        availableLeverages = (ListTO) in.readCustomSerializable();
        tradingAccountsAtmOptions = (MapTO) in.readCustomSerializable();
        tradingAccountsDepositAmounts = (MapTO) in.readCustomSerializable();
        request = (ManageAccountsRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Adding or moving a field here requires the same change at the same position in readSelf.
        out.writeCustomSerializable(accounts);
        out.writeCustomSerializable(configuration);
        out.writeCustomSerializable(availableLeverages);
        out.writeCustomSerializable(tradingAccountsAtmOptions);
        out.writeCustomSerializable(tradingAccountsDepositAmounts);
        out.writeCustomSerializable(request);
    }

}
