/*
 * Supplies a fixed, ordered list of nine category entries, each pairing a key with a display
 * label.
 */
package accountswitch

import category.CategoryItem

class CategoryProvider {
    /**
     * Each entry reads the clock separately, so the first values of the entries may differ by a
     * few milliseconds.
     */
    fun buildCategories(): List<CategoryItem> = listOf(
        CategoryItem(System.currentTimeMillis(), "trending_now", "Featured"),
        CategoryItem(System.currentTimeMillis(), "index", "Indices"),
        CategoryItem(System.currentTimeMillis(), "currency", "Currencies"),
        CategoryItem(System.currentTimeMillis(), "commodity", "Commodity"),
        CategoryItem(System.currentTimeMillis(), "Crypto", "Crypto"),
        CategoryItem(System.currentTimeMillis(), "Shares", "Shares"),
        CategoryItem(System.currentTimeMillis(), "ETFs", "ETFs"),
        CategoryItem(System.currentTimeMillis(), "blends", "Blends"),
        CategoryItem(System.currentTimeMillis(), "bonds", "Bonds")
    )
}
