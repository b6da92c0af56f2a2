/*
 * Converts each orders live object update into a typed list of OrderTO and pushes it into a
 * coroutine channel.
 */
package app.account

import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.order.OrdersResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class OrdersListener(
  private val channel: SendChannel<List<OrderTO>>
) : SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject) {
        // The safe casts make a payload of another type, an empty orders list or a non-ListTO
        // first element return without sending.
        val response: OrdersResponseTO? = liveObject.current as? OrdersResponseTO
        // The first element of the orders list holds the actual orders
        val orders = response?.orders?.firstOrNull() as? ListTO<*> ?: return

        channel.trySendSafely(orders.map { it as OrderTO })
    }
}
