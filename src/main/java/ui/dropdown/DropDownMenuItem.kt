/*
 * Immutable drop-down entry: an id, a code used as view tag and row-type switch, and a shown name.
 */
package ui.dropdown

data class DropDownMenuItem(
    val dropDownMenuId: Long,
    val dropDownMenuCode: String,
    val dropDownMenuName: String,
) {

    override fun toString(): String {
        return "DropDownMenuItem(dropDownMenuId=$dropDownMenuId, dropDownMenuCode=$dropDownMenuCode, dropDownMenuName=$dropDownMenuName)"
    }
}
