/*
 * Mutable category tree node: children sit in treeNodeMap, a LinkedHashMap, so they iterate in
 * insertion order, keyed by string.
 */
package app.categories2

import com.fenvetro.mobtr.api.ListTO

data class CategoryTreeItem(var category: String = "",
                            var path: String = "",
                            var localizedNameKey: String = "",
                            var empty: Boolean = true,
                            var instruments: ListTO<*> = ListTO.EMPTY,
                            var treeNodeMap: LinkedHashMap<String, CategoryTreeItem> = linkedMapOf())
