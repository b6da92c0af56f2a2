/*
 * Pairs each field-of-education enum value with a string resource id for display, in three sets: a
 * full list of 22 subjects, a five-entry grouped set, and a four-entry grouped set for CFD. Each
 * set is an unmodifiable LinkedHashMap with an unmodifiable list of its keys built from it, so the
 * list order is the order the entries were put. The static blocks run top to bottom, so each list
 * block must stay below the block that fills its map.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsEducationFieldEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static tables, so callers read the constants directly and never need an instance.
 */
public class FieldOfEducation {

    // @formatter:off
    public final static Map<MarketsEducationFieldEnum, Integer> FIELD_OF_EDUCATION;
    static {
        // LinkedHashMap keeps insertion order, and that order becomes the order of
        // FIELD_OF_EDUCATION_LIST: alphabetical, with OTHER placed last by hand.
        Map<MarketsEducationFieldEnum, Integer> map = new LinkedHashMap<MarketsEducationFieldEnum, Integer>();

        map.put(MarketsEducationFieldEnum.ACCOUNTING, StringIds.field_of_education_accounting);
        map.put(MarketsEducationFieldEnum.AGRICULTURE, StringIds.field_of_education_agriculture);
        map.put(MarketsEducationFieldEnum.ARCHITECTURE, StringIds.field_of_education_architecture);
        map.put(MarketsEducationFieldEnum.BANKING, StringIds.field_of_education_banking);
        map.put(MarketsEducationFieldEnum.BUSINESS_ADMINISTRATION, StringIds.field_of_education_business_administration);
        map.put(MarketsEducationFieldEnum.ECONOMICS, StringIds.field_of_education_economics);
        map.put(MarketsEducationFieldEnum.ENGINEERING, StringIds.field_of_education_engineering);
        map.put(MarketsEducationFieldEnum.FINANCE, StringIds.field_of_education_finance);
        map.put(MarketsEducationFieldEnum.HOSPITALITY_TOURISM, StringIds.field_of_education_hospitality_tourism);
        map.put(MarketsEducationFieldEnum.HUMAN_RESOURCE, StringIds.field_of_education_human_resource);
        map.put(MarketsEducationFieldEnum.IT_COMPUTER_SCIENCE, StringIds.field_of_education_it_computer_science);
        map.put(MarketsEducationFieldEnum.LAW, StringIds.field_of_education_law);
        map.put(MarketsEducationFieldEnum.LINGUISTICS, StringIds.field_of_education_linguistics);
        map.put(MarketsEducationFieldEnum.LOGISTICS, StringIds.field_of_education_logistics);
        map.put(MarketsEducationFieldEnum.MATHEMATICS, StringIds.field_of_education_mathematics);
        map.put(MarketsEducationFieldEnum.MEDIA, StringIds.field_of_education_media);
        map.put(MarketsEducationFieldEnum.MEDICINE, StringIds.field_of_education_medicine);
        map.put(MarketsEducationFieldEnum.NATURAL_SCIENCES, StringIds.field_of_education_natural_sciences);
        map.put(MarketsEducationFieldEnum.PHARMACEUTICALS, StringIds.field_of_education_pharmaceuticals);
        map.put(MarketsEducationFieldEnum.PSYCHOLOGY, StringIds.field_of_education_psychology);
        map.put(MarketsEducationFieldEnum.SOCIAL_SCIENCES, StringIds.field_of_education_social_sciences);
        map.put(MarketsEducationFieldEnum.OTHER, StringIds.field_of_education_other);

        // The wrapper makes put or remove throw UnsupportedOperationException, and no other
        // reference to the underlying map leaves this block.
        FIELD_OF_EDUCATION = Collections.unmodifiableMap(map);
    }

    /**
     * Keys of FIELD_OF_EDUCATION in insertion order, for index-based access such as a picker
     * position.
     */
    public final static List<MarketsEducationFieldEnum> FIELD_OF_EDUCATION_LIST;
    static {
        // Copying keySet into an ArrayList gives positional access that a map cannot give; index 0
        // is ACCOUNTING and index 21 is OTHER.
        List<MarketsEducationFieldEnum> list = new ArrayList<MarketsEducationFieldEnum>(FIELD_OF_EDUCATION.keySet());

        FIELD_OF_EDUCATION_LIST = Collections.unmodifiableList(list);
    }

    /**
     * Groups the subjects into four broad bands plus OTHER, five entries in all; OTHER shares its
     * string id with the full table.
     */
    public final static Map<MarketsEducationFieldEnum, Integer> FIELD_OF_EDUCATION_2017;
    static {
        Map<MarketsEducationFieldEnum, Integer> map = new LinkedHashMap<MarketsEducationFieldEnum, Integer>();

        // Each grouped key is a separate enum value from the single subjects above, so this set
        // and the full one share only OTHER.
        map.put(MarketsEducationFieldEnum.ACCOUNTING_BANKING_BUSINESS, StringIds.field_of_education_accounting_banking_business);
        map.put(MarketsEducationFieldEnum.COMPUTER_SCIENCE_IT_ENGINEERING, StringIds.field_of_education_computer_science_it_engineering);
        map.put(MarketsEducationFieldEnum.MEDICINE_SCIENCE, StringIds.field_of_education_medicine_science);
        map.put(MarketsEducationFieldEnum.ARTS_FASHION_LANGUAGES, StringIds.field_of_education_arts_fashion_languages);
        map.put(MarketsEducationFieldEnum.OTHER, StringIds.field_of_education_other);

        FIELD_OF_EDUCATION_2017 = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsEducationFieldEnum> FIELD_OF_EDUCATION_LIST_2017;
    static {
        List<MarketsEducationFieldEnum> list = new ArrayList<MarketsEducationFieldEnum>(FIELD_OF_EDUCATION_2017.keySet());

        FIELD_OF_EDUCATION_LIST_2017 = Collections.unmodifiableList(list);
    }

    /**
     * The same four bands as the 2017 set but without OTHER, so a CFD picker offers exactly four
     * choices.
     */
    public final static Map<MarketsEducationFieldEnum, Integer> FIELD_OF_EDUCATION_CFD;
    static {
        Map<MarketsEducationFieldEnum, Integer> map = new LinkedHashMap<MarketsEducationFieldEnum, Integer>();

        map.put(MarketsEducationFieldEnum.ACCOUNTING_BANKING_BUSINESS, StringIds.field_of_education_accounting_banking_business);
        map.put(MarketsEducationFieldEnum.COMPUTER_SCIENCE_IT_ENGINEERING, StringIds.field_of_education_computer_science_it_engineering);
        map.put(MarketsEducationFieldEnum.MEDICINE_SCIENCE, StringIds.field_of_education_medicine_science);
        map.put(MarketsEducationFieldEnum.ARTS_FASHION_LANGUAGES, StringIds.field_of_education_arts_fashion_languages);

        FIELD_OF_EDUCATION_CFD = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsEducationFieldEnum> FIELD_OF_EDUCATION_LIST_CFD;
    static {
        // Built from FIELD_OF_EDUCATION_CFD, so it holds four entries in the same band order as
        // the 2017 list.
        List<MarketsEducationFieldEnum> list = new ArrayList<MarketsEducationFieldEnum>(FIELD_OF_EDUCATION_CFD.keySet());

        FIELD_OF_EDUCATION_LIST_CFD = Collections.unmodifiableList(list);
    }
    // @formatter:on
}
