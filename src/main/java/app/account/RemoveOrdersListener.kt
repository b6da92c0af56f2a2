/*
 * A no-argument cleanup callback that detaches the given OrdersListener from its OrdersLO when
 * invoked.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.OrdersLO

internal class RemoveOrdersListener(
  private val orders: OrdersLO,
  private val listener: OrdersListener
) : () -> Unit {

  override fun invoke() {
    removeOrdersListener()
  }

  private fun removeOrdersListener() {
    orders.removeLiveObjectListener(listener)
  }
}
