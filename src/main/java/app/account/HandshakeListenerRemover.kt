/*
 * No-argument callback that detaches the handshake listener from the handshake live object.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.HandshakeLO

internal class HandshakeListenerRemover(
  private val lo: HandshakeLO,
  private val listener: HandshakeListener
) : () -> Unit {
  override fun invoke() {
    removeHandshakeListener()
  }

  private fun removeHandshakeListener() {
    lo.removeLiveObjectListener(listener)
  }
}
