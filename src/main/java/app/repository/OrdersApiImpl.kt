/*
 * Implements OrdersApi by returning the order flow from MarketsApi unchanged, so collectors see
 * exactly what the service emits.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.order.OrderTO
import kotlinx.coroutines.flow.Flow

class OrdersApiImpl(private val transportApiService: MarketsApi) : OrdersApi {
    override fun observeOrders(): Flow<List<OrderTO>> {
        return transportApiService.observeOrders()
    }
}
