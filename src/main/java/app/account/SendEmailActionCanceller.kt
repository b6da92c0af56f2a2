/*
 * Cancellation handler that stops a SendEmailAction and ignores the cause.
 */
package app.account

internal class SendEmailActionCanceller(private val action: SendEmailAction) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        cancelAction(cause)
    }

    private fun cancelAction(e: Throwable?) {
        // Stops the action only while it is still executing and leaves a finished one alone.
        if (action.isExecuting) {
            action.stopAction()
        }
    }
}
