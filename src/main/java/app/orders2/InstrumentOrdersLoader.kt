/*
 * Narrows the inherited order view model to one instrument by filtering the orders before the
 * parent's grouping runs, so the grouping only sees orders whose symbol matches the one given at
 * construction.
 */
package app.orders2

import app.binding.adapters.PerformanceTracker
import app.orders.OrdersListViewModel
import app.repository.OrdersApi
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication

class InstrumentOrdersLoader(
    ordersRepository: OrdersApi,
    app: CosmosApplication,
    private val instrumentSymbol: String,
    tracePerformanceHelper: PerformanceTracker,
) : OrdersListViewModel(ordersRepository, app, tracePerformanceHelper) {
    // Keeps only the orders placed on this loader's instrument.
    override fun buildGroupedItems(orderTOList: List<OrderTO>): List<InstrumentItem> {
        val list = ArrayList<OrderTO>()
        for (element in orderTOList) {
            // The symbol match is an exact, case-sensitive string comparison. An empty input list
            // leaves the result empty, and that empty list still goes to the parent.
            if (element.instrument.symbol == instrumentSymbol) {
                list.add(element)
            }
        }
        return super.buildGroupedItems(list.toList())
    }
}
