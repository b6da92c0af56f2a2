/*
 * Holds one tab: its fragment, its title, a category path that indexOfTab matches against, and an
 * optional tag.
 */
package app.tabs

import androidx.fragment.app.Fragment

data class TabItem(
    val fragment: Fragment,
    val title: String,
    val categoryPath: String = "",
    val tag: String? = null
) {
    override fun toString(): String =
        "SimpleTabItem(fragment=" + fragment + ", title=" + title + ", categoryPath=" + categoryPath + ", tag=" + tag + ")"
}
