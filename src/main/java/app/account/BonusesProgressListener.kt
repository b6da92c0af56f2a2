/*
 * Bridges a one-shot bonuses-progress live object request to a suspended coroutine by resuming its
 * continuation with the response.
 */
package app.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse
import com.fenvetro.mobtr.model.LiveObject

class BonusesProgressListener(private val continuation: Continuation<BonusesProgressResponse>)  : SimpleLiveObjectListener() {
  override fun dataChanged(liveObject: LiveObject?) {
    // Detaching before resuming keeps later updates from resuming the same continuation again,
    // which would throw.
    liveObject?.removeLiveObjectListener(this)
    liveObject?.resetSession()
    val response: BonusesProgressResponse = liveObject?.current as BonusesProgressResponse

    continuation.resume(response)
  }
}
