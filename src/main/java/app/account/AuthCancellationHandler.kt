/*
 * Cancellation callback for a login. It stops the login action if it is still executing, then
 * detaches the auth listener from the transport's auth manager.
 */
package app.account

internal class AuthCancellationHandler(
  private val action: ConnectionIssueLoginAction,
  private val transport: TransportApiServiceImpl,
  private val listener: LoginAuthListener
) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    cancelLogin(cause)
  }

  private fun cancelLogin(cause: Throwable?) {
    if (action.isExecuting) {
      action.stopAction()
    }
    val authManager = transport.transportService.authManager
    // The safe call means nothing is removed when no auth manager is present.
    authManager?.removeAuthListener(listener)
  }
}
