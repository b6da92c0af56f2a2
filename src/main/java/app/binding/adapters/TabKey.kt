/*
 * Pairs each tab with the string key used to identify it.
 */
package app.binding.adapters

enum class TabKey(val key: String) {
    HOME("home_tab_key"),
    BET("bet_tab_key")
}
