/*
 * Live-object listener that resumes a sign-up company request with a success result holding the
 * current response. No error result is produced here.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse
import com.fenvetro.mobtr.model.LiveObject
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SignUpCompanyListener(
  private val continuation: CancellableContinuation<RestResult<SignUpCompanyResponse>>
) : SimpleLiveObjectListener() {
  override fun dataChanged(liveObject: LiveObject) {
    // The value is cast, so a value of another type throws ClassCastException instead of producing
    // a result.
    val restResult = RestResult.success(liveObject.current as SignUpCompanyResponse)
    continuation.resume(restResult)
  }
}
