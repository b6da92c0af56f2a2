/*
 * Changes the server to match the target mode and raises the reconnect flag when a change is made.
 */
package app.account

import kotlin.jvm.internal.Ref

internal suspend fun TransportApiServiceImpl.ServerSwitchCoroutine(
  targetDemo: Boolean,
  appDemo: Boolean,
  shouldReconnect: Ref.BooleanRef
) = when {
  targetDemo && !appDemo -> {
    shouldReconnect.element = true
    transportService.changeServer(
      app.serverDataHolder.lastServerKey,
      "demo", false
    )
  }
  !targetDemo && appDemo -> {
    shouldReconnect.element = true
    transportService.changeServer(
      app.serverDataHolder.lastServerKey,
      "live", false
    )
  }
  else -> Unit
}
