/*
 * A no-argument cleanup callback that clears the favorites manager's sync-state listener and
 * detaches the favorites listener from the trading live object.
 */
package app.account

import com.fenvetro.dxmarket.client.util.FavoritesManager
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO

internal class RemoveFavoritesListener(
  private val favoritesManager: FavoritesManager,
  private val trading: TradingLO,
  private val listener: FavoritesListener
) : () -> Unit {

  override fun invoke() {
    removeFavoritesListener()
  }

  private fun removeFavoritesListener() {
    favoritesManager.setSyncStateChangeListener(null)

    trading.removeLiveObjectListener(listener)
  }
}
