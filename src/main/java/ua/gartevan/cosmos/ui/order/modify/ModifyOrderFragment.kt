/*
 * Reuses the order form to modify an existing order. It takes its title from a localization key,
 * shows one tab chosen by order type, ignores market open or closed changes and shows no options
 * menu.
 */
package ua.gartevan.cosmos.ui.order.modify

import android.view.Menu
import android.view.MenuInflater
import ua.gartevan.cosmos.ui.order.create.OrderFragment

class ModifyOrderFragment : OrderFragment() {

    override val title: String
        get() = orderViewModel.getLocalizationService()
            .getTextForKey("modify_order_title")

    override fun setupTabs() {
        // Any type other than 1 or 2 adds no tab.
        when (orderViewModel.getOrderType()) {
            1 -> addLimitTab()
            2 -> addStopTab()
        }
    }

    override fun updateTabsForMarket(isOpen: Boolean) {
        // nop
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Intentionally shows no menu
    }
}
