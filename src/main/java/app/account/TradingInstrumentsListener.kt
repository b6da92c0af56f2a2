/*
 * Pushes the trading instruments from each trading live object update into a coroutine channel as
 * a typed list.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class TradingInstrumentsListener(
  private val channel: SendChannel<List<TradingInstrumentItemTO>>
) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {
    val response = liveObject.current as TradingInstrumentsResponse
    // An update equal to TradingInstrumentsResponse.EMPTY sends an empty list; otherwise each
    // instrument is cast to TradingInstrumentItemTO.
    channel.trySendSafely(if (response != TradingInstrumentsResponse.EMPTY) response.instruments.map { it as TradingInstrumentItemTO } else emptyList())
  }
}
