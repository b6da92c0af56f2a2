/*
 * Forwards account updates from a live object into a coroutine channel, sending one AccountTO per
 * data change.
 */
package app.account

import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.account.AccountsResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class AccountsListener(private val channel: SendChannel<AccountTO>) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {
    val response = liveObject.current as AccountsResponseTO

    // Only the first account is sent; an empty accounts list sends AccountTO.EMPTY instead, so
    // every update still emits a value.
    val account = if (response.accounts.isEmpty()) AccountTO.EMPTY else response.accounts.first() as AccountTO

    channel.trySendSafely(account)
  }
}
