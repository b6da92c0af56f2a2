/*
 * Defines the bar aggregation periods as BaseEnum constants, each with an ordinal and a name equal
 * to its field name. Lookups go by ordinal through BaseEnum or by name through a linear scan of
 * values(); getValue and getName expose these two keys.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The period one chart bar aggregates. */
public class ChartAggregationPeriodEnum extends BaseEnum {

    /**
     * Ordinals run without gaps from 0 for UNDEFINED to 13 for MONTH; the private constructor
     * keeps these fourteen constants the only instances created.
     */
    public static final ChartAggregationPeriodEnum UNDEFINED = new ChartAggregationPeriodEnum(0, "UNDEFINED");
    public static final ChartAggregationPeriodEnum MIN1 = new ChartAggregationPeriodEnum(1, "MIN1");
    public static final ChartAggregationPeriodEnum MIN5 = new ChartAggregationPeriodEnum(2, "MIN5");
    public static final ChartAggregationPeriodEnum MIN10 = new ChartAggregationPeriodEnum(3, "MIN10");
    public static final ChartAggregationPeriodEnum MIN15 = new ChartAggregationPeriodEnum(4, "MIN15");
    public static final ChartAggregationPeriodEnum MIN30 = new ChartAggregationPeriodEnum(5, "MIN30");
    public static final ChartAggregationPeriodEnum HOUR1 = new ChartAggregationPeriodEnum(6, "HOUR1");
    public static final ChartAggregationPeriodEnum HOUR2 = new ChartAggregationPeriodEnum(7, "HOUR2");
    public static final ChartAggregationPeriodEnum HOUR4 = new ChartAggregationPeriodEnum(8, "HOUR4");
    public static final ChartAggregationPeriodEnum HOUR6 = new ChartAggregationPeriodEnum(9, "HOUR6");
    public static final ChartAggregationPeriodEnum HOUR8 = new ChartAggregationPeriodEnum(10, "HOUR8");
    public static final ChartAggregationPeriodEnum DAY = new ChartAggregationPeriodEnum(11, "DAY");
    public static final ChartAggregationPeriodEnum WEEK = new ChartAggregationPeriodEnum(12, "WEEK");
    public static final ChartAggregationPeriodEnum MONTH = new ChartAggregationPeriodEnum(13, "MONTH");

    private ChartAggregationPeriodEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<ChartAggregationPeriodEnum> values() {
        return values(ChartAggregationPeriodEnum.class);
    }

    public static ChartAggregationPeriodEnum valueOf(int ordinal) {
        return valueOf(ChartAggregationPeriodEnum.class, ordinal);
    }

    /**
     * The ordinal, which orders the periods from shortest to longest.
     */
    public int getValue() {
        return ordinal();
    }

    public String getName() {
        return name();
    }

    /**
     * The period of the given name; an unknown name throws IllegalArgumentException.
     */
    public static ChartAggregationPeriodEnum valueOf(String name) {
        // Matching is exact and case-sensitive: HOUR4 returns the constant with ordinal 8, while
        // hour4 or a null name matches nothing, so the call throws.
        for (ChartAggregationPeriodEnum period : values()) {
            // A null entry from values() is skipped rather than dereferenced.
            if (period != null && period.name().equals(name)) {
                return period;
            }
        }
        throw new IllegalArgumentException("No ChartAggregationPeriodEnum " + name);
    }
}
