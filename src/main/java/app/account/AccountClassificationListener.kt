/*
 * Bridges a live-object callback to a suspended coroutine: when the live object reports data, its
 * current value is cast to an account classification response and used to resume the waiting
 * continuation.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AccountClassificationListener(private val continuation: Continuation<AccountClassificationResponse>) :
    SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject?) {
        val response = liveObject?.current as AccountClassificationResponse
        continuation.resume(response)
    }
}
