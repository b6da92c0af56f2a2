package com.fenvetro.dxmobile.cosmos.ui.generic.navigation.data;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Which groups of the navigation menu (e.g. ".support", ".account_settings") are expanded.
 */
public class NavigationItemsDataHolder extends DataHolder {

    public static final String EXPAND_ITEMS = "expand_items";

    private final Set<String> expandItems = new HashSet<>();

    public NavigationItemsDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isExpandItem(String id) {
        return id != null && expandItems.contains(id);
    }

    /**
     * Expands the group when collapsed, collapses it when expanded.
     */
    public void switchExpandItem(String id) {
        if (!expandItems.remove(id)) {
            expandItems.add(id);
        }
        dataChanged(EXPAND_ITEMS);
    }

    @Override
    public void clear() {
        expandItems.clear();
    }
}
