/*
 * Cancellation handler that stops a running GetLocalizationsAction and ignores the cause.
 */
package app.account

import com.fenvetro.dxmobile.cosmos.rest.localizations.actions.GetLocalizationsAction

internal class LocalizationsActionCanceller(private val action: GetLocalizationsAction)
    : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        cancelAction(cause)
    }

    private fun cancelAction(e: Throwable?) {
        // Clears the parse-finish listener before stopping, so the stopped action has no callback
        // left to notify.
        action.withParseFinishListener(null)
        action.stop()
    }
}
