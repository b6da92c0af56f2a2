/*
 * Maps the two MarketsStaKnowledgeOfMarketsEnum answers to the string resource ids of their
 * labels. It exposes them as a read-only list whose order follows the put calls below.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaKnowledgeOfMarketsEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaKnowledgeOfMarkets {
    public static final Map<MarketsStaKnowledgeOfMarketsEnum, Integer> MARKETS_STA_KNOWLEDGE_OF_MARKETS;
    public static final List<MarketsStaKnowledgeOfMarketsEnum> MARKETS_STA_KNOWLEDGE_OF_MARKETS_LIST;

    static {
        Map<MarketsStaKnowledgeOfMarketsEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaKnowledgeOfMarketsEnum.CAN_BE_PACTICED, StringIds.knowledgeCanBePracticed);
        map.put(MarketsStaKnowledgeOfMarketsEnum.DO_NOT_NEED_KNOWLEDGE, StringIds.knowledgeNotNeeded);
        MARKETS_STA_KNOWLEDGE_OF_MARKETS = Collections.unmodifiableMap(map);
        // Both collections are fixed after class loading. Their Map<T, Integer> shape matches the
        // mapList parameter of MarketsTextFieldUtils.setButtonText.
        MARKETS_STA_KNOWLEDGE_OF_MARKETS_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_KNOWLEDGE_OF_MARKETS.keySet()));
    }
}
