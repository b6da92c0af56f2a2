/*
 * Defines a closed set of two search modes with ordinals 0 and 1; the private constructor stops
 * any other instances, and values and valueOf delegate to BaseEnum lookups keyed by this class.
 */
package com.fenvetro.dxmarket.api.position;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** What an instrument search matches: NAME_DESCRIPTION matches symbol, name and description. */
public class InstrumentsSearchTypeEnum extends BaseEnum {

    public static final InstrumentsSearchTypeEnum UNDEFINED = new InstrumentsSearchTypeEnum(0, "UNDEFINED");
    public static final InstrumentsSearchTypeEnum NAME_DESCRIPTION = new InstrumentsSearchTypeEnum(1, "NAME_DESCRIPTION");

    private InstrumentsSearchTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<InstrumentsSearchTypeEnum> values() {
        return values(InstrumentsSearchTypeEnum.class);
    }

    /**
     * Looks a constant up by its ordinal, e.g. 1 gives NAME_DESCRIPTION.
     */
    public static InstrumentsSearchTypeEnum valueOf(int ordinal) {
        return valueOf(InstrumentsSearchTypeEnum.class, ordinal);
    }
}
