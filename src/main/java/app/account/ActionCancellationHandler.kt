/*
 * Cancellation callback that stops the wrapped currencies action if it is still executing. The
 * cause is ignored.
 */
package app.account

internal class ActionCancellationHandler(private val action: GetCurrenciesConnectionAction) :
  (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    stopAction(cause)
  }

  private fun stopAction(cause: Throwable?) {
    if (action.isExecuting) {
      action.stopAction()
    }
  }
}
