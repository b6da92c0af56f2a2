/*
 * Parent menu row whose children are exactly the childItems list passed in, with isExpanded as a
 * mutable flag.
 */
package app.viewmodel2

open class MenuParentItem(
    val title: String,
    val tag: String,
    val childItems: List<MenuChildItem>,
    var isExpanded: Boolean = false,
    var icon: Int? = null,
    var color: Int? = null
) : ExpandableMenuItem() {
    override fun getChildren(): List<MenuChildItem> {
        return childItems
    }
}
