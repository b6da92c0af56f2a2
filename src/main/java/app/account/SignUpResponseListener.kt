/*
 * Delivers a sign-up live-object update to a cancellable coroutine as a successful RestResult.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/***
 *
 * Listener for LiveObject containing MarketsSignUpActionResponseTO
 */
internal class SignUpResponseListener(private val continuation: CancellableContinuation<RestResult<MarketsSignUpActionResponseTO>>) :
    SimpleLiveObjectListener() {
    override fun dataChanged(liveObject: LiveObject) {
        // Every update counts as success: unlike the send-email listener, no error field is
        // checked, and the listener stays registered.
        continuation.resume(
            RestResult.success(liveObject.current as MarketsSignUpActionResponseTO)
        )
    }
}
