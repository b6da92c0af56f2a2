/*
 * Defines, once at class load, the six security questions offered: a read-only map from
 * MarketsSecurityQuestionEnum to the string resource id of each question text, and a read-only
 * list of the questions in the order they are put below. The class is final and exposes only these
 * two static fields.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsSecurityQuestionEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Security Questions data
 */
public final class SecurityQuestions {

    public static final Map<MarketsSecurityQuestionEnum, Integer> SECURITY_QUESTIONS;
    public static final List<MarketsSecurityQuestionEnum> SECURITY_QUESTIONS_LIST;

    static {
        final Map<MarketsSecurityQuestionEnum, Integer> securityQuestions;
        //=======================================security questions===========================================================
        {
            // LinkedHashMap keeps put order, so MOTHERS_MAIDEN_NAME comes first and PETS_NAME last
            // in the list.
            final LinkedHashMap<MarketsSecurityQuestionEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(MarketsSecurityQuestionEnum.MOTHERS_MAIDEN_NAME, StringIds.IDS_SECURITY_QUESTION_MOTHERS_MAIDEN_NAME);
            linkedHashMap.put(MarketsSecurityQuestionEnum.FAVORITE_TEACHERS_NAME, StringIds.IDS_SECURITY_QUESTION_FAVORITE_TEACHERS_NAME);
            linkedHashMap.put(MarketsSecurityQuestionEnum.FAVORITE_TV_PROGRAM, StringIds.IDS_SECURITY_QUESTION_FAVORITE_TV_PROGRAM);
            linkedHashMap.put(MarketsSecurityQuestionEnum.FAVORITE_COLOR, StringIds.IDS_SECURITY_QUESTION_FAVORITE_COLOR);
            linkedHashMap.put(MarketsSecurityQuestionEnum.FAVORITE_SPORTS_TEAM_NAME, StringIds.IDS_SECURITY_QUESTION_FAVORITE_SPORTS_TEAM_NAME);
            linkedHashMap.put(MarketsSecurityQuestionEnum.PETS_NAME, StringIds.IDS_SECURITY_QUESTION_PETS_NAME);
            securityQuestions = Collections.unmodifiableMap(linkedHashMap);
        }

        SECURITY_QUESTIONS = securityQuestions;
        // The list is a separate unmodifiable copy of the keys; changes to either field throw
        // UnsupportedOperationException.
        SECURITY_QUESTIONS_LIST = Collections.unmodifiableList(new ArrayList<MarketsSecurityQuestionEnum>(securityQuestions.keySet()));
    }
}
