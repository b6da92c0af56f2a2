/*
 * Base menu row type that reports no children unless a subclass overrides getChildren.
 */
package app.viewmodel2

import expandable.ExpandableAdapter

open class ExpandableMenuItem : ExpandableAdapter.ExpandableItem<MenuChildItem>() {
    override fun getChildren(): List<MenuChildItem> {
        return emptyList()
    }
}
