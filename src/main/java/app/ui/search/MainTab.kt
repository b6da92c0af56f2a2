/*
 * Names four main tabs, and their ordinals follow the declaration order.
 */
package app.ui.search

enum class MainTab {
    MAIN,
    ORDER,
    CHART,
    ALERTS
}
