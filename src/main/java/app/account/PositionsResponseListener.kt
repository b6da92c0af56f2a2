/*
 * Forwards every positions update into a producer channel: each dataChanged call casts the live
 * object's current value and offers it through trySendSafely.
 */
package app.account

import com.fenvetro.dxmarket.api.position.PositionsResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.ProducerScope

class PositionsResponseListener(private val channel: ProducerScope<PositionsResponseTO>) :
    SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject) {
        channel.trySendSafely(liveObject.current as PositionsResponseTO)
    }
}
