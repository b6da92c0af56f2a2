package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.api.InstrumentTO;

/** Text helpers. */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The instrument's description when it has one, else its symbol. */
    public static String getInstrumentDisplayName(InstrumentTO instrument) {
        return isEmpty(instrument.getDescription()) ? instrument.getSymbol() : instrument.getDescription();
    }
}
