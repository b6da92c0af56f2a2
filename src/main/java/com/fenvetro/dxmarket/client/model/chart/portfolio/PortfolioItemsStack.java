package com.fenvetro.dxmarket.client.model.chart.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * Items whose rows lie too close to be told apart, drawn as one bubble spanning rows from..to
 * until expanded, when each is shown at its own expanded row, one item size apart around the
 * stack's middle.
 */
public class PortfolioItemsStack {

    private final List<DefaultPreparedPortfolioItem> items = new ArrayList<>();
    private final int itemSize;
    private int from;
    private int to;
    private boolean expanded;

    public PortfolioItemsStack(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * Adds an item below the ones added before.
     */
    public void add(DefaultPreparedPortfolioItem item) {
        if (items.isEmpty()) {
            from = item.getY() - itemSize / 2;
        }
        items.add(item);
        to = item.getY() + itemSize / 2;
        int top = (from + to) / 2 - items.size() * itemSize / 2;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setExpandedY(top + i * itemSize + itemSize / 2);
        }
    }

    /**
     * The DefaultPreparedPortfolioItems of the stack, top to bottom.
     */
    public List getItems() {
        return items;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
