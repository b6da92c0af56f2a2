/*
 * Value for one category tab: title, symbols, path and a filter flag.
 */
package app.categories

data class CategoryTabItem(
    val title: String,
    val instrumentSymbols: List<String>,
    val categoryPath: String,
    val filterEnabled: Boolean
)
