package ua.gartevan.cosmos.ui.order.search

import accountswitch.OrderDataManager
import androidx.navigation.fragment.findNavController
import app.ui.search.MainTab
import ua.gartevan.cosmos.ui.search.BaseSearchFragment
import app.di2.a_2

class OrderSearchFragment : BaseSearchFragment() {

    // Resolved from the root scope of the DI container
    private val searchViewModel: OrderDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        a_2.a(this).f().j().i<OrderDataManager>(OrderDataManager::class, null, null)
    }

    override val searchType: MainTab
        get() = MainTab.ORDER

    override fun onItemClicked(instrumentName: String, instrumentSymbol: String) {
        // Only a different symbol is selected again; in both cases the screen navigates back.
        if (searchViewModel.instrumentSymbol != instrumentSymbol) {
            searchViewModel.selectInstrument(instrumentSymbol, instrumentName)
        }
        findNavController().K()
    }
}
