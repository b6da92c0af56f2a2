/*
 * Owns the application's TransportServiceManager and keeps it in step with the process lifecycle
 * through ProcessLifecycleOwner. Construction installs the default handshake error listener and
 * starts binding the service. Each ON_START binds again if needed and connects, ON_STOP
 * disconnects only when no activity is resumed, and ON_DESTROY clears the auth listener and
 * unbinds. Other code reaches the same manager through getTransportManager.
 */
package ua.gartevan.cosmos.data.transport

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.resources.StringIds

class TransportManagerWrapper(private val app: CosmosApplication) : LifecycleObserver {

    private val transportManager = TransportServiceManager(app)

    init {
        trackEvent(StringIds.transport_wrapper_init)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        transportManager.setDefaultHandshakeErrorListener()
        transportManager.bindService()
    }

    fun getTransportManager(): TransportServiceManager = transportManager

    @OnLifecycleEvent(Event.ON_START)
    fun onStart() {
        trackEvent(StringIds.transport_wrapper_on_start)
        // Rebinding only when there is neither a binder nor a pending bind, so the bind started in
        // init is not duplicated.
        if (!transportManager.isBinderInitialized && !transportManager.hasPendingBinding()) {
            trackEvent(StringIds.transport_wrapper_bind_service)
            transportManager.bindService()
        }
        trackEvent(StringIds.transport_wrapper_connect)
        transportManager.updateListeners()
        transportManager.connect()
    }

    @OnLifecycleEvent(Event.ON_STOP)
    fun onStop() {
        trackEvent(StringIds.transport_wrapper_on_stop)
        // If an activity is still resumed, the connection stays open after ON_STOP.
        if (!app.hasResumedActivities()) {
            trackEvent(StringIds.transport_wrapper_disconnect)
            transportManager.disconnect()
        }
    }

    @OnLifecycleEvent(Event.ON_DESTROY)
    fun onDestroy() {
        trackEvent(StringIds.transport_wrapper_on_destroy)
        // updateAuthListener(null) is called only when a binder exists; unbindService is called
        // either way.
        if (transportManager.isBinderInitialized) {
            trackEvent(StringIds.transport_wrapper_clear_auth_listener)
            transportManager.updateAuthListener(null)
        }
        trackEvent(StringIds.transport_wrapper_unbind_service)
        transportManager.unbindService()
    }

    // Reports a transport lifecycle step to the events hub.
    private fun trackEvent(labelRes: Int) {
        app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
            app.resources.getString(StringIds.transport_events_category),
            TransportManagerWrapper::class.simpleName,
            app.getString(labelRes),
            null
        )
    }
}
