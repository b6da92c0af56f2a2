/*
 * Pushes the quotes list into a coroutine channel on each quotes live object change.
 */
package app.account

import com.fenvetro.dxmarket.api.QuotesResponseTO
import com.fenvetro.dxmarket.client.model.lo.QuotesLO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class QuotesListener(private val channel: SendChannel<ListTO<*>>) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {
    // Reads quotes from the live object cast to QuotesLO, not from its current payload; any other
    // LiveObject type throws.
    val response: QuotesResponseTO = (liveObject as QuotesLO).quotes

    channel.trySendSafely(response.quotes)
  }
}
