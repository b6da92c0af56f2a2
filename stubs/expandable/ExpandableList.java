// Stand-in for the expandable list library's group model (package "expandable", not served by any
// registry here): a group that builds its child items.
package expandable;

import java.util.List;

public abstract class ExpandableList {

    public abstract static class Group<T> {
        /** The group's child items, built by the group. */
        public abstract List<T> buildItems();
    }
}
