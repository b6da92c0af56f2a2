/*
 * Resumes a waiting coroutine with the raw set-alert response, cast from the current value of the
 * live object when it reports data.
 */
package app.account

import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SetAlertResponseListener(private val continuation: Continuation<SetAlertResponse>) :
   SimpleLiveObjectListener() {
   override fun dataChanged(liveObject: LiveObject?) {
      val response = liveObject?.current as SetAlertResponse
      continuation.resume(response)
   }
}
