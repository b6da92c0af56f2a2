/*
 * Expandable filter group whose child rows are built from a map of child category paths to titles.
 */
package app.category.filter

import expandable.ExpandableList

data class CategoryFilterItem(
    val id: Long,
    val childCategoryPath: String,
    val selectedChildPath: String,
    val selectedChildTitle: String,
    val childCategories: Map<String, String>
) : ExpandableList.Group<CategoryFilterChildItem>() {

    override fun buildItems(): List<CategoryFilterChildItem> {
        // Each entry becomes one child that carries the group's selectedChildPath. Its id is the
        // entry hash, which is the key hash XOR the value hash, so key "a" (97) with value "b"
        // (98) gives 3, and distinct entries can share an id.
        return ArrayList(childCategories.map { item ->
            CategoryFilterChildItem(
                item.hashCode().toLong(),
                selectedChildPath,
                item.key,
                item.value
            )
        })
    }
}
