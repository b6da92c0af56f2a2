/*
 * Multi-object variant of the deposit URL listener. On a change, it detaches from the live object
 * that changed and then resumes the continuation with its response.
 */
package app.account

import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DepositUrlMultiListener(
  private val continuation: Continuation<DepositUrlResponseTO>
) : MultiLiveObjectListener() {
  override fun dataChangedImpl(liveObject: LiveObject) {
    // Detaching comes before resuming.
    liveObject.removeLiveObjectListener(this)
    continuation.resume(liveObject.current as DepositUrlResponseTO)
  }
}
