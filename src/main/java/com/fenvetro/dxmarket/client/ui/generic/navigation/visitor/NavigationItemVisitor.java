package com.fenvetro.dxmarket.client.ui.generic.navigation.visitor;

import com.fenvetro.dxmarket.client.ui.generic.navigation.FragmentedNavigationItem;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;

/** Does what a navigation item stands for: opens its fragment, or runs its default action. */
public interface NavigationItemVisitor {

    void visit(FragmentedNavigationItem item);

    void visitDefault(NavigationItem item);
}
