/*
 * A no-argument cleanup callback that detaches a TradingInstrumentsListener from the trading live
 * object when invoked.
 */
package app.account

import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO

internal class RemoveTradingListener(
  private val trading: TradingLO,
  private val listener: TradingInstrumentsListener
) : () -> Unit {

  override fun invoke() {
    removeTradingListener()
  }

  private fun removeTradingListener() {
    trading.removeLiveObjectListener(listener)
  }
}
