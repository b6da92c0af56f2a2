/*
 * Turns a send-email live-object update into a coroutine result, keeping successful responses
 * apart from ones that carry an error.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/***
 *
 * Listener for LiveObject containing SendEmailToClientActionResponseTO;
 * an error in the response is passed to the handler
 */
internal class SendEmailResponseListener(
    private val continuation: CancellableContinuation<RestResult<SendEmailToClientActionResponseTO>>,
    private val handler: RestResultHandler<SendEmailToClientActionResponseTO>
) : SimpleLiveObjectListener() {

    /**
     * Any current value that is not a SendEmailToClientActionResponseTO makes this cast throw.
     */
    override fun dataChanged(liveObject: LiveObject) {
        (liveObject.current as SendEmailToClientActionResponseTO).apply {
            // An empty error marks success, so the response is wrapped in RestResult.success and
            // resumes the continuation.
            if (this.error.isEmpty) {
                continuation.resume(RestResult.success(this))
            } else {
                // Otherwise the continuation is not resumed here, and the error message and the
                // full response go to the handler.
                handler.resumeWithError(error.message, this)
            }
        }
    }
}
