/*
 * Drives a sign-in screen. It holds the typed login, password and broker code, checks them through
 * the validator helper once a login attempt has started, and reports the outcome to the view
 * through LiveData events. login() handles a hidden debug toggle, validates the fields and builds
 * Cosmos credentials. It then hands them to loginWithCredentials, which also takes social
 * credentials and runs signInFlow, handling one emitted result. keepLoggedIn and ignoreMaintenance
 * write straight through to the application object, and the server label is rebuilt at init and
 * after changeServer.
 */
package app.navigation3

import accountswitch.RestResult
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import event.Event
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.binding.adapters.signInFlow
import java.util.Locale
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.repository.SignUpRepository
import resources.R
import viewmodel.SupportViewModel

/**
 * The application object supplies the preferences, brand flags, localization, login info and
 * server data that are read throughout.
 */
class SignInViewModel(
    private val app: CosmosApplication,
    private val unauthorizedUserRepository: SignUpRepository,
    private val transportServiceManager: TransportServiceManager,
    private val validatorHelper: SupportViewModel,
    private val tracePerformanceHelper: PerformanceTracker,
    private val analyticsManager: AnalyticsTracker
) : ViewModel() {
    /**
     * Stays false until login() first runs, so the setters below show no validation errors before
     * the first attempt; after that, every edit revalidates its field.
     */
    private var loginStarted = false
    /**
     * Starts from the saved login, which bypasses the setter and is not trimmed. Later values are
     * trimmed and, after the first attempt, validated as a simple login when the brand disables
     * email login, otherwise as an email.
     */
    var email = loadLastLogin()
        set(value) {
            field = value.trim()
            if (loginStarted) {
                if (app.brandResourceProvider.isEmailLoginDisabled) {
                    validateSimpleLogin()
                } else {
                    validateEmail()
                }
            }
        }
    /**
     * Prefilled only when the save-password flag is on; trimmed and revalidated the same way as
     * email.
     */
    var password = loadSavedPassword()
        set(value) {
            field = value.trim()
            if (loginStarted) {
                validatePassword()
            }
        }
    /**
     * Trimmed on set; login() validates the broker code only when email login is disabled, but the
     * setter revalidates it in every mode after the first attempt.
     */
    var brokerCode = ""
        set(value) {
            field = value.trim()
            if(loginStarted) {
                validateBroker()
            }
        }
    /**
     * These three receive error text from the matching validator's onError callback.
     */
    val emailInput = ObservableField<String>()
    val passwordInput = ObservableField<String>()
    val brokerInput = ObservableField<String>()
    private val successEvent = MutableLiveData<Event<Unit>>()
    val success: LiveData<Event<Unit>> = successEvent
    /**
     * Writes through to app.loginInfo, so the choice persists wherever that object stores it.
     */
    var keepLoggedIn = app.loginInfo.isKeepLoggedIn
        set(value) {
            field = value
            app.loginInfo.isKeepLoggedIn = value
        }
    /**
     * Holds the label in the form "name [version]" built by formatServerLabel.
     */
    private val serverAddressText = MutableLiveData<String>()
    val serverAddress: LiveData<String> = serverAddressText
    /**
     * Seeded from the server data holder and re-read after each debug toggle in login().
     */
    val debugMode = ObservableBoolean(app.serverDataHolder.isDebugMode)
    /**
     * The triple carries the message, the primary button label with its Uri (Uri.EMPTY when there
     * is no link) and a secondary button label ("" when there is none).
     */
    private val loginResultEvent = MutableLiveData<Event<Triple<String, Pair<String, Uri>, String>>>()
    val loginResult: LiveData<Event<Triple<String, Pair<String, Uri>, String>>> = loginResultEvent
    val loading = ObservableBoolean(false)
    /**
     * Fired only from init, when a saved login or password is present.
     */
    private val navigateToMainEvent = MutableLiveData<Event<Unit>>()
    val navigateToMain: LiveData<Event<Unit>> = navigateToMainEvent
    /**
     * Fired after the debug toggle in login(), and exposed under the name serverChangedEvent.
     */
    private val debugToggleEvent = MutableLiveData<Event<Unit>>()
    val serverChangedEvent: LiveData<Event<Unit>> = debugToggleEvent
    var ignoreMaintenance = app.isIgnoreMaintenance
        set(value) {
            field = value
            app.isIgnoreMaintenance = value
        }
    /**
     * Social login counts as enabled only when the server_client_id string resource is not blank.
     */
    val isSocialLoginEnabled = app.getString(R.string.server_client_id).isNotBlank()
    val brokerModeEnabled = ObservableBoolean(app.brandResourceProvider.isBrokerEnabled && !app.brandResourceProvider.isReferFirebaseDL)
    /**
     * These getters query the brand provider on every read rather than caching.
     */
    val isKeepLoggedEnabled get() = app.brandResourceProvider.isKeepLoggedEnabled
    val isRegisterHeaderVisible get() = app.brandResourceProvider.isRegisterHeaderVisible
    val emailHint get() = app.brandResourceProvider.emailHintKey

    /**
     * Falls back to "" when the secure store returns null.
     */
    private fun loadLastLogin(): String {
        return app.secureSharedPreferences.getString(
            "last_login",
            ""
        ) ?: ""
    }

    /**
     * The flag comes from the default preferences, while the password itself comes from the secure
     * store.
     */
    private fun loadSavedPassword(): String {
        return if (app.defaultSharedPreferences.getBoolean("login_save_password", false)) {
            app.secureSharedPreferences.getString(
                "password",
                ""
            ) ?: ""
        } else {
            ""
        }
    }

    /**
     * Runs after the property initializers above, so email and password are already loaded here.
     */
    init {
        app.serverDataHolder.lastLoggedInServerKey.isBlank()
        updateServerLabel()
        if (email.isNotBlank() || password.isNotBlank()) {
            navigateToMainEvent.value = Event(Unit)
        }
    }

    /**
     * If lastLoggedInServerKey is "" or whitespace, the key of the last used server is returned
     * instead.
     */
    private fun resolveLoginServerKey(): String {
        val loginServerKey = app.serverDataHolder.lastLoggedInServerKey
        return loginServerKey.ifBlank {
            app.serverDataHolder.lastServerKey
        }
    }

    /**
     * Like the other validators, this returns the helper's result, which login() treats as true
     * when the input passes.
     */
    private fun validateBroker(): Boolean {
        return validatorHelper.validate(
            input = brokerCode,
            type = SupportViewModel.FieldType.BROKER,
            onError = {
                brokerInput.set(it)
            }
        )
    }

    private fun validateEmail(): Boolean {
        return validatorHelper.validate(
            input = email,
            type = SupportViewModel.FieldType.EMAIL,
            onError = {
                emailInput.set(it)
            }
        )
    }

    private fun validatePassword(): Boolean {
        return validatorHelper.validate(
            input = password,
            type = SupportViewModel.FieldType.PASSWORD,
            onError = {
                passwordInput.set(it)
            }
        )
    }

    private fun validateSimpleLogin(): Boolean {
        return validatorHelper.validate(
            input = email,
            type = SupportViewModel.FieldType.SIMPLE_LOGIN,
            onError = {
                emailInput.set(it)
            }
        )
    }

    /**
     * For example, serverName "Live" and apiVersion "v2" give "Live [v2]".
     */
    private fun formatServerLabel(serverName: String, apiVersion: String): String {
        return String.format("%s [%s]", serverName, apiVersion)
    }

    /**
     * Called from init and from changeServer, so the label follows the current key and API
     * version.
     */
    private fun updateServerLabel() {
        val serverAddressValue = resolveLoginServerKey()
        serverAddressText.value = formatServerLabel(serverAddressValue, app.vendorFactory.apiVersion)
    }

    /**
     * Runs on the main dispatcher, so the LiveData value assignments below happen on the main
     * thread as setValue requires.
     */
    fun login() {
        viewModelScope.launch(Dispatchers.Main) {

            // Set before validation, so later edits to the fields revalidate.
            loginStarted = true

            // An empty login with password "debug", in any case (for example "DeBuG"), toggles
            // whether the server may be changed, instead of signing in.
            if (
                email.trim().isEmpty()
                && password.trim().lowercase(Locale.getDefault()) == "debug"
            ) {
                app.serverDataHolder.toggleAllowedServerChange()
                debugMode.set(app.serverDataHolder.isDebugMode)
                debugToggleEvent.value = Event(Unit)
                return@launch
            }

            // The || chain short-circuits: for an invalid login, the password and broker are not
            // validated and only the first failing field gets an error.
            if (app.brandResourceProvider.isEmailLoginDisabled) {
                if (!validateSimpleLogin() || !validatePassword() || ! validateBroker()) return@launch
            } else {
                if (!validateEmail() || !validatePassword()) return@launch
            }

            // The account type follows whether the last login was a demo one.
            var credentials = CosmosCredentialsTO()
            credentials = credentials.apply {
                login = email.trim()
                this.password = this@SignInViewModel.password.trim()
                accountType = if (app.loginInfo.isLastLoginDemo) {
                    AccountTypeEnum.DEMO_ACCOUNT
                } else {
                    AccountTypeEnum.REAL_ACCOUNT
                }
                tradingAccountId = app.loginInfo.tradingAccountId
            }

            loginWithCredentials(credentials)

        }
    }

    /**
     * Plain logins pass only credentials; a controller and network type may be passed for social
     * sign-in, and the network type goes on to signInFlow.
     */
    fun loginWithCredentials(credentials: CredentialsTO, controller: SocialAuthController? = null, snte: SocialNetworkTypeEnum? = null) {
        viewModelScope.launch {
            // The loading flag is cleared within this method only on the ERROR branch.
            loading.set(true)
            // The lambda returns true for every status, so first() ends collection after the first
            // emitted result, whatever its status.
            signInFlow(app, credentials, unauthorizedUserRepository, tracePerformanceHelper, analyticsManager, snte).first { result ->
                when (result.status) {
                    RestResult.Status.SUCCESS -> {
                        // Credentials are saved to Smart Lock only when social sign-in is enabled,
                        // a controller was given and it accepts these credentials.
                        if (SocialAuthController.isSocialSignInEnabled(app)) {
                            if (controller != null) {
                                if(controller.isCredentialsAllowedForSmartLock(credentials)) {
                                    controller.saveCredential(controller.convertCosmosCreds2SmartLockCreds(credentials))
                                }
                            }
                            // Requests are re-enabled whenever a controller exists, even if the
                            // credentials were not saved.
                            controller?.setSmartLockRequestEnabled(true)
                        }
                        successEvent.value = Event(Unit)
                    }
                    RestResult.Status.ERROR -> {
                        // When either nested data level is null, no result event is sent, but
                        // loading is still cleared.
                        val data = result.data
                        if (data != null) {
                            val authData = data.data
                            if (authData != null) {
                                var errorMessage: String
                                var actionButtonsText: String = ""
                                var actionButtonText: Pair<String, Uri>
                                // This error code gets a proceed button that opens the error's
                                // parameter as a Uri, plus a cancel label.
                                if (authData.error.errorCode == "error.trader.share_dealing.only"){
                                    errorMessage = app.localizationService.getTextForKey("mobile_warning_dma_only")
                                    actionButtonText = Pair(app.localizationService.getTextForKey("proceed"), Uri.parse(authData.error.parameter))
                                    actionButtonsText = app.localizationService.getTextForKey("cancel")
                                } else if(authData.error.errorCode == "error.trader.investment_strategy_builder.only") {
                                    errorMessage = app.localizationService.getTextForKey("mobile_warning_isb_only")
                                    actionButtonText = Pair(app.localizationService.getTextForKey("ok"), Uri.EMPTY)
                                } else {
                                    // If the error text lacks a format argument, an analytics
                                    // event with the error code is tracked and the generic
                                    // login-failed message is shown.
                                    errorMessage  = try {
                                        DynamicStringResourceSupplier.getErrorString(app, authData.error)
                                    } catch (e: MissingFormatArgumentException) {
                                        app.vendorFactory?.analyticsManager?.trackEventsHubEvent(app.resources.getString(R.string.analytics_event_missing_format_argument), SignInViewModel::class.simpleName, authData.error.errorCode, null)
                                        app.getString(R.string.message_login_failed)
                                    }
                                    actionButtonText = Pair(app.localizationService.getTextForKey("ok"), Uri.EMPTY)

                                }
                                loginResultEvent.value = Event(
                                    Triple(
                                        errorMessage,
                                        actionButtonText,
                                        actionButtonsText
                                    )
                                )
                            }
                        }
                        loading.set(false)
                    }
                    else -> {
                        // do nothing
                    }
                }
                true
            }
        }
    }

    /**
     * A null apiVersion keeps the current version; the transport manager then switches to
     * serverName and the label is refreshed.
     */
    fun changeServer(apiVersion: String?, serverName: String) {
        if (resolveLoginServerKey() == serverName) {
            (apiVersion ?: app.vendorFactory.apiVersion) == serverName
        }
        app.vendorFactory.apiVersion = apiVersion ?: app.vendorFactory.apiVersion
        transportServiceManager.changeServer(serverName, "demo", false)
        updateServerLabel()
    }

    companion object {

    }

}
