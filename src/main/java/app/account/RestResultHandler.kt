/*
 * Bridges callback-style requests to a suspended coroutine. It holds the continuation that is
 * waiting for a RestResult. It builds a request context whose error callback resumes that
 * continuation with a localized error result.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import kotlinx.coroutines.CancellableContinuation

class RestResultHandler<T>(
    private val app: CosmosApplication,
    private val restResult: CancellableContinuation<in RestResult<T>>
) {
    private val localizationService: LocalizationService get() = app.getLocalizationService()

    /**
     * Errors are delivered as a successful resume carrying RestResult.error, so the waiting
     * coroutine receives a value rather than an exception.
     */
    fun resumeWithError(message: String, data: T? = null) {
        // This guard prevents a second resume, which throws on a continuation that has already
        // been resumed.
        if (!restResult.isCompleted) {
            restResult.resumeWith(kotlin.Result.success(RestResult.error(message, data)))
        }
    }

    /**
     * The error-callback lambda ignores its first argument and reads only the connection-lost
     * flag.
     */
    fun createRequestContext(): AtomicRequestContext {
        return AtomicRequestContext(
            app.getRegistry(),
            app.getUISync(),
            app.getState()
        ) { _, connectionLost ->
            handleConnectionError(connectionLost)
        }
    }

    /**
     * Both flag values end in an error resume; only the localized message text differs.
     */
    private fun handleConnectionError(connectionLost: Boolean) {
        val message = if (connectionLost) {
            localizationService.getTextForKey("cosmos_action_no_connection_error")
        } else {
            localizationService.getTextForKey("cosmos_action_result_unknown_error")
        }
        resumeWithError(message, null)
    }
}
