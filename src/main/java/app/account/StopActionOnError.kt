/*
 * A throwable-taking callback that stops the sign-up companies action only if it is still
 * executing; the cause is ignored.
 */
package app.account

internal class StopActionOnError(private val action: SignUpCompaniesAction) : (Throwable?) -> Unit {

  override fun invoke(cause: Throwable?) {

    stopOnError(cause)
  }

  private fun stopOnError(cause: Throwable?) {
    if (action.isExecuting) {
      action.stopAction()
    }
  }
}
