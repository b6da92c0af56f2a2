/*
 * Starts favorites delivery. With no favorites, it sends an empty list at once. Otherwise it sets
 * the favorites on the trading live object, attaches the listener, and pushes the current data
 * when it is already up to date.
 */
package app.account

import app.binding.adapters.trySendSafely
import com.fenvetro.dxmarket.client.util.FavoritesManager
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO
import kotlinx.coroutines.channels.SendChannel

internal class FavoritesLoader(
  private val manager: FavoritesManager,
  private val channel: SendChannel<List<TradingInstrumentItemTO>>,
  private val tradingLo: TradingLO,
  private val listener: FavoritesListener
) : () -> Unit {
  override fun invoke() {
    loadFavorites()
  }

  private fun loadFavorites() {
    if (manager.favoritesTO.isEmpty()) {
      channel.trySendSafely(emptyList())
    } else {
      tradingLo.setInstruments(manager.favoritesTO)
      tradingLo.addLiveObjectListener(listener)
      if (tradingLo.isUpToDate) {
        // The push goes through the listener, so its synchronization check still applies.
        listener.dataChanged(tradingLo)
      }
    }
  }
}
