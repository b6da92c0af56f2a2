/*
 * Holds a single shared navigation item, the expanded category. Each time the setter runs, it
 * reports a change through dataChanged under the CATEGORIES_EXPAND_ITEM key, even when it is
 * passed null or the same item.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic.navigation.data;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;

/**
 * The instrument category of the navigation menu that is expanded (at most one), or null.
 */
public class CategoriesNavigationStateDataHolder extends DataHolder {

    public static final String CATEGORIES_EXPAND_ITEM = "categories_expand_item";

    private NavigationItem categoriesExpandItem;

    public CategoriesNavigationStateDataHolder(DXMarketApplication app) {
        super(app);
    }

    public NavigationItem getCategoriesExpandItem() {
        return categoriesExpandItem;
    }

    public void setCategoriesExpandItem(NavigationItem categoriesExpandItem) {
        this.categoriesExpandItem = categoriesExpandItem;
        dataChanged(CATEGORIES_EXPAND_ITEM);
    }

    @Override
    public void clear() {
        // Resets to null without calling dataChanged, unlike the setter, so clearing sends no
        // change under the key.
        categoriesExpandItem = null;
    }
}
