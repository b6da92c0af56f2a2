/*
 * Defines the chart time ranges as BaseEnum constants with ordinals 0 to 2, UNDEFINED first; the
 * private constructor keeps these three the only instances created.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The time range a chart shows. */
public class ChartRangeEnum extends BaseEnum {

    public static final ChartRangeEnum UNDEFINED = new ChartRangeEnum(0, "UNDEFINED");
    public static final ChartRangeEnum DAY1 = new ChartRangeEnum(1, "DAY1");
    public static final ChartRangeEnum DAY5 = new ChartRangeEnum(2, "DAY5");

    private ChartRangeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<ChartRangeEnum> values() {
        return values(ChartRangeEnum.class);
    }

    public static ChartRangeEnum valueOf(int ordinal) {
        return valueOf(ChartRangeEnum.class, ordinal);
    }
}
