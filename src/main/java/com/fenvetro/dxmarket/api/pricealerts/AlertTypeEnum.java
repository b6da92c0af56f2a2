/*
 * Fixed set of six alert kinds built on BaseEnum, ordinals 0 to 5, with UNDEFINED at 0 serving as
 * AlertTO's default type; constants are looked up by ordinal through valueOf(int) or listed by
 * values().
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** What an alert watches. */
public class AlertTypeEnum extends BaseEnum {

    /**
     * Ordinals are the lookup keys for valueOf(int), so a new kind needs a new number, not a
     * reused one.
     */
    public static final AlertTypeEnum UNDEFINED = new AlertTypeEnum(0, "UNDEFINED");
    public static final AlertTypeEnum PRICE_REACH = new AlertTypeEnum(1, "PRICE_REACH");
    public static final AlertTypeEnum DAILY_CHANGE = new AlertTypeEnum(2, "DAILY_CHANGE");
    public static final AlertTypeEnum HIGH_SENTIMENT_LONG = new AlertTypeEnum(3, "HIGH_SENTIMENT_LONG");
    public static final AlertTypeEnum HIGH_SENTIMENT_SHORT = new AlertTypeEnum(4, "HIGH_SENTIMENT_SHORT");
    public static final AlertTypeEnum REMINDER = new AlertTypeEnum(5, "REMINDER");

    private AlertTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<AlertTypeEnum> values() {
        return values(AlertTypeEnum.class);
    }

    public static AlertTypeEnum valueOf(int ordinal) {
        return valueOf(AlertTypeEnum.class, ordinal);
    }
}
