package com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor;

import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CategoryExpandableNavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CategoryNavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.ExpandableNavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.StateMachineNavigationItem;

/**
 * Does what a Cosmos navigation entry stands for: opens an instrument category, expands a group
 * or a category, runs a state machine action.
 */
public interface CosmosNavigationItemVisitor extends NavigationItemVisitor {

    void visit(CategoryNavigationItem item);

    void visit(CategoryExpandableNavigationItem item);

    void visit(ExpandableNavigationItem item);

    void visit(StateMachineNavigationItem item);
}
