/*
 * Bridges a social-auth controller to LiveData. An anonymous view controller with no view receives
 * the controller's UI events. It republishes login requests as credentials paired with their
 * network type, and sign-up completions as social credentials, each wrapped in Event. Observers
 * read loginEvents and signUpEvents, and only this class writes to them.
 */
package app.auth

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LoginRequestedEvent
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import event.Event

class SocialAuthHelper(app: CosmosApplication, private val activity: AppCompatActivity) {

    val socialAuthController = SocialAuthController(activity, app).apply {
        setViewController(object : ViewController(activity) {
            override fun createView(): View? = null

            // Returns true for every event, so events that match neither branch are reported as
            // handled and dropped.
            override fun onEvent(event: UIEvent): Boolean {
                when {
                    event is LoginRequestedEvent -> {
                        // setValue is LiveData's main-thread setter, so these UI events must
                        // arrive on the main thread.
                        _loginEvents.setValue(Event(Pair(event.credentials, event.socialNetworkType)))
                    }
                    event is SocialSignUpFinishEvent -> {
                        _signUpEvents.setValue(Event(event.socialCredentials))
                    }
                }
                return true
            }

            override fun onStart() {}
            override fun onStop() {}
        })
    }

    /**
     * The mutable backing field stays private, and callers get only the read-only LiveData view
     * below.
     */
    private val _loginEvents = MutableLiveData<Event<kotlin.Pair<CredentialsTO, SocialNetworkTypeEnum>>>()
    val loginEvents: LiveData<Event<kotlin.Pair<CredentialsTO, SocialNetworkTypeEnum>>>
        get() = _loginEvents

    private val _signUpEvents = MutableLiveData<Event<SocialCredentialsTO>>()
    val signUpEvents: LiveData<Event<SocialCredentialsTO>>
        get() = _signUpEvents

}
