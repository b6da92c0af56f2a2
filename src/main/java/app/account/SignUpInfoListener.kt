/*
 * Resumes a waiting coroutine with the SignUpInfoResponse held by the live object when its data
 * changes.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SignUpInfoListener(private val continuation: Continuation<SignUpInfoResponse>) :
    SimpleLiveObjectListener() {
    override fun dataChanged(liveObject: LiveObject) {
        // The listener does not remove itself, and a value of any other type makes the cast throw.
        continuation.resume(liveObject.current as SignUpInfoResponse)
    }
}
