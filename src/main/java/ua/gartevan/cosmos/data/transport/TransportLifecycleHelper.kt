/*
 * Drives a TransportServiceManager shared through Koin from one LifecycleOwner's events, with
 * every step reported as a named analytics event. Construction registers the observer and
 * disconnects when the application has no resumed activity. ON_CREATE binds the service if needed
 * and installs handshake-error, auto-login and auth listeners, then connects. ON_START reinstalls
 * a cleared auth listener, and ON_DESTROY removes what ON_CREATE installed. The exit path runs
 * from the confirmation dialog or a handshake error through performExit, which logs out unless
 * keep-logged-in is set, stops the service and then calls doOnExit.
 */
package ua.gartevan.cosmos.data.transport

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.fenvetro.dxmarket.client.ui.generic.activity.HandshakeErrorListenerImpl
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmarket.client.util.UIUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.resources.StringIds
import app.callbacks.ApplicationStateProvider
import app.callbacks.AuthCallbacks
import app.callbacks.AuthListenerProvider
import app.callbacks.AutoLoginProvider
import app.callbacks.ContextProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransportLifecycleHelper(
    lifecycleOwner: LifecycleOwner,
    private val contextProvider: ContextProvider,
    private val app: CosmosApplication,
    private val appStateListenerProvider: ApplicationStateProvider?,
    private val authHandler: AuthCallbacks?,
    private val authListenerProvider: AuthListenerProvider?,
    private val autoLoginPerformerProvider: AutoLoginProvider?,
    private val doOnExit: () -> Unit,
) : LifecycleObserver, KoinComponent {

    /**
     * Koin's inject is lazy, so the manager is resolved on first use, which for this class is the
     * init block's hasResumedActivities branch or ON_CREATE.
     */
    val transportManager: TransportServiceManager by inject()

    /**
     * One Runnable shared by the confirmation dialog and the handshake error listener, so both
     * routes exit through performExit.
     */
    private val exitAction = Runnable {
        performExit()
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        trackEvent(StringIds.transport_helper_init)
        // When no activity is resumed at construction time, the connection is dropped at once;
        // ON_CREATE reconnects it later.
        if (!app.hasResumedActivities()) {
            trackEvent(StringIds.transport_helper_init_disconnect)
            transportManager.disconnect()
        }
    }

    fun showExitConfirmation() {
        UIUtils.showConfirmationDialog(contextProvider.context, StringIds.exit_confirmation_message, exitAction)
    }

    private fun performExit() {
        trackEvent(StringIds.transport_helper_exit)
        logoutIfNeeded()
        // Logout is attempted before the service stops, and the caller's doOnExit runs last.
        transportManager.stopService()
        doOnExit()
    }

    private fun logoutIfNeeded() {
        trackEvent(StringIds.transport_helper_logout_if_needed)
        // The state listener is removed only when a provider was supplied; with a null provider
        // this step is skipped.
        appStateListenerProvider?.let {
            trackEvent(StringIds.transport_helper_remove_state_listener)
            app.state.removeStateListener(it.applicationStateListener)
        }
        trackEvent(StringIds.transport_helper_check_keep_logged_in)
        if (!app.loginInfo.isKeepLoggedIn) {
            trackEvent(StringIds.transport_helper_logout)
            authHandler?.logout()
        }
    }

    @OnLifecycleEvent(Event.ON_CREATE)
    fun onCreate() {
        trackEvent(StringIds.transport_helper_on_create)
        // Binding only when there is neither a binder nor a pending bind stops a second
        // bindService call while the first is in flight.
        if (!transportManager.isBinderInitialized && !transportManager.hasPendingBinding()) {
            trackEvent(StringIds.transport_helper_bind_service)
            transportManager.bindService()
        }
        trackEvent(StringIds.transport_helper_set_handshake_error_listener)
        transportManager.setHandshakeErrorListener(
            HandshakeErrorListenerImpl(
                contextProvider.context,
                transportManager,
                exitAction
            )
        )
        autoLoginPerformerProvider?.let {
            trackEvent(StringIds.transport_helper_set_auto_login_performer)
            transportManager.setAutoLoginPerformer(autoLoginPerformerProvider.autoLoginPerformer)
        }
        trackEvent(StringIds.transport_helper_check_auth_result)
        // A stored auth result is replayed to authHandler on every ON_CREATE, for example after
        // the owner is recreated.
        app.loginInfo.authResultTO?.let {
            trackEvent(StringIds.transport_helper_handle_auth_result)
            authHandler?.onAuthResult(it)
        }
        trackEvent(StringIds.transport_helper_check_auth_manager)
        // Without a binder yet (the bind is still pending), the manager keeps the listener and
        // hands it to the auth manager once the service is connected.
        trackEvent(StringIds.transport_helper_update_auth_listener)
        // A null provider passes null, which clears any auth listener the manager held.
        transportManager.updateAuthListener(authListenerProvider?.authListener)
        trackEvent(StringIds.transport_helper_connect)
        transportManager.updateListeners()
        transportManager.connect()
    }

    @OnLifecycleEvent(Event.ON_START)
    fun onStart() {
        trackEvent(StringIds.transport_helper_on_start)
        // Only when the manager's auth listener is gone but its auth manager still exists is the
        // listener restored and the connection reopened; otherwise ON_START only logs.
        if (
            transportManager.authListener == null && transportManager.authManager != null
        ) {
            trackEvent(StringIds.transport_helper_restore_auth_listener)
            transportManager.updateAuthListener(authListenerProvider?.authListener)
            transportManager.updateListeners()
            transportManager.connect()
        }
    }

    @OnLifecycleEvent(Event.ON_DESTROY)
    fun onDestroy() {
        trackEvent(StringIds.transport_helper_on_destroy)
        // The auto-login performer is cleared both on the auth manager and on the transport
        // manager.
        transportManager.authManager?.setAutoLoginPerformer(null)
        transportManager.setAutoLoginPerformer(null)
        // The auth listener is cleared only when a binder exists; without one this step is
        // skipped.
        if (transportManager.isBinderInitialized) {
            trackEvent(StringIds.transport_helper_clear_auth_listener)
            transportManager.updateAuthListener(null)
        }
        trackEvent(StringIds.transport_helper_reset_handshake_error_listener)
        transportManager.setDefaultHandshakeErrorListener()
        trackEvent(StringIds.transport_helper_update_listeners)
        transportManager.updateListeners()
    }

    // Reports a transport lifecycle step to the events hub.
    private fun trackEvent(labelRes: Int) {
        // Safe calls mean no event is sent when vendorFactory or its analyticsManager is null.
        app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
            app.resources.getString(StringIds.transport_events_category),
            TransportLifecycleHelper::class.simpleName,
            app.getString(labelRes),
            null
        )
    }
}
