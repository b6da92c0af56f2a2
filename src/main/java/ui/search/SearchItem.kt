/*
 * Holds one search result row, including whether it is marked favourite.
 */
package ui.search

data class SearchItem(
    val id: Long,
    val name: String,
    val symbol: String,
    val markFavourite: Boolean
)
