package com.fenvetro.dxmobile.cosmos.ui.generic.navigation;

import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor.CosmosNavigationItemVisitor;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;

/**
 * A group of the navigation menu (e.g. support, account settings) that expands to show its
 * entries; NavigationItemsDataHolder keeps which groups are open.
 */
public class ExpandableNavigationItem extends NavigationItem<CosmosNavigationItemVisitor> {

    public ExpandableNavigationItem(String id, int iconId, int textId) {
        super(id, iconId, textId, null, -1, null);
    }

    @Override
    public void visitBy(CosmosNavigationItemVisitor visitor) {
        visitor.visit(this);
    }
}
