/*
 * Maps gross income brackets to display resources in three sets: a standard four-bracket set, a
 * five-bracket CFD set, and an eight-bracket CFD set keyed to resource names given as strings.
 * Each map is an unmodifiable LinkedHashMap, and each list below it holds the keys in insertion
 * order, so the lists must stay below their maps.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsGrossIncomeEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Marked final and holds only static tables, so it is never subclassed and is used only through
 * its constants.
 */
public final class GrossIncomes {

    // @formatter:off
    public final static Map<MarketsGrossIncomeEnum, Integer> GROSS_INCOMES;

    static{
        // Filled from the highest bracket down; the middle bracket 25001–100000 is one entry here.
        Map<MarketsGrossIncomeEnum, Integer> map = new LinkedHashMap<MarketsGrossIncomeEnum, Integer>();
        map.put(MarketsGrossIncomeEnum.OVER_250000, StringIds.gross_income_over_250000);
        map.put(MarketsGrossIncomeEnum.BETWEEN_100001_TO_250000, StringIds.gross_income_100001_to_250000);
        map.put(MarketsGrossIncomeEnum.BETWEEN_25001_TO_100000, StringIds.gross_income_25001_to_100000);
        map.put(MarketsGrossIncomeEnum.LESS_THAN_25000, StringIds.gross_income_less_than_25000);

        GROSS_INCOMES = Collections.unmodifiableMap(map);
    }
    

    public final static List<MarketsGrossIncomeEnum> GROSS_INCOMES_LIST;
    static{
        List<MarketsGrossIncomeEnum> list = new ArrayList<MarketsGrossIncomeEnum>(GROSS_INCOMES.keySet());
        GROSS_INCOMES_LIST = Collections.unmodifiableList(list);
    }


    public final static Map<MarketsGrossIncomeEnum, Integer> GROSS_INCOMES_CFD;
    static{
        // Filled in ascending order, and it splits 25001–100000 into 25001–50000 and 50001–100000,
        // giving five entries.
        Map<MarketsGrossIncomeEnum, Integer> map = new LinkedHashMap<MarketsGrossIncomeEnum, Integer>();

        map.put(MarketsGrossIncomeEnum.LESS_THAN_25000, StringIds.gross_income_less_than_25000);
        map.put(MarketsGrossIncomeEnum.BETWEEN_25001_TO_50000, StringIds.gross_income_25001_to_50000);
        map.put(MarketsGrossIncomeEnum.BETWEEN_50001_TO_100000, StringIds.gross_income_50001_to_100000);
        map.put(MarketsGrossIncomeEnum.BETWEEN_100001_TO_250000, StringIds.gross_income_100001_to_250000);
        map.put(MarketsGrossIncomeEnum.OVER_250000, StringIds.gross_income_over_250000);

        GROSS_INCOMES_CFD = Collections.unmodifiableMap(map);
    }


    public final static List<MarketsGrossIncomeEnum> GROSS_INCOMES_LIST_CFD;
    static{
        List<MarketsGrossIncomeEnum> list = new ArrayList<MarketsGrossIncomeEnum>(GROSS_INCOMES_CFD.keySet());
        GROSS_INCOMES_LIST_CFD = Collections.unmodifiableList(list);
    }


    public final static Map<MarketsGrossIncomeEnum, String> GROSS_INCOMES_CFD_KEYWAY;
    static{
        // Values are resource names held as strings rather than integer ids; it has eight brackets
        // from OVER_1000000 down to LESS_THAN_25000.
        Map<MarketsGrossIncomeEnum, String> map = new LinkedHashMap<MarketsGrossIncomeEnum, String>();

        map.put(MarketsGrossIncomeEnum.OVER_1000000, "annual_income_over_1000000");
        map.put(MarketsGrossIncomeEnum.BETWEEN_750001_TO_1000000, "annual_income_750001_1000000");
        map.put(MarketsGrossIncomeEnum.BETWEEN_500001_TO_750000, "annual_income_500001_750000");
        map.put(MarketsGrossIncomeEnum.BETWEEN_250001_TO_500000, "annual_income_250001_500000");
        map.put(MarketsGrossIncomeEnum.BETWEEN_100001_TO_250000, "annual_income_100001_250000");
        map.put(MarketsGrossIncomeEnum.BETWEEN_50001_TO_100000, "annual_income_50001_100000");
        map.put(MarketsGrossIncomeEnum.BETWEEN_25001_TO_50000, "annual_income_25001_50000");
        map.put(MarketsGrossIncomeEnum.LESS_THAN_25000, "annual_income_under_25000");

        GROSS_INCOMES_CFD_KEYWAY = Collections.unmodifiableMap(map);
    }


    public final static List<MarketsGrossIncomeEnum> GROSS_INCOMES_CFD_KEYWAY_LIST;
    static{
        // Index 0 is OVER_1000000 and index 7 is LESS_THAN_25000, the descending insertion order.
        List<MarketsGrossIncomeEnum> list = new ArrayList<MarketsGrossIncomeEnum>(GROSS_INCOMES_CFD_KEYWAY.keySet());
        GROSS_INCOMES_CFD_KEYWAY_LIST = Collections.unmodifiableList(list);
    }
    // @formatter:on
    
}
