/*
 * Declares a single call that exposes orders as a flow of OrderTO lists.
 */
package app.repository

import com.fenvetro.dxmarket.api.order.OrderTO
import kotlinx.coroutines.flow.Flow

interface OrdersApi {
    fun observeOrders(): Flow<List<OrderTO>>
}
