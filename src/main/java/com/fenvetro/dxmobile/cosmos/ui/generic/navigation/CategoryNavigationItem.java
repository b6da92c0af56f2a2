package com.fenvetro.dxmobile.cosmos.ui.generic.navigation;

import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor.CosmosNavigationItemVisitor;

/**
 * An instrument category of the navigation menu; visiting it opens the category's trading list.
 * A category under another one carries the parent's name and shows as a sub-category.
 */
public class CategoryNavigationItem extends NavigationItem<CosmosNavigationItemVisitor> {

    private final String categoryId;
    private final String categoryPath;
    private final String parentCategoryName;

    public CategoryNavigationItem(String id, int iconId, String name, String categoryId, String categoryPath,
                                  String parentCategoryName) {
        super(id, iconId, 0, name, -1, null);
        this.categoryId = categoryId;
        this.categoryPath = categoryPath;
        this.parentCategoryName = parentCategoryName;
        setSubCategory(parentCategoryName != null);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    @Override
    public void visitBy(CosmosNavigationItemVisitor visitor) {
        visitor.visit(this);
    }
}
