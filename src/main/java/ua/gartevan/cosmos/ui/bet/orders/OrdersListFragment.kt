/*
 * Handles swipe gestures on the orders list. A start swipe records a "close" event and cancels the
 * order at that row through the view model. An end swipe records an "edit" event and opens the
 * order editor. Each handler maps the adapter position to an order through the view model and
 * falls back to OrderTO.EMPTY when none is found.
 */
package ua.gartevan.cosmos.ui.bet.orders

import accountswitch.OrderDataManager
import androidx.navigation.fragment.findNavController
import app.binding.adapters.navigateToOrderEdit
import app.orders.OrdersListViewModel
import app.resources.ResourceIds
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.client.ui.generic.event.FiloUIEventPerformer
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.ui.bet.BetListFragment

open class OrdersListFragment : BetListFragment() {

    override val extraLayoutId: Int get() = ResourceIds.ordersExtraLayout
    override val gridType: InstrumentItem.GridType = InstrumentItem.GridType.ORDERS_GRID
    override val viewModel by viewModel<OrdersListViewModel>()

    private val editorService by inject<OrderDataManager>()

    override fun onSwipeStart(position: Int) {
        // With no order at this position, OrderTO.EMPTY is used so a symbol can still be read for
        // tracking.
        val order = viewModel.getOrderAt(position) ?: OrderTO.EMPTY
        // Lowercasing with Locale.ROOT turns ORDERS_GRID into orders_grid whatever the device
        // locale is.
        InstrumentItem.GridType.ORDERS_GRID.name.toLowerCase(Locale.ROOT).let { grid ->
            order.instrument.symbol.let { symbol ->
                trackSwipe(grid, symbol, "close")
            }
        }
        // Closing needs a UI event listener from the provider
        host?.uiEventListener?.let { listner ->
            viewModel.cancelOrder(position, FiloUIEventPerformer().apply {
                // The performer passes UI events from the cancel to the host's listener; with no
                // host or listener, no cancel is requested.
                addListener(listner)
            }, requireContext())
        }
    }

    override fun onSwipeEnd(position: Int) {
        val order = viewModel.getOrderAt(position) ?: OrderTO.EMPTY
        InstrumentItem.GridType.ORDERS_GRID.name.toLowerCase(Locale.ROOT).let { grid ->
            order.instrument.symbol.let { symbol ->
                trackSwipe(grid, symbol, "edit")
            }
        }
        // The order is looked up again here with the same EMPTY fallback, so an unmatched row
        // opens the editor with OrderTO.EMPTY.
        navigateToOrderEdit(viewModel.getOrderAt(position) ?: OrderTO.EMPTY, editorService, findNavController())
        // Rebinds the swiped row so the adapter redraws it from current data.
        getAdapter().notifyItemChanged(position)
    }
}
