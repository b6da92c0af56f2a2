/*
 * Cancellation handler that stops a SignUpAction only while it is executing and ignores the cause.
 */
package app.account

internal class SignUpActionCanceller(private val action: SignUpAction) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        cancelAction(cause)
    }

    private fun cancelAction(e: Throwable?) {
        if (action.isExecuting) {
            action.stopAction()
        }
    }

}
