/*
 * Row model for one child category inside an expandable filter group.
 */
package app.category.filter

data class CategoryFilterChildItem(
    val id: Long,
    val selectedChildPath: String,
    val childCategoryPath: String,
    val childCategoryTitle: String
)
