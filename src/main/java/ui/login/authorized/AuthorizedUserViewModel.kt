/*
 * Runs the setup that follows a login and passes the results to the UI through LiveData events. On
 * creation it starts collecting the repository's user-info flow. The first accepted value goes
 * through fetchLocalizations into onLoginDataReady, which sets up user identity and analytics,
 * loads categories and deposit data, and publishes the user info. Each later value goes to
 * showInfoPopup instead, which picks at most one follow-up screen, dialog or event. Deposit
 * loading runs in IO coroutines that write into shared DataHolders, and updateCurrentAction reads
 * those holders to choose the banner's state-machine action.
 */
package ui.login.authorized

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import accountswitch.CategoriesTreeDataManager
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker
import app.callbacks.UiEventProvider
import app.navigation2.Destination
import app.repository.AccountSetupRepository
import app.resources.StringIds
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.util.Countries
import com.fenvetro.dxmobile.cosmos.dialogs.rateus.RateUsDialogType
import com.fenvetro.dxmobile.cosmos.events.RateUsEvent
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.fenvetro.dxmobile.cosmos.util.ShortcutHelper
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositTypeEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.mobtr.api.ListTO
import com.google.firebase.crashlytics.FirebaseCrashlytics
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.DialogHandlers

class AuthorizedUserViewModel(
    private val app: CosmosApplication,
    private val repository: AccountSetupRepository,
    private val categoriesTreeDataManager: CategoriesTreeDataManager,
    private val analyticsManager: AnalyticsTracker,
    private var dialogsController: DialogHandlers,
    private var oldFeaturesPerformer: UiEventProvider,
) : ViewModel() {

    /**
     * Set only as the last step of onLoginDataReady, after every other setup call has been made or
     * started.
     */
    private val userInfoData = MutableLiveData<Event<UserInfoResponse>>()

    /**
     * Cleared only after fetchLocalizations returns. Because collect handles values one at a time,
     * a second value cannot reach showInfoPopup while the first-load setup is still running.
     */
    private var firstLoad = true

    /**
     * Collection starts as soon as the view model is created, so nothing outside has to request
     * the first load.
     */
    init {
        fetchUserData()
    }

    private val customerIdData = MutableLiveData<Event<String>>()
    private val bonusPopupData = MutableLiveData<Event<Unit>>()

    /**
     * The safe call on loginInfo yields null when there is no login info or no credentials, and
     * null never equals ate, so the result is false in that case.
     */
    private fun isEligibleForRealAccount(
        ate: AccountTypeEnum,
        response: UserInfoResponse
    ) = (app.loginInfo)?.currentCredentials?.accountType == ate
            && response.isFullRegistrationCompleted
            && response.scoreLevel == MarketsScoreLevelEnum.LOW


    /**
     * The customer id is registered with analytics, the events hub and Crashlytics before the
     * login analytics are sent. When the brand disables deposits, customerIdData is never given a
     * value here.
     */
    private suspend fun onLoginDataReady(
        userInfo: UserInfoResponse
    ) {
        analyticsManager.setUserIdentity(userInfo.customerId)
        CosmosEventsHub.getInstance().setCustomerId(userInfo.customerId)
        setCrashlyticsUser(userInfo.customerId)
        sendLoginAnalytics()
        restoreDynamicShortcuts()

        categoriesTreeDataManager.fetchCategoriesTree()
        if (!app.brandResourceProvider.isDepositDisabled) {
            // Both fetches only launch IO coroutines and return at once, so clearSession and the
            // steps below do not wait for their results.
            fetchDepositBonus(userInfo)
            fetchDepositAmounts(userInfo)
            repository.clearSession()

            oldFeaturesPerformer.uiEventListener?.onEvent(
                PendingBonusRequestEvent(
                    this
                )
            )

            customerIdData.value = Event(userInfo.customerId)
        }
        repository.getTimeZone()
        oldFeaturesPerformer.uiEventListener?.onEvent(RateUsEvent(this, RateUsDialogType.AFTER_LOGIN))
        repository.reconnect()
        userInfoData.value = Event(userInfo)
    }

    private fun sendLoginAnalytics() {
        val sharedPreferences = app.defaultSharedPreferences

        // Each property is a resource string formatted with one value. The email-login flag is
        // true when the secure preference holds any non-empty text. The auth duration is the
        // current time minus the stored start time; for a start of 1000 and a current time of 4500
        // it is 3500. A missing start time defaults to now, which gives about 0.
        val traceProperties = arrayOf(
            app.getString(StringIds.firstOpenEmailLoginProperty, !TextUtils.isEmpty(app.secureSharedPreferences.getString("first_open_email_login", ""))),
            app.getString(StringIds.notificationsEnabledProperty, NotificationManagerCompat.from(app.applicationContext).areNotificationsEnabled()),
            app.getString(StringIds.authMethodProperty, sharedPreferences.getString(
                ".authMethod",
                app.getString(StringIds.defaultAuthMethod)
            )),
            app.getString(StringIds.authDurationProperty, System.currentTimeMillis() - sharedPreferences.getLong(".authStartTime", System.currentTimeMillis())),
        )

        app.vendorFactory.analyticsManager.trackEventsHubEvent(
            StringIds.loginEventCategory,
            StringIds.loginEventName,
            StringIds.loginEventLabel,
            *(traceProperties)
        )

        // The same property array is attached to both the events-hub event and the performance
        // trace.
        app.vendorFactory.analyticsManager.tracePerformance(
            app.applicationContext.getString(StringIds.loginEventName),
            false,
            *(traceProperties)
        )
    }

    @TargetApi(25)
    private fun restoreDynamicShortcuts() {
        // ShortcutHelper is created only on API 25 or newer; on older versions this step does
        // nothing.
        if (Build.VERSION.SDK_INT >= 25) ShortcutHelper(app).restoreDynamicShortcuts()
    }

    private fun showInfoPopup(response: UserInfoResponse) {
        // Accounts of the SD instrument type skip every popup below. The UI state is restored with
        // manage accounts as the default fragment instead.
        if (ManageAccountUtils.isSDInstrumentType(repository.getAccountInstrumentType())) {
            val bundle = Bundle()
            bundle.putString("default_fragment_key", Destination.MANAGE_ACCOUNTS.name)
            oldFeaturesPerformer.restoreState(bundle)
        } else {
            when {
                // While the partial sign-up is open, its form keeps what the user entered.
                response.isPartialRegistrationRequired -> if (!DataHolders.getPartialSignUpDataHolder(app).isStarted) {
                    // Sign-up info is loaded off the main thread. The allowed countries are
                    // updated, and the holder's signUpTO is set, before the dialog is shown.
                    viewModelScope.launch(Dispatchers.IO) {
                        val signUpResponse = repository.getSignUpInfo()
                        Countries.updateAllowedCountriesList(app, signUpResponse.marketsSignUpTO.allowedCountries)
                        DataHolders.getPartialSignUpDataHolder(app)
                            .signUpTO = signUpResponse.marketsSignUpTO.change() as MarketsSignUpTO

                        // A dialog is shown on the main thread.
                        withContext(Dispatchers.Main) {
                            dialogsController.registrationHandler?.showPartialRegistrationDialog()
                        }
                    }

                }
                // A REAL_ACCOUNT user with full registration and a LOW score level gets an
                // account-switch request instead of a popup.
                isEligibleForRealAccount(AccountTypeEnum.REAL_ACCOUNT, response) -> {
                    oldFeaturesPerformer.uiEventListener?.onEvent(SwitchAccountRequestedEvent(app))
                }
                !response.bonusMap.bonusApprovalList.isEmpty() -> {
                    dialogsController.bonusHandler?.showBonusApprovePopup(
                        response,
                        dialogsController.clickListener
                    )
                }
                else -> {
                    // Reached only when no other case applies, for example when the bonus approval
                    // list is empty and the user is not eligible.
                    bonusPopupData.value = Event(Unit)
                }
            }
        }
    }

    /**
     * Example: a real account with an active bonus gets UNDEFINED even if a deposit-bonus banner
     * is set. A non-real account with a banner gets DEPOSIT_BONUS. With no banner, the result is
     * UNDEFINED.
     */
    private fun updateCurrentAction() {
        val currentAccountType = app.loginInfo?.currentCredentials?.accountType
        val isRealAccount = currentAccountType == AccountTypeEnum.REAL_ACCOUNT
        val isOutOfBonusBalance = DataHolders.getCosmosBannerDataHolder(app).activeBonus != null
        val isBonusDeposit = DataHolders.getCosmosBannerDataHolder(app).depositBonusBanner != null

        val currentActionTO = StateMachineActionTO()

        if (isRealAccount && isOutOfBonusBalance) {
            currentActionTO.setAction(StateMachineActionEnum.UNDEFINED)
        } else if (isBonusDeposit) {
            currentActionTO.setAction(StateMachineActionEnum.DEPOSIT_BONUS)
        } else {
            currentActionTO.setAction(StateMachineActionEnum.UNDEFINED)
        }

        DataHolders.getCosmosBannerDataHolder(app).currentAction = currentActionTO
        // Called here after every change to currentAction. Today that happens only from
        // fetchDepositBonus, once a banner has been stored.
        repository.clearCache()
    }

    private fun fetchDepositAmounts(response: UserInfoResponse) {
        if (response.isDepositEnabled) {
            val dataHolder = DataHolders.getDepositAmountsDataHolder(app)
            // Marked stale before the request. It becomes true again only on a response with an
            // empty error, so a failed request leaves it false.
            dataHolder.isUpToDate = false
            viewModelScope.launch(Dispatchers.IO) {
                val depositAmountsResponse = repository.getDepositAmounts()

                if (depositAmountsResponse.error.isEmpty()) {
                    dataHolder.setDepositAmounts(depositAmountsResponse.atmOptions)
                    dataHolder.defaultAmount = depositAmountsResponse.defaultAmount
                    dataHolder.minAmount = depositAmountsResponse.minAmount
                    dataHolder.maxAmount = depositAmountsResponse.maxAmount
                    dataHolder.isUpToDate = true
                }
            }
        }
    }

    private fun fetchDepositBonus(response: UserInfoResponse) {
        if (response.isEligableForBonus) {
            viewModelScope.launch(Dispatchers.IO) {
                val depositBonusResponse = repository.getDepositUrl()

                if (!depositBonusResponse.depositBonusesList.isEmpty()) {
                    // The list is cloned so that appending the no-bonus entry leaves
                    // depositBonusesList in the response unchanged.
                    val bonusList = depositBonusResponse.depositBonusesList.clone() as ListTO<FirstDepositBonusTO>

                    // The list offered to the user always ends with a "no bonus" choice
                    val noBonusTO = FirstDepositBonusTO()
                    noBonusTO.firstDepositType = FirstDepositTypeEnum.NO_BONUS
                    bonusList.add(noBonusTO)

                    DataHolders.getDepositBonusDataHolder(app).depositBonusesList = bonusList

                    // This loop walks the original response list, so the appended NO_BONUS entry
                    // is never checked. The first bonus with an active banner wins, and
                    // return@launch ends the coroutine. If none is active, the banner and current
                    // action keep their old values.
                    for (depositBonus in depositBonusResponse.depositBonusesList) {
                        val bonus = depositBonus as FirstDepositBonusTO
                        if (bonus.isBannerActive) {
                            DataHolders.getCosmosBannerDataHolder(app).depositBonusBanner = bonus
                            updateCurrentAction()
                            return@launch
                        }
                    }
                }
            }
        }
    }

    private suspend fun fetchLocalizations(userInfo: UserInfoResponse) {
        // onLoginDataReady runs only after ensureSession returns.
        repository.ensureSession()
        onLoginDataReady(userInfo)
    }

    private fun fetchUserData() {
        viewModelScope.launch {
            // A value with an empty customerId is ignored unless the brand asks for empty ids to
            // be handled. The time zone is updated for every accepted value, first and later.
            repository.observeUserInfo().collect { userInfo ->
                if (!TextUtils.isEmpty(userInfo.customerId) ||
                    app.brandResourceProvider.shouldHandleEmptyUserId()
                ) {

                    DataHolders.getTimeZonesDataHolder(app).updateCurrentTimeZone(
                        userInfo
                            .userTimeZone
                    )
                    // The first user info runs the full login setup, later ones only show the info popup
                    if (!firstLoad) {
                        showInfoPopup(userInfo)
                    } else {
                        fetchLocalizations(userInfo)
                        firstLoad = false
                    }
                }
            }
            // Reached only after the user-info flow completes. If the flow never ends, this line
            // never runs.
            repository.clearCache()
        }
    }

    fun sendSwitchAccountEvents(
        tracePerformanceHelper: PerformanceTracker,
        authResult: AuthResultTO
    ) {
        viewModelScope.launch {
            // The predicate always returns true, so first handles exactly the next user-info value
            // and then stops collecting. The value itself is not used; it only serves as the
            // signal that the switch has finished.
            repository.observeUserInfo().first {
                tracePerformanceHelper.stopTrace(
                    "switch_trading_account",
                    Pair("Success", authResult.isSuccessful.toString()),
                    Pair("Account", ManageAccountUtils.getTradingAccountName(app)),
                )

                val depositAmountsDataHolder = DataHolders.getDepositAmountsDataHolder(app)
                // Trading account names have the form "<account type> - <platform type>"
                val names = ManageAccountUtils.getTradingAccountName(app).split(" - ")

                // The account name is split on " - ". For example, "Real - MT4" gives account_type
                // Real and platform_type MT4. A name without the separator is reported as both
                // account_type and platform_type.
                analyticsManager.logEvent(
                    "switch_account",
                    Pair("account_type", names[0]),
                    Pair(
                        "account_currency",
                        ManageAccountUtils.getMarketsCurrencyEnum(
                            app,
                            depositAmountsDataHolder.tradingAccountId
                        ).name()
                    ),
                    Pair(
                        "platform_type",
                        if (names.size > 1) names[1] else names[0]
                    )
                )
                true
            }
        }
    }

    /**
     * Together with the two getters below, this exposes the mutable data only as read-only
     * LiveData.
     */
    fun getBonusPopupEvent(): LiveData<Event<Unit>> {
        return bonusPopupData
    }

    fun getCustomerIdEvent(): LiveData<Event<String>> {
        return customerIdData
    }

    fun getUserInfoData(): LiveData<Event<UserInfoResponse>> {
        return userInfoData
    }

    private fun setCrashlyticsUser(userId: String) {
        FirebaseCrashlytics.getInstance().apply {
            // The Crashlytics user id is the account code. The customer id passed in goes into a
            // separate custom key.
            setUserId(app.account.accountCode)
            setCustomKey("customer_id", userId)
            setCustomKey("prod_server", app.isProdServer)
        }
    }
}
