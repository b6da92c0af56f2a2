/*
 * Pairs the two MarketsStaCfdOwnerAssetEnum answers with the string resource ids of their labels.
 * It exposes them as a read-only list in put order, NEXT_DAY first.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaCfdOwnerAssetEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaWhenDoYouGetOwnershipOfAsset {
    public static final Map<MarketsStaCfdOwnerAssetEnum, Integer> MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET;
    public static final List<MarketsStaCfdOwnerAssetEnum> MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET_LIST;

    static {
        Map<MarketsStaCfdOwnerAssetEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaCfdOwnerAssetEnum.NEXT_DAY, StringIds.assetOwnershipNextDay);
        map.put(MarketsStaCfdOwnerAssetEnum.NOT_ENTITLE, StringIds.assetOwnershipNotEntitled);
        MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET = Collections.unmodifiableMap(map);
        // The list is a copy of the key set wrapped as unmodifiable. Writes through either static
        // field throw UnsupportedOperationException.
        MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET.keySet()));
    }
}
