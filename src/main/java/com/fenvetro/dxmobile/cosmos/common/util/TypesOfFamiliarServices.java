package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsFamiliarServiceTypeEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The investment services a client can say they are familiar with, each with its label. NONE is
 * last: the multi-select dialog treats the last entry as the one that excludes all others.
 */
public final class TypesOfFamiliarServices {
    public static final Map<MarketsFamiliarServiceTypeEnum, Integer> TYPES_OF_FAMILIAR_SERVICES;
    public static final List<MarketsFamiliarServiceTypeEnum> TYPES_OF_FAMILIAR_SERVICES_LIST;

    static {
        Map<MarketsFamiliarServiceTypeEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsFamiliarServiceTypeEnum.SHARES, StringIds.familiarServiceShares);
        map.put(MarketsFamiliarServiceTypeEnum.BONDS, StringIds.familiarServiceBonds);
        map.put(MarketsFamiliarServiceTypeEnum.FUNDS, StringIds.familiarServiceFunds);
        map.put(MarketsFamiliarServiceTypeEnum.DERIVATIVES, StringIds.familiarServiceDerivatives);
        map.put(MarketsFamiliarServiceTypeEnum.NONE, StringIds.familiarServiceNone);
        TYPES_OF_FAMILIAR_SERVICES = Collections.unmodifiableMap(map);
        TYPES_OF_FAMILIAR_SERVICES_LIST = Collections.unmodifiableList(new ArrayList<>(TYPES_OF_FAMILIAR_SERVICES.keySet()));
    }
}
