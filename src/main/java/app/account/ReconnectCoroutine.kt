/*
 * Suspends until the app's network wait, given the reconnect flag, returns.
 */
package app.account

import app.binding.adapters.awaitNetwork

internal suspend fun TransportApiServiceImpl.ReconnectCoroutine(shouldReconnect: Boolean) {
  app.awaitNetwork(shouldReconnect)
}
