/*
 * Defines two ordered read-only tables that map MarketsIndustryEnum values to StringIds constants,
 * each paired with a list of its keys in the same order. The static initializer fills both
 * LinkedHashMaps side by side and wraps and publishes them only after both are complete. The first
 * table is a fine-grained set of 27 industries ending in OTHER. The second holds eight broader,
 * combined categories. Two keys appear in both tables but map to different string constants in
 * each.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsIndustryEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Industries {
        /**
         * The position of an industry in INDUSTRIES_LIST is exactly its put order below, so moving
         * a put changes the order callers see and any index they have stored.
         */
        public final static Map<MarketsIndustryEnum, Integer> INDUSTRIES;
        public final static List<MarketsIndustryEnum> INDUSTRIES_LIST;

        public final static Map<MarketsIndustryEnum, Integer> INDUSTRIES_REG_2017;
        public final static List<MarketsIndustryEnum> INDUSTRIES_LIST_REG_2017;


        static {
                // Both maps are created up front and filled in turn; they share some enum keys but
                // no map entries.
                Map<MarketsIndustryEnum, Integer> tmp = new LinkedHashMap<>();
                Map<MarketsIndustryEnum, Integer> tmpReg = new LinkedHashMap<>();
                tmp.put(MarketsIndustryEnum.ACCOUNTANCY, StringIds.industry_accountancy);
                tmp.put(MarketsIndustryEnum.ADMIN_SECRETARIAL, StringIds.industry_admin_secretarial);
                tmp.put(MarketsIndustryEnum.AGRICULTURE, StringIds.industry_agriculture);
                // FINANCIAL_SERVICES_BANKING is put fourth, between AGRICULTURE and
                // CATERING_HOSPITALITY, and the list keeps that position because the order comes
                // only from this put sequence.
                tmp.put(MarketsIndustryEnum.FINANCIAL_SERVICES_BANKING, StringIds.industry_financial_services_banking);
                tmp.put(MarketsIndustryEnum.CATERING_HOSPITALITY, StringIds.industry_catering_hospitality);
                tmp.put(MarketsIndustryEnum.CREATIVE_MEDIA, StringIds.industry_creative_media);
                tmp.put(MarketsIndustryEnum.EDUCATION, StringIds.industry_education);
                tmp.put(MarketsIndustryEnum.EMERGENCY_SERVICES, StringIds.industry_emergency_services);
                tmp.put(MarketsIndustryEnum.ENGINEERING, StringIds.industry_engineering);
                tmp.put(MarketsIndustryEnum.FINANCIAL_SERVICES_OTHER, StringIds.industry_financial_services_other);
                tmp.put(MarketsIndustryEnum.HEALTH_MEDICINE, StringIds.industry_health_medicine);
                tmp.put(MarketsIndustryEnum.HM_FORCES, StringIds.industry_hm_forces);
                tmp.put(MarketsIndustryEnum.HR, StringIds.industry_hr);
                tmp.put(MarketsIndustryEnum.FINANCIAL_SERVICES_INSURANCE, StringIds.industry_financial_services_insurance);
                tmp.put(MarketsIndustryEnum.IT, StringIds.industry_it);
                tmp.put(MarketsIndustryEnum.LEGAL, StringIds.industry_legal);
                tmp.put(MarketsIndustryEnum.LEISURE_ENTERTAINMENT_TOURISM, StringIds.industry_leisure_entertainment_tourism);
                tmp.put(MarketsIndustryEnum.MANUFACTURING, StringIds.industry_manufacturing);
                tmp.put(MarketsIndustryEnum.MARKETING_PR_ADVERTISING, StringIds.industry_marketing_pr_advertising);
                tmp.put(MarketsIndustryEnum.PHARMACEUTICALS, StringIds.industry_pharmaceuticals);
                tmp.put(MarketsIndustryEnum.PROPERTY_CONSTRUCTIONS_TRADES, StringIds.industry_property_constructions_trades);
                tmp.put(MarketsIndustryEnum.RETAIL, StringIds.industry_retail);
                tmp.put(MarketsIndustryEnum.SALES, StringIds.industry_sales);
                tmp.put(MarketsIndustryEnum.SOCIAL_CARE_SERVICES, StringIds.industry_social_care_services);
                tmp.put(MarketsIndustryEnum.TELECOMMUNICATIONS, StringIds.industry_telecommunications);
                tmp.put(MarketsIndustryEnum.TRANSPORT_LOGISTICS, StringIds.industry_transport_logistics);
                // OTHER is put last so it ends INDUSTRIES_LIST; the second table has no OTHER key.
                tmp.put(MarketsIndustryEnum.OTHER, StringIds.industry_other);

                // The broader table's order is this put order, ending with
                // FINANCIAL_SERVICES_OTHER as its last choice.
                tmpReg.put(MarketsIndustryEnum.PROPERTY_AND_LAND, StringIds.industry_property_and_land);
                tmpReg.put(MarketsIndustryEnum.TRADE_SALES_RETAIL, StringIds.industry_trade_sales_retail);
                tmpReg.put(MarketsIndustryEnum.TOURISM_AND_ENTERTAITMENT, StringIds.industry_tourism_and_entertainment);
                // MARKETING_PR_ADVERTISING is also a key in the first table, but here it maps to
                // the _reg_2017 constant, so looking up the same enum value in the other map gives
                // a different label.
                tmpReg.put(MarketsIndustryEnum.MARKETING_PR_ADVERTISING, StringIds.industry_marketing_pr_advertising_reg_2017);
                tmpReg.put(MarketsIndustryEnum.IT_PHARMACEUTICALS, StringIds.industry_it_pharmaceuticals);
                tmpReg.put(MarketsIndustryEnum.ADMIN_SECRETARIAL_ENGINEERING_HR, StringIds.industry_admin_secretarial_engineering_hr);
                tmpReg.put(MarketsIndustryEnum.SOCIAL_CARE_EMERGENCY_MEDICINE, StringIds.industry_social_care_emergency_medicine);
                // Like MARKETING_PR_ADVERTISING, this key exists in both tables, with a _reg_2017
                // constant here and the plain constant in INDUSTRIES.
                tmpReg.put(MarketsIndustryEnum.FINANCIAL_SERVICES_OTHER, StringIds.industry_financial_services_other_reg_2017);


                // Wrapping happens only after both maps are filled; the views wrap tmp and tmpReg
                // directly, so neither may be written after this.
                INDUSTRIES = Collections.unmodifiableMap(tmp);
                INDUSTRIES_LIST = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                INDUSTRIES_REG_2017 = Collections.unmodifiableMap(tmpReg);
                INDUSTRIES_LIST_REG_2017 = Collections.unmodifiableList(new ArrayList<>(tmpReg.keySet()));
        }
}
