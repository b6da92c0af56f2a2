/*
 * Runs a short sign-up screen. Each field is validated as it changes, the whole form is validated
 * again on submit, a sign-up request is built from a cloned template, and on success the user is
 * logged in with the same email and password. Results reach the UI through two LiveData event
 * streams: signUpResult carries a code and message pair (-1 general error, 1 password-rule
 * messages, 2 username taken), and finishEvent fires after a successful login. Feature flags read
 * from the properties data holder decide whether the phone, promo code and marketing fields are
 * validated and sent. signUp reads the currency and company chosen in currencyState and
 * companyState, which fetchCurrenciesAndCompanies fills from the repository.
 */
package signup

import event.Event
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accountswitch.RestResult
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.common.util.Countries
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO
import com.fenvetro.mobtr.api.ListTO
import app.repository.SignUpRepository
import app.repository.BaseDataRepository
import app.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker
import app.binding.adapters.awaitNetwork
import app.binding.adapters.signInFlow
import viewmodel.SupportViewModel

/**
 * Sign-up requests go through unauthorizedUserRepository, field checks through validatorHelper,
 * and timing traces through tracePerformanceHelper. Events-hub and Firebase tracking use the
 * application's vendor factory, and analyticsManager logs the sign-up outcome.
 */
internal class SignUpViewModel(
    private val app: CosmosApplication,
    private val unauthorizedUserRepository: SignUpRepository,
    private val validatorHelper: SupportViewModel,
    private val baseDataRepository: BaseDataRepository,
    private val tracePerformanceHelper: PerformanceTracker,
    private val analyticsManager: AnalyticsTracker
): ViewModel() {

    /**
     * Starts true, so progress shows until fetchCurrenciesAndCompanies finishes. signUp, a failed
     * login and that fetch each set it back to false.
     */
    val loading = ObservableBoolean(true)
    val currencyState = CurrencySelectionState(app)
    val companyState = CompanySelectionState()
    /**
     * The first value of the pair is a code the UI branches on: -1 for a localized general error,
     * 1 for newline-joined password-rule messages, and 2 with an empty message when the username
     * is taken.
     */
    private val _signUpResult = MutableLiveData<Event<Pair<Int, String>>>()
    val signUpResult: LiveData<Event<Pair<Int, String>>>
        get() = _signUpResult
    /**
     * Posted only when the login started by login() succeeds.
     */
    private val _finishEvent = MutableLiveData<Event<Unit>>()
    val finishEvent: LiveData<Event<Unit>>
        get() = _finishEvent
    /** short sign up fields */
    var email: String = ""
        private set
    /**
     * Each error field is written by the validator callbacks, both on field changes and in
     * validateForm.
     */
    val emailError = ObservableField<String>()
    var password: String = ""
        private set
    val passwordError = ObservableField<String>()
    var confirmPassword: String = ""
        private set
    val confirmPasswordError = ObservableField<String>()

    /** phone **/
    val phoneEnabled = ObservableBoolean(
        DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(PHONE_CONFIGURATION)
    )
    /**
     * Holds only the call-prefix digits, without "+". Phone checks build "+<prefix><phone>", so
     * prefix 44 and phone 7700 are validated as "+447700".
     */
    val countryCode = ObservableField<String>()
    var phone: String = ""
        private set
    val phoneError = ObservableField<String>()

    /** promo code **/
    val isPromoCodeEnabled = DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(PROMO_CONFIG)
    /**
     * Stays empty unless onPromoCodeChanged is called; signUp sends it only when
     * isPromoCodeEnabled is true.
     */
    var promoCode: String = ""
        private set
    val promoCodeError = ObservableField<String>()

    /** marketing checkbox **/
    val isMarketingEnabled = DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(MARKETING_PROGRAM_CONFIG)
    /**
     * Only matters when isMarketingEnabled is true; then an unchecked box fails validateForm.
     */
    private val marketingMandatory = DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(MARKETING_MANDATORY)
    /**
     * The initial state comes from the default-checked flag; after that only setMarketingChecked
     * changes it.
     */
    var isMarketingChecked = DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(MARKETING_DEFAULT_CHECKED)
        private set
    val marketingError = ObservableField<String>()

    /**
     * True when the server_client_id string resource is not blank.
     */
    val isCompanyEnabled = app.getString(R.string.server_client_id).isNotBlank()

    /**
     * Handles a response whose error is not empty. A password error with rule details goes to
     * showPasswordErrors, and an existing username posts code 2. Any other error, including a
     * password error without details, gets the brand name as a parameter and is posted as code -1
     * with its localized text. The parameters are set on the result of clone(), not on the
     * response's own error object.
     */
    private fun handleSignUpError(to: MarketsSignUpActionResponseTO) {
        var error = to.getError().clone() as ErrorTO
        when {
            error.getErrorCode() == "error_incorrect_password" && !to.getPasswordValidationDetails().isEmpty() -> showPasswordErrors(
                    to.getPasswordValidationDetails())
            error.getErrorCode() == "error_username_already_exists" -> postUsernameExistsError()
            else -> {
                error.setParameter(app.getLinksProvider().getBrandName())
                when(error.getErrorCode()){
                    "error_invalid_country" -> {
                        // For an ineligible country, the display is also recorded in the events
                        // hub and as a performance message, and the support email is added as a
                        // further message parameter.
                        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            R.string.events_hub_category,
                            R.string.events_hub_action_short_registration,
                            R.string.action_display_ineligible_country,
                            null
                        )
                        tracePerformanceMessages(app.getString(R.string.action_display_ineligible_country)) // handle invalid country error for performance tracking
                        error.setParameter(app.getLinksProvider().getSupportEmail())
                    }
                }
                _signUpResult.postValue(Event(-1 to DynamicStringResourceSupplier.getErrorString(app, error)))
            }
        }
    }

    fun loadCountryCallPrefix() {
        // Falls back to an empty string when no country record or call prefix is found, so
        // countryCode is never left unset after this call.
        val code = Countries.getCountryRecord(app.getCountryCode())?.callPrefix?.toString() ?: ""
        countryCode.set(code)
    }
    /**
     * Joins each rule message with a newline but adds none after the last, so two rules give
     * "A\nB". The result is posted as code 1.
     */
    private fun showPasswordErrors(errorList: ListTO<*>) {
        val errorMessage = StringBuilder()
        for (index in 0 until errorList.size) {
            val errorTO = errorList[index] as ErrorTO
            val errorText = DynamicStringResourceSupplier.getErrorString(app, errorTO)
            errorMessage.append(errorText)
            if (index + 1 < errorList.size) {
                errorMessage.append("\n")
            }
        }
        _signUpResult.postValue(Event(1 to errorMessage.toString()))
    }

    /**
     * Always passes false as the flag; trackSignUpType makes the same kind of call with true.
     */
    private fun tracePerformanceMessages(vararg params: String) {
        val analytics = app.getVendorFactory().getAnalyticsManager()
        analytics.tracePerformance(app.getString(R.string.events_hub_action_short_registration), false, *params)
    }
    private fun postUsernameExistsError() {
        // The message is empty, so the UI must choose its own text for code 2.
        _signUpResult.postValue(Event(2 to ""))
    }
    /**
     * Each check is stored in its own val before the final &&, so every validator runs and every
     * error field updates in one pass instead of stopping at the first failure. A disabled phone
     * or promo feature counts as valid.
     */
    private fun validateForm(): Boolean = with(validatorHelper){
        val isEmailValid = validateField(email, SupportViewModel.FieldType.EMAIL){ error -> emailError.set(error) }
        val isPasswordValid = validateField(password, SupportViewModel.FieldType.PASSWORD){ error -> passwordError.set(error) }
        val isPasswordMatch = validatePasswordMatch(password, confirmPassword){ error -> confirmPasswordError.set(error) }
        val isPromoCodeValid = if(!isPromoCodeEnabled) true
        else validateField(promoCode, SupportViewModel.FieldType.PROMO_CODE){ error -> promoCodeError.set(error) }
        val isPhoneValid = if(!phoneEnabled.get()) true
        else {
            val fullPhone = "+${countryCode.get()}$phone"
            validateField(fullPhone, SupportViewModel.FieldType.PHONE) { error -> phoneError.set(error) }
        }
        // Marketing fails only when it is both enabled and mandatory and the box is unchecked;
        // every other case clears the error.
        val isMarketingValid = when {
            !isMarketingEnabled -> {
                marketingError.set("")
                true
            }
             marketingMandatory -> {
                if(!isMarketingChecked){
                    marketingError.set(app.getLocalizationService().getTextForKey("registration_warning_this_field_is_required"))
                    false
                } else {
                    marketingError.set("")
                    true
                }
            }
            else -> {
                marketingError.set("")
                true
            }
        }
        isEmailValid && isPasswordValid && isPasswordMatch && isPromoCodeValid && isPhoneValid && isMarketingValid
    }

    /**
     * Runs on the main dispatcher. The predicate given to first always returns true, so collection
     * stops after whatever result comes first, whatever its status.
     */
    fun login(credentials: CredentialsTO, controller: SocialAuthController? = null,socialAuthMethod : SocialNetworkTypeEnum? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            loading.set(true)
            // only the first emitted result is handled
            signInFlow(app, credentials, unauthorizedUserRepository, tracePerformanceHelper, analyticsManager, socialAuthMethod).first { result ->
                when (result.status) {
                    RestResult.Status.SUCCESS -> {
                        // Credentials are saved only when social sign-in is enabled and a
                        // controller allows them. When signUp calls login without a controller,
                        // both smart-lock steps are skipped.
                        if(SocialAuthController.isSocialSignInEnabled(app)) {
                            if (controller?.isCredentialsAllowedForSmartLock(credentials) == true) {
                                controller.saveCredential(controller.convertCosmosCreds2SmartLockCreds(credentials))
                            }
                            controller?.setSmartLockRequestEnabled(true)
                        }
                        app.getVendorFactory().getAnalyticsManager().trackLoginScreenCompleted()
                        // On success, loading is left true; the finish event is expected to close
                        // the screen.
                        _finishEvent.postValue(Event(Unit))
                    }
                    RestResult.Status.ERROR -> {
                        // An error result without a message changes nothing, so loading stays
                        // true.
                        result.message?.let { msg ->
                            loading.set(false)
                            _signUpResult.postValue(Event(-1 to msg))
                        }
                    }
                    else -> {}
                }
                true
            }
        }
    }

    /**
     * Input shorter than three characters after trimming is stored but not validated, so
     * emailError keeps its previous value.
     */
    fun onEmailChanged(value: String) {
        email = value.trim()
        if (email.length < 3) return
        validatorHelper.validateField(email, SupportViewModel.FieldType.EMAIL){ error -> emailError.set(error) }
    }

    /**
     * Validated on every change, unlike email, so the password error updates from the first
     * character.
     */
    fun onPasswordChanged(value: String) {
        password = value.trim()
        validatorHelper.validateField(password, SupportViewModel.FieldType.PASSWORD){ error -> passwordError.set(error) }
    }

    fun onConfirmPasswordChanged(value: String) {
        confirmPassword = value.trim()
        // Matching is checked only once the confirmation is at least as long as the password; with
        // an 8-character password, the check starts at the 8th character.
        if (confirmPassword.length < password.length) return
        validatorHelper.validatePasswordMatch(password, confirmPassword){ error -> confirmPasswordError.set(error) }
    }

    fun onPromoCodeChanged(value: String) {
        promoCode = value.trim()
        // Validated whether or not the promo feature is enabled; validateForm and signUp ignore it
        // when it is disabled.
        validatorHelper.validateField(promoCode, SupportViewModel.FieldType.PROMO_CODE){ error -> promoCodeError.set(error) }
    }

    fun onCurrencyChanged(currency: String) {
        currencyState.selectCurrency(currency)
    }

    fun onCompanyChanged(company: String) {
        companyState.selectCompany(company)
    }

    /**
     * Logs the Firebase "sign_up" event with the method as its "method" parameter.
     */
    fun trackSignUpMethod(loginMethod: String) {
        app.getVendorFactory().getAnalyticsManager().getFirebaseAnalyticsBuilder()
            .withName(GA_SIGN_UP_EVENT)
            .withParam(LOGIN_METHOD_PARAM, loginMethod)
            .logEvent()
    }

    fun validatePhone() {
        // Re-checks the stored phone against the current prefix without changing phone, for
        // example after countryCode has been set.
        val fullPhone = "+${countryCode.get()}$phone"
        validatorHelper.validateField(fullPhone, SupportViewModel.FieldType.PHONE){ error -> phoneError.set(error) }
    }

    fun onPhoneChanged(value: String){
        // Stored untrimmed, unlike the other text fields.
        this.phone = value
        val fullPhone = "+${countryCode.get()}$phone"
        validatorHelper.validateField(fullPhone, SupportViewModel.FieldType.PHONE){ error -> phoneError.set(error) }
    }

    fun setMarketingChecked(checked: Boolean) {
        isMarketingChecked = checked
    }

    fun signUp() {
        // Validation runs on the caller's thread and stops the submit before any loading or
        // network work starts.
        if(!validateForm()) return
        viewModelScope.launch(Dispatchers.Default) {
            loading.set(true)
            // Each submit starts from a clone of the holder's template, so the fields set below
            // are written to that clone.
            val signUpTO = DataHolders.getShortSignUpDataHolder(app).signUpTO.clone() as MarketsSignUpTO
            signUpTO.setMode(MarketsSignUpModeEnum.SHORT)
            signUpTO.setEmail(email)
            signUpTO.setPassword(password)
            signUpTO.setCurrency(currencyState.selectedCurrencyEnum)
            if(isPromoCodeEnabled){
                signUpTO.setPromotionCode(promoCode)
            }
            if(phoneEnabled.get()){
                // A missing or non-numeric prefix is sent as 0.
                signUpTO.setCountryCode(countryCode.get()?.toIntOrNull() ?: 0)
                signUpTO.setPhone(phone)
            }
            if(isMarketingEnabled){
                signUpTO.setMarketingAllowed(BooleanTO.of(isMarketingChecked))
            }
            // The company name is sent only when companies were loaded; if none is selected,
            // setCompany receives null.
            if(companyState.hasCompanies.get()){
                signUpTO.setCompany(companyState.selectedCompanyDetails?.companyName)
            }
            // Started before the request; it is stopped with a success or failure pair only when
            // the request returns data.
            tracePerformanceHelper.startTrace(SHORT_REGISTRATION_TAG)
            val result = unauthorizedUserRepository.submitSignUp(signUpTO)
            when (result.status) {
                RestResult.Status.SUCCESS -> {
                    result.data?.let { response ->
                        if(response.getError().isEmpty()) {
                            // Only an empty error counts as a successful registration. User info
                            // is fetched for the success analytics before the automatic login.
                            val userInfoResponse: UserInfoResponse =
                                baseDataRepository.getUserInfo()
                            val accountTypeConfig =  app.getString(R.string.auth_type_regular)
                            trackSignUpMethod(app.getString(R.string.auth_type_regular))
                            app.getVendorFactory().getAnalyticsManager()
                                .trackShortRegistrationSuccess(
                                    userInfoResponse,
                                    response.getLeadId()
                                )
                            // Records in default shared preferences that this login follows a
                            // short registration.
                            app.getDefaultSharedPreferences()
                                .edit()
                                .putBoolean(PREF_LOGIN_AFTER_SHORT_REGISTRATION, true)
                                .apply()
                            tracePerformanceMessages(app.getString(R.string.auth_type, accountTypeConfig))
                            tracePerformanceHelper.stopTrace(SHORT_REGISTRATION_TAG, Pair("Success","true"))
                            analyticsManager.logEvent(SHORT_REGISTRATION_TAG, Pair("success","true"))
                            val credsTO = app.getVendorFactory().newCredentialsTO(false)
                            credsTO.setLogin(email)
                            credsTO.setPassword(password)
                            // login launches its own coroutine on the main dispatcher with the
                            // same email and password just registered, and without a controller.
                            login(credsTO)
                        }else{
                            tracePerformanceHelper.stopTrace(SHORT_REGISTRATION_TAG, Pair("Success","false"))
                            analyticsManager.logEvent(SHORT_REGISTRATION_TAG, Pair("success","false"))
                            handleSignUpError(response)
                        }
                    }
                }
                else -> {
                    // A failed request without a message posts nothing; loading is still cleared
                    // below.
                    result.message?.let { message ->
                        _signUpResult.postValue(Event(-1 to message))
                    }
                }
            }
            // Runs after every outcome, whether success, a response error or a request failure.
            loading.set(false)
        }
    }

    /** analytics **/
    fun trackScreenOpened() {
        // Opening the screen records three things: the short-registration event, an events-hub
        // display event, and the Firebase current screen.
        app.getVendorFactory().getAnalyticsManager().run {
            trackShortRegistration()
            trackEventsHubEvent(
                R.string.events_hub_category,
                R.string.events_hub_action_short_registration,
                R.string.action_display_short_registration,
                null
            )
            getFirebaseAnalyticsBuilder().withName(R.string.ga_screen_short_registration).setCurrentScreen()
        }
    }
    fun trackShortRegistrationView() {
        // Records only an events-hub view event, separate from the display event in
        // trackScreenOpened.
        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
            R.string.events_hub_category,
            R.string.events_hub_action_view,
            R.string.action_view_short_registration,
            null
        )
    }
    fun trackSignUpClicked(){
        // Records the click both in the events hub and as a Firebase event.
        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
            R.string.events_hub_category,
            R.string.events_hub_action_short_registration,
            R.string.action_click_sign_up,
            null
        )
        app.getVendorFactory().getAnalyticsManager().getFirebaseAnalyticsBuilder()
            .withName(R.string.ga_event_sign_up_click)
            .logEvent()
    }
    fun trackSignUpType(signUpType: String){
        app.getVendorFactory().getAnalyticsManager().run {
            // The sign-up type is sent as the formatted auth_type label; the performance call
            // passes true and no extra parameters.
            trackEventsHubEvent(
                R.string.events_hub_category,
                R.string.events_hub_action_short_registration,
                R.string.action_select_sign_up_type,
                app.getString(R.string.auth_type, signUpType)
            )
            tracePerformance(app.getString(R.string.events_hub_action_short_registration), true, null)
        }
    }

    fun fetchCurrenciesAndCompanies() {
        // Set before the coroutine starts, so the UI shows progress at once.
        loading.set(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The 10-second limit covers waiting for the network and both loads. If it runs
                // out or anything throws, the error is swallowed and the states keep whatever had
                // already loaded.
                withTimeout(10000){
                    app.awaitNetwork()
                    currencyState.loadCurrencies(unauthorizedUserRepository.getSignUpCurrencies())
                    companyState.loadCompanies(unauthorizedUserRepository.getCompanySignUpInfo())
                    // Registered only after both loads finish within the timeout. When properties
                    // are ready, the listener reads the phone flag again and fills the call prefix
                    // if the phone field is enabled.
                    app.getProperties().addPropertiesReadyListener{
                        phoneEnabled.set(DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(PHONE_CONFIGURATION))
                        if(phoneEnabled.get()){
                            loadCountryCallPrefix()
                        }
                    }
                }
            }
            catch (error: Exception) {
                // no op
            }
            // Reached on success, timeout or error alike, so loading is always cleared.
            loading.set(false)
        }
    }
    fun requestSmartLockCredentials(socialAuthController: SocialAuthController) {
        // The flag is cleared before the request, so one setting of it triggers at most one
        // smart-lock request.
        if(app.getUserSharedPreferences().getBoolean(
                REQUEST_SMART_LOCK_CREDENTIALS_AFTER_ONBOARDING, false)) {
            app.getUserSharedPreferences().edit()
                .putBoolean(REQUEST_SMART_LOCK_CREDENTIALS_AFTER_ONBOARDING, false).apply()
            socialAuthController.doSmartLockCredentialsRequest()
        }
    }

    companion object {
        /**
         * Property keys checked through the properties data holder; they decide which optional
         * fields take part in validation and the request.
         */
        private const val PHONE_CONFIGURATION = "short_registration.phone.enabled"
        private const val PROMO_CONFIG = "short_registration.promo_code.enabled"
        private const val MARKETING_PROGRAM_CONFIG = "short.registration.marketing.program.enabled"
        private const val MARKETING_MANDATORY = "short.registration.marketing.program.mandatory"
        private const val MARKETING_DEFAULT_CHECKED = "short.registration.marketing.program.checked"
        private const val GA_SIGN_UP_EVENT = "sign_up"
        private const val LOGIN_METHOD_PARAM = "method"
        private const val SHORT_REGISTRATION_TAG = "short_registration"
        /**
         * Written as true into default shared preferences after a successful short registration.
         */
        private const val PREF_LOGIN_AFTER_SHORT_REGISTRATION = ".login_after_short_registration"
        /**
         * Read and cleared in user shared preferences by requestSmartLockCredentials.
         */
        private const val REQUEST_SMART_LOCK_CREDENTIALS_AFTER_ONBOARDING = "request_smart_lock_credentials_after_onboarding"
    }
}
