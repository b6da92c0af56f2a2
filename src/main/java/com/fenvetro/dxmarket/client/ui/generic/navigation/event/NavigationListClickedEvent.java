/*
 * Reports a tap on a navigation list row, with the tapped NavigationItem and its position, to the
 * processor's overload for this class.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation.event;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;

/** A tap on an item of the navigation list. */
public class NavigationListClickedEvent extends GenericListView.UIListClickedEvent<NavigationItem> {

    /**
     * The row position tapped, as passed by GenericListView's onItemPressed; it includes any
     * section rows above.
     */
    private final int index;

    public NavigationListClickedEvent(Object source, NavigationItem item, int index) {
        super(source, item);
        this.index = index;
    }

    public NavigationItem getItem() {
        // Returns the same item as getItemClicked, only under a name typed for navigation.
        return getItemClicked();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Dispatches to the processor's overload chosen for this class.
        return processor.process(this);
    }
}
