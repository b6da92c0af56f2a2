/*
 * Live-object listener that resumes a continuation with the current deposit URL response when the
 * data changes.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DepositUrlListener(
  private val continuation: Continuation<DepositUrlResponseTO>
) : SimpleLiveObjectListener() {
  override fun dataChanged(liveObject: LiveObject) {
    // The value is cast, so a value of another type throws ClassCastException.
    continuation.resume(liveObject.current as DepositUrlResponseTO)
  }
}
