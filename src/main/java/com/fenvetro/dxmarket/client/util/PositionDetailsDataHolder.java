/*
 * Holds the account id, instrument and position code of one position for the position details
 * screen. setPositionData replaces all three at once; until it is called, the getters return 0,
 * InstrumentTO.EMPTY and an empty code.
 */
package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/** The position the position details screen shows: its account, instrument and code. */
public class PositionDetailsDataHolder extends DataHolder {

    private int accountId;
    private InstrumentTO instrument = InstrumentTO.EMPTY;
    private String positionCode = "";

    public PositionDetailsDataHolder(DXMarketApplication app) {
        super(app);
    }

    /**
     * Stores the arguments as given and checks none of them, so a null instrument or code reaches
     * the getters unchanged.
     */
    public void setPositionData(int accountId, InstrumentTO instrument, String positionCode) {
        this.accountId = accountId;
        this.instrument = instrument;
        this.positionCode = positionCode;
    }

    public int getAccountId() {
        return accountId;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public String getPositionCode() {
        return positionCode;
    }
}
