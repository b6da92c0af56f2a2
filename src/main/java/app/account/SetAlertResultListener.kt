/*
 * Reduces a set-alert response to a success flag: the waiting coroutine resumes with true only
 * when the response's error equals ErrorTO.EMPTY, and with false for any other error.
 */
package app.account

import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SetAlertResultListener(private val continuation: Continuation<Boolean>) :
    SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject?) {
        val response = liveObject?.current as SetAlertResponse
        continuation.resume(response.error == ErrorTO.EMPTY)
    }
}
