/*
 * Auth listener that passes each performed auth action to a LoginResultVisitor. That visitor
 * unregisters this listener and resumes the login continuation. The progress, logout and state
 * callbacks do nothing.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.api.authentication.AuthActionTO
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult
import com.fenvetro.dxmarket.client.application.auth.AuthListener
import kotlinx.coroutines.CancellableContinuation

internal class LoginAuthListener(
  private val transport: TransportApiServiceImpl,
  private val continuation: CancellableContinuation<RestResult<AuthResultTO>>
) : AuthListener {
  override fun onActionPerformed(actionWithResult: AuthActionWithResult) {
    // A new visitor is built for each action and given this listener, so it can remove it from the
    // auth manager.
    actionWithResult.visit(
      LoginResultVisitor(
        transport,
        this,
        continuation
      )
    )
  }

  override fun showProgress(`object`: AuthActionTO) {}

  override fun hideProgress(`object`: AuthActionTO) {}

  override fun logout() {}
  override fun stateChanged(oldState: Int, newState: Int) {}
}
