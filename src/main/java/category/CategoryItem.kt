/*
 * Row model: id identifies the row, name is passed on click, localizedName is shown.
 */
package category

data class CategoryItem(val id: Long, val name: String, val localizedName: String)
