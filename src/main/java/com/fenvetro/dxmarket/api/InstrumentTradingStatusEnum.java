/*
 * Defines the fixed set of trading states an instrument can be in, as BaseEnum constants that each
 * pair a number with a name. Looking up a state by number and listing all states both go through
 * BaseEnum's class-keyed helpers.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** What trading an instrument allows now. */
public class InstrumentTradingStatusEnum extends BaseEnum {

    public static final InstrumentTradingStatusEnum UNDEFINED = new InstrumentTradingStatusEnum(0, "UNDEFINED");
    public static final InstrumentTradingStatusEnum OPENED = new InstrumentTradingStatusEnum(1, "OPENED");
    public static final InstrumentTradingStatusEnum CLOSED = new InstrumentTradingStatusEnum(2, "CLOSED");
    public static final InstrumentTradingStatusEnum CLOSE_ONLY = new InstrumentTradingStatusEnum(3, "CLOSE_ONLY");
    public static final InstrumentTradingStatusEnum BUY_ONLY = new InstrumentTradingStatusEnum(4, "BUY_ONLY");
    public static final InstrumentTradingStatusEnum SELL_ONLY = new InstrumentTradingStatusEnum(5, "SELL_ONLY");

    /**
     * Private, so the six constants above are the only instances; each passes its number and name
     * up to BaseEnum.
     */
    private InstrumentTradingStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<InstrumentTradingStatusEnum> values() {
        return values(InstrumentTradingStatusEnum.class);
    }

    public static InstrumentTradingStatusEnum valueOf(int ordinal) {
        return valueOf(InstrumentTradingStatusEnum.class, ordinal);
    }
}
