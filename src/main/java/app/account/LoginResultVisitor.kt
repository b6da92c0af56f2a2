/*
 * Visitor that overrides only the login-with-result case. It unregisters the login listener, then
 * resumes the coroutine with success or with an error carrying the result's error message.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.api.authentication.AuthActionVisitorAdapter
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LoginResultVisitor(
  private val transport: TransportApiServiceImpl,
  private val listener: LoginAuthListener,
  private val continuation: CancellableContinuation<RestResult<AuthResultTO>>
) : AuthActionVisitorAdapter() {
  override fun processLoginWithResult(
    credentials: CredentialsTO,
    result: AuthResultTO
  ) {
    val authManager = transport.transportService.authManager
    // This runs before the active check, so the listener is detached even when the coroutine is no
    // longer active.
    authManager.removeAuthListener(listener)
    // A continuation that is cancelled or already resumed is left untouched.
    if (continuation.isActive) {
      val restResult =
        if (result.isSuccessful) {
          RestResult.success(result)
        } else {
          // The error result keeps the full result alongside the message.
          val message = result.data.error.message
          RestResult.error(message, result)
        }
      continuation.resume(restResult)
    }
  }
}
