/*
 * Live-object listener whose dataChanged does nothing, so it reacts to no update.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject

internal class NoOpLiveObjectListener : SimpleLiveObjectListener() {
    override fun dataChanged(liveObject: LiveObject) {
        // Do nothing
    }
}
