/*
 * Picks the start screen (login, registration or onboarding) for a user with no session, and
 * records the mandatory-update state from the first server handshake. Construction starts two
 * coroutines. One waits for the network and the repository properties, sometimes ensures a
 * session, then calls navigateToInitialScreen, which posts one navigation event. The other saves
 * the handshake's update flag and link to default preferences, then posts a mandatory-update
 * event. isMandatoryUpdateRequired and getMandatoryUpdateLink read those saved values back, and
 * handleDeepLink keeps deep-link extras and may flip the stored demo/live flag.
 */
package ui.unauthorized

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.core.content.edit
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.awaitNetwork
import app.repository.SignUpRepository
import app.resources.StringIds
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.link.DeepLinkingModel
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel
import com.fenvetro.dxmobile.cosmos.util.CosmosPlatformSwitcher
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.Locale

class UnauthorizedUserViewModel(
    private val app: CosmosApplication,
    private val localizationService: LocalizationService,
    private val unauthorizedUserRepository: SignUpRepository
) : ViewModel() {

    val contentVisible = ObservableBoolean(true)

    /**
     * Set only by handleDeepLink, and only when the extras carry a recognized link type; otherwise
     * it stays null.
     */
    var deepLinkExtras: Bundle? = null
        private set

    private val navigationEvents: MutableLiveData<Event<NavigationTarget>> = MutableLiveData()
    private val mandatoryUpdateEvents: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * Its one override stores the chosen platform in the login info's last-login-demo flag, so
     * trySwitch below acts through this write.
     */
    private val platformSwitcher = object : CosmosPlatformSwitcher() {
        override fun updatePlatform(demo: Boolean) {
            app.loginInfo.isLastLoginDemo = demo
        }
    }

    fun getNavigationEvents(): LiveData<Event<NavigationTarget>> {
        return navigationEvents
    }

    /**
     * The link comes from what the handshake collector saved, so it only means something after
     * that collector has run.
     */
    fun getMandatoryUpdateLink(): Uri {
        return Uri.parse(app.defaultSharedPreferences.getString(PREF_KEY_MANDATORY_UPDATE_LINK, ""))
    }

    fun getMandatoryUpdateEvents(): LiveData<Event<Unit>> {
        return mandatoryUpdateEvents
    }

    init {
        // Each wait has its own 5_000 ms cap, so the worst case is about ten seconds before a
        // timeout forces navigation.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                withTimeout(timeoutDuration) {
                    app.awaitNetwork()
                }
                withTimeout(timeoutDuration) {
                    unauthorizedUserRepository.awaitPropertiesReady()
                }
                val isCampaignResourcesEmpty =
                    localizationService.campaignRelatedResourcesMap.isEmpty()
                // Compares the stored language with the device's three-letter ISO code; a stored
                // "eng" on a device reporting "fra" counts as changed.
                val isLanguageChanged =
                    localizationService.language != Locale.getDefault().isO3Language
                if (isCampaignResourcesEmpty || isLanguageChanged) {
                    // A child coroutine on viewModelScope's default dispatcher runs the session
                    // check; a timeout there is swallowed, so navigation still happens.
                    viewModelScope.launch {
                        try {
                            withTimeout(timeoutDuration) {
                                unauthorizedUserRepository.ensureSession()
                            }
                        } catch (e: TimeoutCancellationException) {
                            // A timeout still leads to the start screen below
                        }
                        navigateToInitialScreen()
                    }
                } else {
                    navigateToInitialScreen()
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout in either wait skips the session check and goes straight to the start
                // screen.
                navigateToInitialScreen()
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Only the first handshake response is handled
            unauthorizedUserRepository.observeHandshake().first {
                app.defaultSharedPreferences.edit {
                    putBoolean(PREF_KEY_SHOULD_BE_MANDATORY_UPDATED, it?.isShouldBeMandatoryUpdated == true)
                    putString(PREF_KEY_MANDATORY_UPDATE_LINK, it?.mandatoryUpdateLink)
                }
                // postValue is used because this runs on the IO dispatcher, not the main thread.
                mandatoryUpdateEvents.postValue(Event(Unit))
                true
            }
        }
    }

    /**
     * A missing key counts as not yet shown, so onboarding is offered until something saves true
     * under this key.
     */
    private fun shouldShowOnboarding(): Boolean {
        return !app.defaultSharedPreferences.getBoolean(On_BOARDING_DISPLAYED_ON_FIRST_LAUNCH, false)
    }

    fun trackUnauthorizedEvent() {
        app.vendorFactory.analyticsManager.trackEventsHubEvent(
            StringIds.unauthorizedEventCategory,
            StringIds.unauthorizedEventAction,
            StringIds.unauthorizedEventLabel
        )
    }

    fun handleDeepLink(intent: Intent?) {
        // The platform parameter comes from the deep-link params and goes to trySwitch with the
        // current demo flag; trySwitch may call updatePlatform above.
        if (CosmosDeepLinkingModel.getLinkTypeFromExtras(intent?.extras) != null) {
            deepLinkExtras = intent?.extras
            platformSwitcher.trySwitch(
                DeepLinkingModel.getDeepLinkParams(intent?.extras)
                    .getString(app.getString(StringIds.deepLinkPlatformParam)),
                app.loginInfo.isLastLoginDemo
            )
        }
    }

    private fun navigateToInitialScreen() {
        // Read once into a local, so every branch below sees the same value.
        val firstLaunch: Boolean = app.firstLaunchAndSetFalse
        val secureSharedPreferences: SharedPreferences =
            app.secureSharedPreferences
        val lastLogin: String = secureSharedPreferences.getString(
            "last_login",
            ""
        ) ?: ""
        // Order of precedence: a brand that forces login wins; next, a first launch with the
        // onboarding-hide feature off; otherwise the stored last login decides.
        if (app.brandResourceProvider.forceLoginOpen()) {
            navigationEvents.postValue(Event(NavigationTarget.OPEN_LOGIN))
        } else if (firstLaunch && !app.properties.isFeatureEnabled(
                "unauthorized_user.onboarding.hide.enabled"
            )
        ) {
            val shouldShowOnboardingScreens = shouldShowOnboarding()
            // The smart-lock request flag is saved equal to whether onboarding is about to be
            // shown.
            app.userSharedPreferences.edit {
                putBoolean(
                    PREF_KEY_REQUEST_SMART_LOCK_CREDENTIALS_AFTER_ONBOARDING,
                    shouldShowOnboardingScreens
                )
            }
            if (shouldShowOnboardingScreens) {
                navigationEvents.postValue(
                    Event(NavigationTarget.OPEN_ONBOARDING)
                )
            } else {
                navigationEvents.postValue(
                    Event(NavigationTarget.OPEN_REGISTRATION)
                )
            }
        } else {
            // Here the flag is true only when a non-blank last login is stored.
            app.userSharedPreferences.edit {
                putBoolean(
                    PREF_KEY_REQUEST_SMART_LOCK_CREDENTIALS_AFTER_ONBOARDING,
                    !lastLogin.isBlank()
                )
            }
            // Example: a blank last login with the login-show feature off leads to registration; a
            // stored login, or that feature on, leads to login.
            if (lastLogin.isBlank() && !app.properties.isFeatureEnabled(
                    "unauthorized_user.login.show.enabled"
                )
            ) {
                navigationEvents.postValue(Event(NavigationTarget.OPEN_REGISTRATION))
            } else {
                navigationEvents.postValue(Event(NavigationTarget.OPEN_LOGIN))
            }
        }
    }

    /**
     * Read from preferences on every access; false until a handshake has saved true.
     */
    val isMandatoryUpdateRequired get() =
        app.defaultSharedPreferences.getBoolean(PREF_KEY_SHOULD_BE_MANDATORY_UPDATED, false)

    enum class NavigationTarget {
        OPEN_LOGIN, OPEN_REGISTRATION, OPEN_ONBOARDING
    }

    private companion object {
        /**
         * Milliseconds, applied separately to each withTimeout call in init.
         */
        private const val timeoutDuration = 5_000L
        private const val PREF_KEY_MANDATORY_UPDATE_LINK = "PREF_KEY_MANDATORY_UPDATE_LINK"
        private const val PREF_KEY_SHOULD_BE_MANDATORY_UPDATED = "PREF_KEY_SHOULD_BE_MANDATORY_UPDATED"
        private const val PREF_KEY_REQUEST_SMART_LOCK_CREDENTIALS_AFTER_ONBOARDING =
            "request_smart_lock_credentials_after_onboarding"
        private const val On_BOARDING_DISPLAYED_ON_FIRST_LAUNCH = ".on_boarding_displayed_on_first_launch"
    }
}
