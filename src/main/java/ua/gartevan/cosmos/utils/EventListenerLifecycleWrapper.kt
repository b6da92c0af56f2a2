/*
 * Ties a CosmosEventListenerBase, built in the constructor from the app, the activity and a
 * UIEventListener, to that activity's lifecycle by registering itself as a lifecycle observer. The
 * listener is added to the app on each resume and removed on each pause, so it is attached only
 * between those two events. On destroy it is removed once more and the reference is dropped.
 */
package ua.gartevan.cosmos.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.CosmosEventListenerBase
import com.fenvetro.dxmobile.cosmos.dialogs.EventsDialogHandler

class EventListenerLifecycleWrapper(private val app: CosmosApplication, activity: AppCompatActivity, eventDialogHandler: EventsDialogHandler) : LifecycleObserver {

    private val eventListener: UIEventListener = UIEventListener { event -> acceptEvent(event) }
    /**
     * Set once in init and cleared in destroyListener; nothing sets it again, so each wrapper
     * serves one activity lifecycle.
     */
    private var cosmosListener: CosmosEventListenerBase? = null

    init {
        activity.lifecycle.addObserver(this)
        cosmosListener = CosmosEventListenerBase(app, activity, eventListener)
        cosmosListener!!.setEventsDialogHandler(eventDialogHandler)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun connectListener() {
        app.addEventListener(cosmosListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyListener() {
        app.removeEventListener(cosmosListener)
        cosmosListener = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disconnectListener() {
        app.removeEventListener(cosmosListener)
    }

    private fun acceptEvent(event: UIEvent): Boolean {
        return false
    }
}
