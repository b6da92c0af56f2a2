/*
 * Listens to several live objects but does nothing when any of them changes.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject

class DataChangeListener : MultiLiveObjectListener() {
    override fun dataChangedImpl(lo: LiveObject) {
    }
}
