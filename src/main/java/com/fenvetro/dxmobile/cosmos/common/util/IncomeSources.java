/*
 * Holds fixed lookup tables of income-source choices. Each table is an ordered map from
 * MarketsIncomeSourceEnum to a display value, paired with a list of the same keys in the same
 * order. A static initializer builds every pair once, at class load. It fills a LinkedHashMap so
 * that insertion order becomes list order, then wraps the map read-only. Three tables map to
 * StringIds integer constants, while the keyway table maps to text keys. A caller can take a key
 * from a list by position and look up its label in the matching map.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsIncomeSourceEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IncomeSources {

        /**
         * Base table of six sources starting with SAVING; it has no EMPLOYMENT entry, unlike the
         * 2018 and CFD tables.
         */
        public static final Map<MarketsIncomeSourceEnum, Integer> INCOME_SOURCES;
        /**
         * Same keys as INCOME_SOURCES in insertion order, so index i of the list and the map's
         * i-th entry name the same source; the list is a separate copy taken once during
         * initialization.
         */
        public static final List<MarketsIncomeSourceEnum> INCOME_SOURCES_LIST;

        /**
         * Seven entries: the base set with EMPLOYMENT put first, which shifts every other source
         * one place down in INCOME_SOURCES_LIST_2018.
         */
        public static final Map<MarketsIncomeSourceEnum, Integer> INCOME_SOURCES_2018;
        public static final List<MarketsIncomeSourceEnum> INCOME_SOURCES_LIST_2018;

        /**
         * Eight entries: the 2018 set with BUSINESS_ACTIVITIES inserted second, after EMPLOYMENT.
         */
        public static final Map<MarketsIncomeSourceEnum, Integer> INCOME_SOURCES_CFD;
        public static final List<MarketsIncomeSourceEnum> INCOME_SOURCES_LIST_CFD;

        /**
         * Twelve entries. It adds RENTAL, GOVERNMENT_SUPPORT, INHERITANCE and SALE_PROPERTY, and
         * its values are plain strings rather than StringIds constants, so a misspelled key is not
         * caught by the compiler.
         */
        public static final Map<MarketsIncomeSourceEnum, String> INCOME_SOURCES_CFD_KEYWAY;
        public static final List<MarketsIncomeSourceEnum> INCOME_SOURCES_LIST_CFD_KEYWAY;

        static {
                // LinkedHashMap keeps keys in put order; putting an existing key again would
                // replace its value but keep its first position, so a repeated put cannot move an
                // entry.
                Map<MarketsIncomeSourceEnum, Integer> tmp = new LinkedHashMap<>();
                tmp.put(MarketsIncomeSourceEnum.SAVING, StringIds.income_source_savings);
                tmp.put(MarketsIncomeSourceEnum.PARTNER_PARENT_FAMILY, StringIds.income_source_partner_parent_family);
                tmp.put(MarketsIncomeSourceEnum.BENEFITS_BORROWING, StringIds.income_source_benefits_borrowing);
                tmp.put(MarketsIncomeSourceEnum.PRIVATE_PENSION, StringIds.income_source_private_pension);
                tmp.put(MarketsIncomeSourceEnum.INVESTMENTS, StringIds.income_source_investments);
                tmp.put(MarketsIncomeSourceEnum.OTHER, StringIds.income_source_other);
                // The unmodifiable view wraps tmp itself rather than a copy, so that map must not
                // be written after this point or the published table would change.
                INCOME_SOURCES = Collections.unmodifiableMap(tmp);
                INCOME_SOURCES_LIST = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                // A fresh map is required here: putting into the old tmp would alter the already
                // published INCOME_SOURCES through its view.
                tmp = new LinkedHashMap<>();
                tmp.put(MarketsIncomeSourceEnum.EMPLOYMENT, StringIds.income_source_employment);
                tmp.put(MarketsIncomeSourceEnum.SAVING, StringIds.income_source_savings);
                tmp.put(MarketsIncomeSourceEnum.PARTNER_PARENT_FAMILY, StringIds.income_source_partner_parent_family);
                tmp.put(MarketsIncomeSourceEnum.BENEFITS_BORROWING, StringIds.income_source_benefits_borrowing);
                tmp.put(MarketsIncomeSourceEnum.PRIVATE_PENSION, StringIds.income_source_private_pension);
                tmp.put(MarketsIncomeSourceEnum.INVESTMENTS, StringIds.income_source_investments);
                tmp.put(MarketsIncomeSourceEnum.OTHER, StringIds.income_source_other);
                INCOME_SOURCES_2018 = Collections.unmodifiableMap(tmp);
                INCOME_SOURCES_LIST_2018 = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                tmp = new LinkedHashMap<>();
                tmp.put(MarketsIncomeSourceEnum.EMPLOYMENT, StringIds.income_source_employment);
                tmp.put(MarketsIncomeSourceEnum.BUSINESS_ACTIVITIES, StringIds.income_source_business_activities);
                tmp.put(MarketsIncomeSourceEnum.SAVING, StringIds.income_source_savings);
                tmp.put(MarketsIncomeSourceEnum.PARTNER_PARENT_FAMILY, StringIds.income_source_partner_parent_family);
                tmp.put(MarketsIncomeSourceEnum.BENEFITS_BORROWING, StringIds.income_source_benefits_borrowing);
                tmp.put(MarketsIncomeSourceEnum.PRIVATE_PENSION, StringIds.income_source_private_pension);
                tmp.put(MarketsIncomeSourceEnum.INVESTMENTS, StringIds.income_source_investments);
                tmp.put(MarketsIncomeSourceEnum.OTHER, StringIds.income_source_other);
                INCOME_SOURCES_CFD = Collections.unmodifiableMap(tmp);
                INCOME_SOURCES_LIST_CFD = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                // A separate variable is needed because the value type is String, not Integer, so
                // tmp cannot be reused for this table.
                Map<MarketsIncomeSourceEnum, String> tmpIncomeCfdKeyway = new LinkedHashMap<>();
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.EMPLOYMENT, "income_source_employment");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.BUSINESS_ACTIVITIES, "income_source_business_activities");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.SAVING, "income_source_savings");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.PARTNER_PARENT_FAMILY, "income_source_partner_parent_family");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.BENEFITS_BORROWING, "income_source_benefits_borrowing");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.PRIVATE_PENSION, "income_source_private_pension");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.INVESTMENTS, "income_source_investments");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.RENTAL, "income_source_rental");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.GOVERNMENT_SUPPORT, "income_source_government_support");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.INHERITANCE, "income_source_inheritance");
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.SALE_PROPERTY, "income_source_sale_property");
                // OTHER is put last in every table in this class, so it is always the final
                // element of each list.
                tmpIncomeCfdKeyway.put(MarketsIncomeSourceEnum.OTHER, "income_source_other");
                INCOME_SOURCES_CFD_KEYWAY = Collections.unmodifiableMap(tmpIncomeCfdKeyway);
                // Nothing in the initializer reads an earlier table, so the four blocks are
                // independent of each other's order.
                INCOME_SOURCES_LIST_CFD_KEYWAY = Collections.unmodifiableList(new ArrayList<>(tmpIncomeCfdKeyway.keySet()));
        }
}
