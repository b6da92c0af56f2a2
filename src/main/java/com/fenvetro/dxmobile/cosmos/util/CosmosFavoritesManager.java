package com.fenvetro.dxmobile.cosmos.util;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.util.FavoritesManager;

/**
 * The favourites manager of the Cosmos brands: the per-user cached list synced with the server,
 * as the client framework keeps it.
 */
public class CosmosFavoritesManager extends FavoritesManager {

    public CosmosFavoritesManager(DXMarketApplication app) {
        super(app);
    }
}
