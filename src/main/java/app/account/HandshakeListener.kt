/*
 * On each handshake update, the response first initialises the app's events hub and is then sent
 * to the channel.
 */
package app.account

import app.binding.adapters.trySendSafely
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import kotlinx.coroutines.channels.SendChannel

internal class HandshakeListener(
  private val transport: TransportApiServiceImpl,
  private val channel: SendChannel<HandshakeResponseTO>
) : SimpleLiveObjectListener() {
  /**
   * Both also calls receive the same cast response, and they run in the written order.
   */
  override fun dataChanged(liveObject: LiveObject) {
    (liveObject.current as HandshakeResponseTO)
      .also(transport.app::initEventsHub)
      .also(channel::trySendSafely)
  }
}
