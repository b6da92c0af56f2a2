package com.fenvetro.dxmarket.client.model.instrument;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.InstrumentTradingStatusEnum;

/**
 * What an instrument's trading state allows.
 */
public final class InstrumentUtils {

    private InstrumentUtils() {
    }

    /** Whether the instrument's market is closed now; no instrument is not out of hours. */
    public static boolean isOutOfTradingHours(InstrumentTO instrument) {
        return instrument != null && !instrument.isTradingOpened();
    }

    /**
     * Whether a new order on the side can be placed now: the trading status must allow the side
     * (OPENED both, BUY_ONLY buys, SELL_ONLY sells; CLOSED and CLOSE_ONLY no new orders), and out
     * of trading hours the instrument must be traded out of hours.
     */
    public static boolean isInstrumentCanTrade(InstrumentTO instrument, boolean buy) {
        if (instrument == null) {
            return false;
        }
        InstrumentTradingStatusEnum status = instrument.getTradingStatus();
        boolean sideAllowed = status == InstrumentTradingStatusEnum.OPENED
                || (buy ? status == InstrumentTradingStatusEnum.BUY_ONLY : status == InstrumentTradingStatusEnum.SELL_ONLY);
        return sideAllowed && (!isOutOfTradingHours(instrument) || instrument.isAvailableOutOfTradingHours());
    }
}
