/*
 * Sends each analytics call to Firebase Analytics, to the app's own event hub and, when the
 * application reports UXCam enabled, to UXCam. The public methods logEvent, trackScreen, logScreen
 * and setUserIdentity call the per-backend helpers in a fixed order: Firebase first, the event hub
 * second, and UXCam last and only behind the app.isUXCamEnabled check. Screen tracking takes names
 * from a class's simpleName, while logScreen takes a name directly. Both backend handles are
 * fetched once at construction and shared by every call.
 */
package app.binding.adapters

import android.os.Bundle
import androidx.collection.ArrayMap
import com.fenvetro.dxmarket.client.event.Event
import com.fenvetro.dxmarket.client.event.EventsHub
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.google.firebase.analytics.FirebaseAnalytics
import com.uxcam.UXCam

class AnalyticsTracker(private val app: CosmosApplication) {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(app)
    private val eventsHub: EventsHub = CosmosEventsHub.getInstance()

    private fun logFirebaseEvent(event: String, vararg params: Pair<String, String>?) {
        // With no params the bundle is null, so Firebase logs the bare event name; otherwise each
        // pair becomes a string entry keyed by its first element.
        val bundle: Bundle? = if (params.isNotEmpty()) {
            Bundle().apply {
                params.forEach {
                    putString(it?.first, it?.second)
                }
            }
        } else null
        firebaseAnalytics.logEvent(event, bundle)
    }

    private fun logUxCamEvent(event: String, vararg params: Pair<String, String>?) {
        val properties = ArrayMap<String?, String?>()
        params.forEach {
            properties[it?.first] = it?.second
        }
        UXCam.logEvent(event, properties)
    }

    private fun logCustomEvent(event: String, vararg params: Pair<String, String>?) {
        // Each pair is sent as one custom parameter "key=value" with the value lowercased, e.g.
        // ("side", "BUY") becomes "side=buy"; the action is the event name itself.
        Event.EventBuilder().addCategory("mobile").addSubCategory("events_subcategory_custom")
            .addAction(event).apply {
                params.forEach {
                    addCustomParameters(
                        String.format(
                            "%1\$s=%2\$s",
                            it?.first, it?.second?.lowercase()
                        )
                    )
                }
            }.build().run {
                eventsHub.sendEvent(this)
            }
    }

    private fun sendScreenViewEvent(clazz: Class<*>) {
        val event = Event.EventBuilder().addCategory("mobile").addSubCategory("screen_view")
            .addAction(clazz.simpleName).build()
        eventsHub.sendEvent(event)
    }

    private fun logFirebaseScreen(clazz: Class<*>) {
        val bundle = Bundle().apply {
            // Both parameters carry the same simpleName; for an anonymous class that name is
            // empty.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, clazz.simpleName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, clazz.simpleName)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    private fun tagUxCamScreen(clazz: Class<*>) {
        UXCam.tagScreenName(clazz.simpleName)
    }

    fun logEvent(event: String, vararg params: Pair<String, String>?) {
        logFirebaseEvent(event, *params)
        logCustomEvent(event, *params)
        // UXCam is called only while the application reports it enabled, and the flag is checked
        // on every call, so a change takes effect on the next event.
        if (app.isUXCamEnabled) {
            logUxCamEvent(event, *params)
        }
    }

    fun trackScreen(clazz: Class<*>) {
        logFirebaseScreen(clazz)
        sendScreenViewEvent(clazz)
        if (app.isUXCamEnabled) {
            tagUxCamScreen(clazz)
        }
    }

    /**
     * Logs a screen known by name rather than by class, the same three ways as trackScreen.
     */
    fun logScreen(screenName: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply { putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName) })
        eventsHub.sendEvent(Event.EventBuilder().addCategory("mobile").addSubCategory("screen_view")
            .addAction(screenName).build())
        if (app.isUXCamEnabled) {
            UXCam.tagScreenName(screenName)
        }
    }

    fun setUserIdentity(userIdentity: String) {
        firebaseAnalytics.setUserId(userIdentity)
        if (app.isUXCamEnabled) {
            UXCam.setUserIdentity(userIdentity)
        }
    }
}
