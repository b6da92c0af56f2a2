package com.fenvetro.dxmobile.cosmos.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The instruments of a trading list (TradingInstrumentItemTO).
 */
public class TradingInstrumentsResponseTO extends UpdateResponse {
    public static final TradingInstrumentsResponseTO EMPTY = new TradingInstrumentsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO tradingInstrumentItems = ListTO.EMPTY;
    private TradingInstrumentsRequestTO request = TradingInstrumentsRequestTO.EMPTY;

    public ListTO getTradingInstrumentItems() {
        return tradingInstrumentItems;
    }

    public void setTradingInstrumentItems(ListTO tradingInstrumentItems) {
        checkReadOnly();
        this.tradingInstrumentItems = tradingInstrumentItems == null ? ListTO.EMPTY : tradingInstrumentItems;
    }

    @Override
    public ChangeRequest changeRequest() {
        request = (TradingInstrumentsRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public TradingInstrumentsRequestTO getRequest() {
        return request;
    }

    public void setRequest(TradingInstrumentsRequestTO request) {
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
        TradingInstrumentsResponseTO clone = new TradingInstrumentsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TradingInstrumentsResponseTO to) {
        super.copySelf(to);
        to.tradingInstrumentItems = tradingInstrumentItems;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (tradingInstrumentItems != null) {
            tradingInstrumentItems.setReadOnly();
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
        TradingInstrumentsResponseTO other = (TradingInstrumentsResponseTO) obj;
        return Objects.equals(tradingInstrumentItems, other.tradingInstrumentItems)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), tradingInstrumentItems, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        tradingInstrumentItems = (ListTO) in.readCustomSerializable();
        request = (TradingInstrumentsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(tradingInstrumentItems);
        out.writeCustomSerializable(request);
    }
}
