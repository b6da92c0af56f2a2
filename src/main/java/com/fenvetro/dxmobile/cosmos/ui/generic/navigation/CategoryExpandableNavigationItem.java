package com.fenvetro.dxmobile.cosmos.ui.generic.navigation;

import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor.CosmosNavigationItemVisitor;

/**
 * An instrument category with sub-categories; visiting it expands it (or collapses it when it is
 * the expanded one, see CategoriesNavigationStateDataHolder).
 */
public class CategoryExpandableNavigationItem extends NavigationItem<CosmosNavigationItemVisitor> {

    private final String categoryPath;

    public CategoryExpandableNavigationItem(String id, int iconId, String name, String categoryPath) {
        super(id, iconId, 0, name, -1, null);
        this.categoryPath = categoryPath;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    @Override
    public void visitBy(CosmosNavigationItemVisitor visitor) {
        visitor.visit(this);
    }
}
