/*
 * Forwards trading-instrument updates to a channel as a list of instrument items, but only after
 * the favorites manager reports that it is synchronized. FavoritesLoader registers this listener
 * and also calls it directly when the data is already up to date.
 */
package app.account

import app.binding.adapters.trySendSafely
import com.fenvetro.dxmarket.client.util.FavoritesManager
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse
import com.fenvetro.mobtr.model.LiveObject
import kotlinx.coroutines.channels.SendChannel

internal class FavoritesListener(
  private val manager: FavoritesManager,
  private val channel: SendChannel<List<TradingInstrumentItemTO>>
) : SimpleLiveObjectListener() {
  override fun dataChanged(liveObject: LiveObject) {
    if (!manager.isSynchronized) {  // ignore updates until favorites are synchronized
      return
    }
    val response = liveObject.current as TradingInstrumentsResponse
    // The EMPTY instance is checked by equality and sent as an empty list, so its instruments are
    // never read.
    if (response == TradingInstrumentsResponse.EMPTY) {
      channel.trySendSafely(emptyList())
      return
    }
    val instruments = response.instruments
    // Each instrument is cast to TradingInstrumentItemTO before sending.
    channel.trySendSafely(
      instruments.map { it as TradingInstrumentItemTO }
    )
  }
}
