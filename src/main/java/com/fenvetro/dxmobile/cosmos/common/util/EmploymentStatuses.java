/*
 * Builds, once at class load, two read-only maps from the same five employment statuses to label
 * resource ids, each with a list of its keys. The two maps are filled in the same order and differ
 * only in the label id used for SALARIED_EMPLOYEE, so either list can back the same selection.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsEmploymentStatusEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains list and map of employment statuses.
 */
public final class EmploymentStatuses {
    public static final Map<MarketsEmploymentStatusEnum, Integer> EMPLOYMENT_STATUSES;
    public static final List<MarketsEmploymentStatusEnum> EMPLOYMENT_STATUSES_LIST;
    public static final Map<MarketsEmploymentStatusEnum, Integer> EMPLOYMENT_STATUSES_REG_2017;
    public static final List<MarketsEmploymentStatusEnum> EMPLOYMENT_STATUSES_LIST_REG_2017;

    static {
        Map<MarketsEmploymentStatusEnum, Integer> m = new LinkedHashMap<>();
        // Both working maps are LinkedHashMaps filled in the same sequence, so the two lists end
        // up in the same order.
        Map<MarketsEmploymentStatusEnum, Integer> m_2017 = new LinkedHashMap<>();
        m.put(MarketsEmploymentStatusEnum.SALARIED_EMPLOYEE, StringIds.employmentSalariedEmployee);
        m.put(MarketsEmploymentStatusEnum.SELF_EMPLOYEE, StringIds.employmentSelfEmployed);
        m.put(MarketsEmploymentStatusEnum.RETIRED, StringIds.employmentRetired);
        m.put(MarketsEmploymentStatusEnum.STUDENT, StringIds.employmentStudent);
        m.put(MarketsEmploymentStatusEnum.UNEMPLOYED, StringIds.employmentUnemployed);

        // The label id for SALARIED_EMPLOYEE is the only value that differs from m; the other four
        // statuses reuse the same ids.
        m_2017.put(MarketsEmploymentStatusEnum.SALARIED_EMPLOYEE, StringIds.employmentSalariedEmployeeReg2017);
        m_2017.put(MarketsEmploymentStatusEnum.SELF_EMPLOYEE, StringIds.employmentSelfEmployed);
        m_2017.put(MarketsEmploymentStatusEnum.RETIRED, StringIds.employmentRetired);
        m_2017.put(MarketsEmploymentStatusEnum.STUDENT, StringIds.employmentStudent);
        m_2017.put(MarketsEmploymentStatusEnum.UNEMPLOYED, StringIds.employmentUnemployed);

        EMPLOYMENT_STATUSES = Collections.unmodifiableMap(m);
        // The list follows insertion order: SALARIED_EMPLOYEE, SELF_EMPLOYEE, RETIRED, STUDENT,
        // UNEMPLOYED.
        EMPLOYMENT_STATUSES_LIST = Collections.unmodifiableList(new ArrayList<>(EMPLOYMENT_STATUSES.keySet()));

        EMPLOYMENT_STATUSES_REG_2017 = Collections.unmodifiableMap(m_2017);
        // Because m_2017 used the same insertion order, this list equals EMPLOYMENT_STATUSES_LIST
        // element by element.
        EMPLOYMENT_STATUSES_LIST_REG_2017 = Collections.unmodifiableList(new ArrayList<>(EMPLOYMENT_STATUSES_REG_2017.keySet()));
    }
}
