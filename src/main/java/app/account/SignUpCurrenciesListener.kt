/*
 * Live-object listener that resumes a sign-up currencies request with a success result holding the
 * current response.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO
import com.fenvetro.mobtr.model.LiveObject
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SignUpCurrenciesListener(
  private val continuation: CancellableContinuation<RestResult<SignUpCurrencyResponseTO>>
) : SimpleLiveObjectListener() {
  override fun dataChanged(liveObject: LiveObject) {
    // Errors do not come through here. GetCurrenciesConnectionAction reports disconnects through
    // its handler instead.
    val restResult = RestResult.success(liveObject.current as SignUpCurrencyResponseTO)
    continuation.resume(restResult)
  }
}
