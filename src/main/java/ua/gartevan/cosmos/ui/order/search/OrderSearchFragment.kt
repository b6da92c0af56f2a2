/*
 * Instrument search for the order flow. Tapping a result makes that instrument the current one in
 * the shared order data manager, unless it is already current, and then returns to the previous
 * screen.
 */
package ua.gartevan.cosmos.ui.order.search

import accountswitch.OrderDataManager
import androidx.navigation.fragment.findNavController
import app.ui.search.MainTab
import ua.gartevan.cosmos.ui.search.BaseSearchFragment
import org.koin.android.ext.android.getKoin

class OrderSearchFragment : BaseSearchFragment() {

    // Resolved from the root scope of the DI container
    private val orderDataManager: OrderDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved once on first use, with synchronized initialization.
        getKoin().get<OrderDataManager>(OrderDataManager::class, null, null)
    }

    override fun getSearchType(): MainTab = MainTab.ORDER

    override fun onItemClicked(instrumentName: String, instrumentSymbol: String) {
        // Comparing the symbols skips reselecting the current instrument, which would otherwise
        // run selection again for no change.
        if (orderDataManager.instrumentSymbol != instrumentSymbol) {
            orderDataManager.selectInstrument(instrumentSymbol, instrumentName)
        }
        findNavController().popBackStack()
    }
}
