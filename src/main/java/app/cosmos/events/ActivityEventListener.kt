/*
 * Wraps a CosmosEventsProcessor built from the given activity and passes each non-null UIEvent to
 * it, returning whether it was handled.
 */
package app.cosmos.events

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import ua.gartevan.cosmos.base.CosmosTransportActivity

class ActivityEventListener(activity: CosmosTransportActivity): UIEventListener {
    private val handler = CosmosEventsProcessor(activity)

    override fun onEvent(event: UIEvent?): Boolean {
        return event != null && event.processBy(handler)
    }
}
