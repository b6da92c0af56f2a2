/*
 * Each of the five typed visit overloads ends in visitDefault, whose body is empty, so visiting
 * any item does nothing here. A subclass overrides either a single typed overload or visitDefault.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor;

import com.fenvetro.dxmarket.client.ui.generic.navigation.FragmentedNavigationItem;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CategoryExpandableNavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CategoryNavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.ExpandableNavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.StateMachineNavigationItem;

/**
 * A Cosmos visitor that treats every kind of entry as a default one; subclasses handle the kinds
 * they care about.
 */
public class DefaultCosmosNavVisitor implements CosmosNavigationItemVisitor {

    @Override
    public void visit(CategoryNavigationItem item) {
        visitDefault(item);
    }

    @Override
    public void visit(CategoryExpandableNavigationItem item) {
        visitDefault(item);
    }

    @Override
    public void visit(ExpandableNavigationItem item) {
        visitDefault(item);
    }

    @Override
    public void visit(StateMachineNavigationItem item) {
        visitDefault(item);
    }

    /**
     * This overload comes from the base NavigationItemVisitor and not from the Cosmos interface.
     */
    @Override
    public void visit(FragmentedNavigationItem item) {
        visitDefault(item);
    }

    /**
     * Overriding only this method catches every item kind, because each typed visit above calls
     * it.
     */
    @Override
    public void visitDefault(NavigationItem item) {
    }
}
