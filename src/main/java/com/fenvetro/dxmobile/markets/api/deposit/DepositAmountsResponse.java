/*
 * Carries the deposit amounts reply: default ATM options, two per-account maps, the default,
 * minimum and maximum amounts, an error, and the request it answers. Setters call checkReadOnly
 * before storing, and setReadOnly then freezes this object together with its nested list, maps,
 * error and request. readSelf and writeSelf move the fields through the custom stream in one fixed
 * order after the base class's part. equals and hashCode cover the same fields, so a copy made by
 * cloneInternal compares equal to its source.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;
import java.util.Objects;

/**
 * The deposit amounts offered: the default options (AtmOptionTO), and per trading account its
 * RoundedDepositAmountsTO and options; or the error.
 */
public class DepositAmountsResponse extends UpdateResponse {
    /**
     * Frozen in the static block right after creation, so the one shared default cannot be changed
     * through its setters.
     */
    public static final DepositAmountsResponse EMPTY = new DepositAmountsResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The collection fields start at the shared EMPTY instances, not null, and their setters keep
     * it that way by turning null into EMPTY.
     */
    private ListTO atmOptions = ListTO.EMPTY;
    private MapTO tradingAccountsDepositAmounts = MapTO.EMPTY;
    private MapTO tradingAccountsAtmOptions = MapTO.EMPTY;
    /**
     * The three amounts are 0 until set or read; nothing here checks that minAmount <=
     * defaultAmount <= maxAmount.
     */
    private int defaultAmount;
    private int minAmount;
    private int maxAmount;
    /**
     * Unlike the collections, setError stores null as given, so this field can become null;
     * setReadOnly and equals both allow for that.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private DepositAmountsRequest request = DepositAmountsRequest.EMPTY;

    public ListTO getAtmOptions() {
        return atmOptions;
    }

    public void setAtmOptions(ListTO atmOptions) {
        checkReadOnly();
        this.atmOptions = atmOptions == null ? ListTO.EMPTY : atmOptions;
    }

    public MapTO getTradingAccountsDepositAmounts() {
        return tradingAccountsDepositAmounts;
    }

    public void setTradingAccountsDepositAmounts(MapTO tradingAccountsDepositAmounts) {
        checkReadOnly();
        this.tradingAccountsDepositAmounts = tradingAccountsDepositAmounts == null ? MapTO.EMPTY : tradingAccountsDepositAmounts;
    }

    public MapTO getTradingAccountsAtmOptions() {
        return tradingAccountsAtmOptions;
    }

    public void setTradingAccountsAtmOptions(MapTO tradingAccountsAtmOptions) {
        checkReadOnly();
        this.tradingAccountsAtmOptions = tradingAccountsAtmOptions == null ? MapTO.EMPTY : tradingAccountsAtmOptions;
    }

    /** The amount offered first, and the least and most that can be deposited. */
    public int getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        checkReadOnly();
        this.defaultAmount = defaultAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        checkReadOnly();
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        checkReadOnly();
        this.maxAmount = maxAmount;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    /**
     * Replaces the held request with whatever request.change() returns and hands back that same
     * object, so getChangeRequest and getRequest return it from then on.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (DepositAmountsRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public DepositAmountsRequest getRequest() {
        return request;
    }

    /**
     * Calls checkReadOnly and then checkIfNull before storing; null is not turned into EMPTY here
     * as it is for the collection setters.
     */
    public void setRequest(DepositAmountsRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        DepositAmountsResponse clone = new DepositAmountsResponse();
        copySelf(clone);
        return clone;
    }

    /**
     * Plain field assignment: the clone refers to the same list, map, error and request objects as
     * this one instead of getting copies of them.
     */
    protected void copySelf(DepositAmountsResponse to) {
        super.copySelf(to);
        to.atmOptions = atmOptions;
        to.tradingAccountsDepositAmounts = tradingAccountsDepositAmounts;
        to.tradingAccountsAtmOptions = tradingAccountsAtmOptions;
        to.defaultAmount = defaultAmount;
        to.minAmount = minAmount;
        to.maxAmount = maxAmount;
        to.error = error;
        to.request = request;
    }

    /**
     * When super.setReadOnly() returns false, this returns false at once and leaves the nested
     * objects as they are; otherwise it freezes each non-null nested field and returns true.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (atmOptions != null) {
            atmOptions.setReadOnly();
        }
        if (tradingAccountsDepositAmounts != null) {
            tradingAccountsDepositAmounts.setReadOnly();
        }
        if (tradingAccountsAtmOptions != null) {
            tradingAccountsAtmOptions.setReadOnly();
        }
        if (error != null) {
            error.setReadOnly();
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
        // The cast runs only after super.equals(obj) has returned true; the three ints compare by
        // value and the rest through Objects.equals, which accepts nulls.
        DepositAmountsResponse other = (DepositAmountsResponse) obj;
        return Objects.equals(atmOptions, other.atmOptions)
                && Objects.equals(tradingAccountsDepositAmounts, other.tradingAccountsDepositAmounts)
                && Objects.equals(tradingAccountsAtmOptions, other.tradingAccountsAtmOptions)
                && defaultAmount == other.defaultAmount
                && minAmount == other.minAmount
                && maxAmount == other.maxAmount
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Hashes the base hash plus exactly the fields equals compares, so objects that are equal
        // get equal hash codes.
        return Objects.hash(super.hashCode(), atmOptions, tradingAccountsDepositAmounts, tradingAccountsAtmOptions, defaultAmount, minAmount, maxAmount, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Fields are read in exactly the order writeSelf writes them: the list, the two maps, the
        // default, minimum and maximum as compact ints, then the error and the request. Reordering
        // one method alone misaligns every later field; for example, swapping minAmount and
        // maxAmount in only one of them turns a 10 to 500 range into 500 to 10.
        super.readSelf(in);
        atmOptions = (ListTO) in.readCustomSerializable();
        tradingAccountsDepositAmounts = (MapTO) in.readCustomSerializable();
        tradingAccountsAtmOptions = (MapTO) in.readCustomSerializable();
        defaultAmount = in.readCompactInt();
        minAmount = in.readCompactInt();
        maxAmount = in.readCompactInt();
        error = (ErrorTO) in.readCustomSerializable();
        request = (DepositAmountsRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        // The base class's part goes first, matching the order readSelf reads.
        super.writeSelf(out);
        out.writeCustomSerializable(atmOptions);
        out.writeCustomSerializable(tradingAccountsDepositAmounts);
        out.writeCustomSerializable(tradingAccountsAtmOptions);
        out.writeCompactInt(defaultAmount);
        out.writeCompactInt(minAmount);
        out.writeCompactInt(maxAmount);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
