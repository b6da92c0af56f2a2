/*
 * Forwards every order editor update into a producer channel: each dataChanged call casts the live
 * object's current value and offers it through trySendSafely from the non-suspending callback.
 */
package app.account

import com.fenvetro.dxmarket.api.editor.OrderEditorResponse
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.ProducerScope

class OrderEditorResponseListener(private val channel: ProducerScope<OrderEditorResponse>) :
    SimpleLiveObjectListener() {
    override fun dataChanged(liveObject: LiveObject) {
        channel.trySendSafely(liveObject.current as OrderEditorResponse)
    }
}
