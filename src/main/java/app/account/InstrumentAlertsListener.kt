/*
 * Resumes a suspended coroutine with the instrument alerts carried by a live object update,
 * converted to a typed Kotlin list.
 */
package app.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsResponse
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject

internal class InstrumentAlertsListener(
  private val continuation: Continuation<List<InstrumentAlertsTO>>
) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject?) {

    val response: InstrumentAlertsResponse = liveObject?.current as InstrumentAlertsResponse

    // Each element is cast to InstrumentAlertsTO, so an element of another type throws
    // ClassCastException before the coroutine is resumed.
    continuation.resume(response.instrumentAlertsList.map { it as InstrumentAlertsTO })
  }
}
