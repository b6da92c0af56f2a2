/*
 * Pushes the instruments list of each instruments response into a coroutine channel whenever the
 * live object's data changes.
 */
package app.account

import com.fenvetro.dxmarket.api.InstrumentsResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class InstrumentsListener(private val channel: SendChannel<ListTO<*>>) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {

    val response = liveObject.current as InstrumentsResponseTO

    // The instruments ListTO is sent as is, with no per-element casting.
    channel.trySendSafely(response.instruments)
  }
}
