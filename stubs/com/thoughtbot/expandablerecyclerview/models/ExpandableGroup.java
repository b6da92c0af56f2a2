// Stand-in for thoughtbot's expandable-recycler-view (com.thoughtbot:expandablerecyclerview; the
// served 1.0 is built on the pre-AndroidX support RecyclerView, which this app does not use): a
// group's title and its items.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
