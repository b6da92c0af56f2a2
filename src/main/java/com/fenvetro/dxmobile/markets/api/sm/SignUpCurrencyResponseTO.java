/*
 * Answers a SignUpCurrencyRequest with a list of currency constants or an ErrorTO, and keeps the
 * request it answers. changeRequest swaps the stored request for the result of change() so the
 * caller can edit it through this response. Clones share the list, error and request, setReadOnly
 * freezes each non-null one, and the three are serialized in one fixed order after the base
 * fields; getSignUpCurrenciesList turns the list into MarketsCurrencyEnum values.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The account currencies a new client can choose (MarketsCurrencyEnum items), or the error.
 */
public class SignUpCurrencyResponseTO extends UpdateResponse {
    public static final SignUpCurrencyResponseTO EMPTY = new SignUpCurrencyResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * All three start at shared EMPTY constants; setCurrencies maps null back to ListTO.EMPTY,
     * while setError stores null as given.
     */
    private ListTO currencies = ListTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;
    private SignUpCurrencyRequest request = SignUpCurrencyRequest.EMPTY;

    public ListTO getCurrencies() {
        return currencies;
    }

    public void setCurrencies(ListTO currencies) {
        checkReadOnly();
        this.currencies = currencies == null ? ListTO.EMPTY : currencies;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The result of change() replaces the stored request, so the object the caller edits is
        // the one getChangeRequest and writeSelf later see.
        request = (SignUpCurrencyRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public SignUpCurrencyRequest getRequest() {
        return request;
    }

    public void setRequest(SignUpCurrencyRequest request) {
        checkReadOnly();
        // A request must be present; unlike the list setter there is no EMPTY fallback here.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SignUpCurrencyResponseTO clone = new SignUpCurrencyResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SignUpCurrencyResponseTO to) {
        super.copySelf(to);
        to.currencies = currencies;
        to.error = error;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // Fields are frozen only once the base call returns true.
        if (!super.setReadOnly()) {
            return false;
        }
        if (currencies != null) {
            currencies.setReadOnly();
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
        SignUpCurrencyResponseTO other = (SignUpCurrencyResponseTO) obj;
        return Objects.equals(currencies, other.currencies)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), currencies, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order matches writeSelf: currencies, error, request.
        currencies = (ListTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (SignUpCurrencyRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(currencies);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }

    public List<MarketsCurrencyEnum> getSignUpCurrenciesList() {
        // A new ArrayList on each call, in list order; an empty list gives an empty result, and
        // each element must be a MarketsCurrencyEnum or the cast fails.
        List<MarketsCurrencyEnum> result = new ArrayList<>();
        for (Object currency : currencies) {
            result.add((MarketsCurrencyEnum) currency);
        }
        return result;
    }
}
