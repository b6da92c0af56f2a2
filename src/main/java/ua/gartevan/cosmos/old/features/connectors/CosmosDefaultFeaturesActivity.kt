/*
 * Hosts a single feature screen, chosen by the "default_fragment_key" extra of the launching
 * intent, inside a stack manager. It reports outcomes to the activity that launched it through
 * result codes and result intents instead of navigating further itself. UI events from the hosted
 * screens go first to the inner ActivityEventHandler. Its overrides either finish the activity
 * with a result, pop one screen through onBackPressed, or return false to leave the event to the
 * base class. Back presses go to the current fragment, then to the default-fragment exit, then to
 * the activity helper, and only then to closeSingleScreen. Account switches finish the activity
 * through a one-shot listener on AccountLO.
 */
package ua.gartevan.cosmos.old.features.connectors

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import com.fenvetro.dxmarket.api.authentication.AuthActionTO
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent
import com.fenvetro.dxmarket.client.ui.generic.event.DepositSuccessfulEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder
import com.fenvetro.dxmarket.client.ui.web.DefaultWebFragment
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.common.withdrawal.WithdrawalChooseMethodFragment
import com.fenvetro.dxmobile.cosmos.dialogs.DepositErrorDialogHandler
import com.fenvetro.dxmobile.cosmos.platform.settings.ui.TimeZoneFragment
import com.fenvetro.dxmobile.cosmos.position.history.PositionHistoryFragment
import com.fenvetro.dxmobile.cosmos.ui.auth.password.ForceChangePasswordFragment
import com.fenvetro.dxmobile.cosmos.ui.auth.password.ForceChangePasswordViewHolder
import com.fenvetro.dxmobile.cosmos.ui.chat.LiveChatFragment
import com.fenvetro.dxmobile.cosmos.ui.deposit.FirstDepositCySecViewHolder
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsViewHolder
import com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge.SafeChargeUrlInterceptor
import com.fenvetro.dxmobile.cosmos.ui.deposit.solidpayments.DepositAmountViewHolder
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosDepositAmountFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosDepositAmountsFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFirstDepositCySecFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFirstDepositFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFullSignUpFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosPendingBonusFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosPartialSignUpFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosQuizFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosSmsVerificationFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosSpecialOffersFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.DepositWebFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.LoginFinalConfirmationFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.MyTradingFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.ChangePasswordFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.CustomerInformationFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.LeverageSettingsFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.NotificationSettingsFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.SpreadRebateFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.AccountClassificationFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.ElectiveProfessionalDescFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.ElectiveProfessionalLastPageFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.AccountTypeViewHolder
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountsMainFragment
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.TradingIsClosePopupDataHolder
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireFragment
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireViewController
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpCongratulationsBaseViewHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpCongratulationsFragment
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpLeverageDonePageViewHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpLeverageFragment
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpLeverageViewController
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpRiskCautionAcceptFragment
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpRiskCautionAcceptViewHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpSMSVerificationFragment
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpSMSVerificationPageViewHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpSMSVerificationViewController
import com.fenvetro.dxmobile.cosmos.ui.sms.CosmosSmsVerificationViewController
import com.fenvetro.dxmobile.cosmos.withdrawal.MakeWithdrawalFragment
import com.fenvetro.dxmobile.cosmos.withdrawal.ManageWithdrawalFragment
import com.fenvetro.dxmobile.cosmos.withdrawal.WithdrawalHistoryFragment
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.WithdrawalAvailableViewHolder
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu

import org.koin.android.ext.android.get

import app.resources.DrawableRes
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.ViewIds

import app.navigation2.ActivityEventProcessor
import app.navigation2.AuthResultHandler
import app.navigation2.Destination

import app.binding.adapters.DataHolders
import app.binding.adapters.KeyboardHelper
import app.binding.adapters.NavigationPrefs

import accountswitch.InstrumentChartManager

import ua.gartevan.cosmos.old.features.connectors.helpers.ConnectorHelper
import ua.gartevan.cosmos.old.features.connectors.helpers.MyAccountStackManager
import ua.gartevan.cosmos.old.features.connectors.helpers.UIConnectorActivity
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity

/**
 * Registers itself as a back stack listener in onCreate and removes itself in onDestroy. The
 * callback itself does nothing.
 */
class CosmosDefaultFeaturesActivity : UIConnectorActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Resolved from Koin only on first use, which happens in AccountSwitchListener.dataChanged.
     * The synchronized lazy mode makes concurrent first accesses share one instance.
     */
    private val instrumentChartManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<InstrumentChartManager>() }

    /**
     * Stays null unless social sign-in is enabled when onCreate runs. Logout's safe call then
     * skips disabling auto sign-in.
     */
    private var socialAuth: SocialAuthController? = null
    /**
     * Set only by closeSingleScreen when it is asked to close while the stack is at its root.
     * Compared against the current fragment after later pops.
     */
    private var rootFragment: GenericFragment? = null
    /**
     * The one handler that onEvent offers every UIEvent to before the base class.
     * AccountSwitchListener also reads the registry through it.
     */
    private val eventListener = ActivityEventHandler()

    /**
     * finishAffinity closes this activity and the activities below it with the same affinity, so
     * back cannot return to the signed-in screens.
     */
    fun openUnauthorizedUser() {
        startActivity(Intent(this, UnauthorizedUserActivity::class.java))
        finishAffinity()
    }

    /**
     * In each process overload, true means the event is consumed here. Several overloads still
     * pass the event to super and return its answer.
     */
    private inner class ActivityEventHandler : ActivityEventProcessor(this@CosmosDefaultFeaturesActivity) {

        /**
         * Only a switch requested from AccountTypeViewHolder waits for the account data to change
         * before finishing. Every such event registers a new listener instance. Other sources go
         * straight to super.
         */
        override fun process(event: SwitchAccountRequestedEvent): Boolean {
            if (event.source == AccountTypeViewHolder::class.java) {
                AccountLO.getInstance(app.registry).addLiveObjectListener(AccountSwitchListener())
            }
            return super.process(event)
        }

        override fun process(event: DepositSuccessfulEvent): Boolean {
            // Uses the same result code, 12294, that AccountSwitchListener uses after an account
            // switch. The event is still passed to super after finish().
            setResult(12294)
            finish()
            return super.process(event)
        }

        override fun process(event: CloseFragmentEvent?): Boolean {
            // A null event has a null source and lands in the else branch. The null check there
            // skips the finish, so the keyboard is hidden and one screen is popped. The listed
            // sources return false, so onEvent hands their close to super.onEvent instead of
            // popping a screen here.
            when (event?.source) {
                is QuestionnaireFragment -> return false
                is QuestionnaireViewController -> return false
                is ElectiveProfessionalLastPageFragment -> return false
                is CosmosFirstDepositFragment -> return false
                is FirstDepositCySecViewHolder -> return false
                is DepositAmountsViewHolder -> return false
                is DepositAmountViewHolder -> return false
                is SignUpCongratulationsBaseViewHolder -> return false
                is SignUpLeverageDonePageViewHolder -> return false
                is SignUpLeverageViewController -> return false
                is SignUpRiskCautionAcceptViewHolder -> return false
                is SignUpSMSVerificationPageViewHolder -> return false
                is SignUpSMSVerificationViewController -> return false
                is CosmosSmsVerificationViewController -> return false
                is WithdrawalAvailableViewHolder -> return false
                is WithdrawalChooseMethodFragment -> return false
                is CosmosSpecialOffersFragment -> return false
                is DepositErrorDialogHandler -> return false
                is SafeChargeUrlInterceptor -> return false
                is ManageAccountsMainFragment -> {
                    // Uses desiredFragmentAction as the result code even when it is 0. The else
                    // branch below requires it to be non-zero.
                    setResultAndFinish(event!!.desiredFragmentAction)
                }
                is DepositWebFragment -> {
                    // Finishes with 12290, the same code onBackPressed returns when leaving from
                    // the default fragment.
                    setResultAndFinish(12290)
                }
                // Once saved, the forced change closes its screen itself (strictly): the user goes on
                // signed in; only the user's own back press there logs out.
                is ForceChangePasswordViewHolder -> if (event!!.isStrictSource) {
                    // A non-strict close from this view holder falls through to the keyboard hide
                    // and onBackPressed. onBackPressed first dispatches the press to the activity
                    // helper while ForceChangePasswordFragment is on top.
                    setResultAndFinish(12290)
                    return true
                }
                else -> if (event != null && event.desiredFragmentAction != 0) {
                    // A screen that closes with an action (the full sign-up, the quiz) hands it on
                    // as the activity's result, which the screen that opened it acts on.
                    setResultAndFinish(event.desiredFragmentAction)
                    // Example: an action of 5 finishes the activity with result code 5. An action
                    // of 0 falls through and pops only the current screen.
                    return true
                }
            }

            // Hides the soft keyboard of the closing screen's focused field before the next screen
            // is shown.
            KeyboardHelper.hideKeyboardFromFocus(this@CosmosDefaultFeaturesActivity)
            onBackPressed()
            return true
        }

        override fun process(event: MultipleQuizzesPopupEvent): Boolean {
            // The score level is stored as its ordinal, and eligibility as a flag, under the key
            // constants of the event class. The launching activity reads them back with result
            // code 12292.
            val data = Intent()
            data.putExtra(MultipleQuizzesPopupEvent.SCORE_LEVEL, event?.scoreLevel?.ordinal())
            data.putExtra(MultipleQuizzesPopupEvent.MULTIPLE_QUIZZES_ELIGIBLE, event?.isMultipleQuizzesEligible)
            setResultIntentAndFinish(12292, data)
            return true
        }
    }

    override fun getSlidingMenu(): SlidingMenu {
        TODO("not implemented")
    }

    fun onDataReady() {}

    /**
     * Supplies the ConnectorHelper as an AuthResultHandler bound to this activity.
     */
    override fun newActivityHelper(): ConnectorHelper = AuthResultHandler(this)

    override fun openScreen(itemId: String) {}

    /**
     * The home button shows back, or home at the root, for the screen just opened.
     */
    override fun onFragmentOpened() {
        // Same update as resetToolbar; both re-apply the custom up indicator through the override
        // below.
        updateActionBarHomeButton()
    }

    /**
     * Fires on the first AccountLO data change after registration, then unregisters itself. Each
     * registration therefore finishes the activity at most once.
     */
    private inner class AccountSwitchListener : SimpleLiveObjectListener() {

        override fun dataChanged(liveObject: LiveObject?) {
            // Saved chart arguments are dropped before the activity leaves, so they do not carry
            // over past the account change.
            instrumentChartManager.clearSavedArgs()
            // the registry is taken from the event processor that registered this listener
            AccountLO.getInstance(eventListener.cosmosApplication.registry).removeLiveObjectListener(this)
            // Same result code as a successful deposit, so the launching activity handles both the
            // same way.
            setResult(12294)
            finish()
        }
    }

    fun resetToolbar() {
        updateActionBarHomeButton()
    }

    override fun showCreditCardRoot() {
        // Same result code, 12295, and root destination extra as showRootDestination. The extra
        // credit card flag is the only difference a receiver can tell apart.
        val intent = Intent().apply {
            putExtra("result_show_root_destination", ViewIds.rootDestination)
            putExtra("result_show_root_credit_card", true)
        }

        setResultIntentAndFinish(12295, intent)
    }

    override fun showRootDestination() {
        val intent = Intent()
        // Unlike showCreditCardRoot, no credit card flag is set, so a receiver reading that flag
        // finds it absent.
        intent.putExtra("result_show_root_destination", ViewIds.rootDestination)
        setResultIntentAndFinish(12295, intent)
    }

    override fun closeSingleScreen() {
        // At the root nothing is popped; the current fragment is only remembered. Trace: a call at
        // root remembers A. Later, after screens open above A, a pop that lands back on A triggers
        // onBackPressed, which at the default fragment finishes the activity with 12290.
        if (stackManager?.isRootFragment == true) {
            rootFragment = stackManager?.currentFragment()
        } else {
            super.closeSingleScreen()
            val isRootFragment = stackManager?.isRootFragment == true
            if (isRootFragment && stackManager?.currentFragment() == rootFragment) {
                onBackPressed()
            }
        }
    }

    /**
     * Return fragment according to default fragment key
     */
    private fun createDefaultFragment(bundle: Bundle?): GenericFragment {
        // A null bundle, a missing key, or a key matching no Destination name falls to else and
        // opens MyTradingFragment.
        when (val defaultFragmentKey = bundle?.getString("default_fragment_key")) {
            Destination.DEPOSIT.name -> {
                val fragment = DepositWebFragment()
                val depositUrl = bundle?.getString("deposit_url")
                // The URL comes from the "deposit_url" extra and is shown under the deposit title.
                fragment.arguments = DefaultWebFragment.prepareArguments(StringIds.depositTitle, depositUrl)
                return fragment
            }

            Destination.DEPOSIT_AMOUNT.name -> {
                // Takes the amount as a string from the "deposit_amount" extra. It may be null
                // when the extra is absent.
                val fragment = CosmosDepositAmountFragment()
                fragment.setActionBarTitleId(StringIds.depositTitle)
                fragment.setAmount(bundle?.getString("deposit_amount"))
                return fragment
            }

            Destination.DEPOSIT_AMOUNTS.name -> return CosmosDepositAmountsFragment()

            Destination.FIRST_DEPOSIT.name -> return CosmosFirstDepositFragment()

            Destination.FIRST_DEPOSIT_CYSEC.name -> return CosmosFirstDepositCySecFragment()

            Destination.PENDING_BONUS.name -> return CosmosPendingBonusFragment()

            Destination.WITHDRAWAL.name -> return MakeWithdrawalFragment()

            Destination.MANAGE_WITHDRAWAL.name -> return ManageWithdrawalFragment()

            Destination.WITHDRAWAL_HISTORY.name -> return WithdrawalHistoryFragment()

            Destination.WITHDRAWAL_CHOOSE_METHOD.name -> return WithdrawalChooseMethodFragment()

            Destination.POSITION_HISTORY.name -> return PositionHistoryFragment()

            Destination.LEVERAGE.name -> return LeverageSettingsFragment()

            Destination.SPREAD_REBATE.name -> return SpreadRebateFragment()

            Destination.SIGN_UP_RISK_CAUTION_ACCEPT.name -> return SignUpRiskCautionAcceptFragment()

            Destination.SIGN_UP_CONGRATULATIONS.name -> return SignUpCongratulationsFragment()

            Destination.SIGN_UP_LEVERAGE.name -> return SignUpLeverageFragment()

            Destination.SIGN_UP_SMS_VERIFICATION.name -> return SignUpSMSVerificationFragment()

            // The fragment is passed through activityHelper.listenTo and the returned value is
            // used. The !! throws NullPointerException if the helper is null or returns null.
            Destination.SMS_VERIFICATION.name -> return activityHelper?.listenTo(CosmosSmsVerificationFragment())!!

            Destination.FULL_REGISTRATION.name -> return CosmosFullSignUpFragment()

            Destination.QUESTIONNAIRE.name -> {
                return QuestionnaireFragment()
            }

            Destination.ELECTIVE_PROFESSIONAL_DESC.name -> {
                return ElectiveProfessionalDescFragment()
            }

            Destination.OPEN_IN_BROWSER.name -> {
                // Despite the destination name, the page from "browser_url" is shown in an in-app
                // web fragment under the browser title.
                val fragment = DefaultWebFragment()
                val browserUrl = bundle?.getString("browser_url")
                fragment.arguments = DefaultWebFragment.prepareArguments(StringIds.browserTitle, browserUrl)
                return fragment
            }

            Destination.CUSTOMER_INFORMATION.name -> return CustomerInformationFragment()

            Destination.ACCOUNT_CLASSIFICATION.name -> {
                return AccountClassificationFragment()
            }

            Destination.CHANGE_PASSWORD.name -> return ChangePasswordFragment()

            // Registered with the helper through listenTo, like SMS verification. The same !! null
            // rule applies.
            Destination.FORCE_CHANGE_PASSWORD.name -> return activityHelper?.listenTo(ForceChangePasswordFragment())!!

            Destination.NOTIFICATION_SETTINGS.name -> return NotificationSettingsFragment()

            Destination.TIME_ZONE.name -> return TimeZoneFragment()

            Destination.LIVE_CHAT.name -> return LiveChatFragment()

            Destination.MANAGE_ACCOUNTS.name -> {
                return ManageAccountsMainFragment()
            }
            Destination.FINAL_CONFIRMATION_FRAGMENT.name -> return LoginFinalConfirmationFragment()

            Destination.QUIZ.name -> return CosmosQuizFragment()

            Destination.PARTIAL_REGISTRATION.name -> return CosmosPartialSignUpFragment()

            else -> return MyTradingFragment()
        }
    }

    private fun setResultAndFinish(resultCode: Int) {
        // setResult runs before finish() because Android delivers only a result set before the
        // activity finishes.
        setResult(resultCode)
        finish()
    }

    private fun setResultIntentAndFinish(resultCode: Int, data: Intent) {
        setResult(resultCode, data)
        finish()
    }

    override fun getActivityLayoutId() = ResourceIds.activityDefaultFeatures

    override fun updateActionBarHomeButton() {
        // The base class updates the home button first. The brand up indicator is then set again,
        // so every call re-applies it.
        super.updateActionBarHomeButton()

        supportActionBar?.setHomeAsUpIndicator(DrawableRes.homeAsUpIndicator)
    }

    override fun showProgress(to: AuthActionTO?) {

    }

    override fun hideProgress(to: AuthActionTO?) {

    }

    override fun onBackStackChanged() {}

    override fun logout() {
        // Auto sign-in is disabled only when social sign-in is on. If socialAuth was never
        // created, this step is skipped.
        if (SocialAuthController.isSocialSignInEnabled(this)) {
            socialAuth?.disableAutoSignIn()
        }

        // Prefers the auth manager of the helper's transport manager and falls back to the vendor
        // factory's. With neither present, the logout action is not executed.
        val manager = activityHelper?.transportManager?.authManager ?: app.vendorFactory?.authManager
        app.vendorFactory?.newLogoutAction(null, manager)?.execute()
        // Per-user data holders, legacy tabs and favorites are reset so the next signed-in user
        // starts without them.
        DataHolders.getCosmosBannerDataHolder(app).resetCancelled()
        DataHolders.getDocumentsDataHolder(app).setDocumentId("")
        DataHolders.getDepositBonusDataHolder(app).clear()
        DataHolders.getDepositAmountsDataHolder(app).clearTradingAccountId()
        NavigationPrefs.clearLegacyTabs(this)

        // reset event listeners for logout process
        app.clearEventListeners()

        app.globalFavoritesManager.reset()

        // The state machine update is requested after the event listeners are cleared and before
        // the trading account id is cleared.
        UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()

        app.loginInfo.clearTradingAccountId()

        app.brandResourceProvider.logout()
    }

    override fun onBackPressed() {

        // This dispatch happens before the fragment sees the press. The chain below still runs
        // afterwards.
        stackManager?.currentFragment()?.javaClass.let {
            if (it == ForceChangePasswordFragment::class.java) {
                activityHelper?.dispatchBackPressed()
            }
        }

        // A fragment that returns true keeps the press entirely, and nothing below runs.
        val isFragmentHandledButtonClick = stackManager?.currentFragment()?.handleBackBtnPressed()

        if (isFragmentHandledButtonClick == true) {
            // If handled by Fragment then don't handle it in Activity!
            return
        }

        // At the default fragment, the activity finishes with 12290 without calling
        // onBeforeFragmentClose or the helper.
        if (stackManager?.currentFragment() == stackManager?.defaultFragmentInstance) {
            setResultAndFinish(12290)
            return
        }
        // Runs before the helper dispatch, so it also runs when the helper consumes the press and
        // the screen stays open.
        stackManager?.currentFragment()?.onBeforeFragmentClose()
        val activityHandledButtonClick = activityHelper?.dispatchBackPressed()

        if (activityHandledButtonClick == true) {
            // If handled by Activity then don't close the screen.
            return
        }

        closeSingleScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The brand style is applied first, before super.onCreate and any view inflation.
        app.brandResourceProvider.applyActivityStyle(this)

        // The stack manager is installed before super.onCreate runs.
        setStackManager(
            object : MyAccountStackManager(this@CosmosDefaultFeaturesActivity) {
                override fun newDefaultFragment(): GenericFragment {
                    // Stored in defaultFragmentInstance, which onBackPressed compares with the
                    // current fragment to decide when to finish.
                    defaultFragmentInstance = createDefaultFragment(intent.extras)
                    return defaultFragmentInstance as GenericFragment
                }
            }
        )

        super.onCreate(savedInstanceState)
        // The analytics builder gets this activity here and is reset to null in onDestroy.
        app.vendorFactory?.analyticsManager?.firebaseAnalyticsBuilder?.setActivity(this)

        supportFragmentManager.addOnBackStackChangedListener(this)

        val actionBarToolbar = findViewById<Toolbar>(ViewIds.toolbar)
        // The toolbar must become the support action bar before updateActionBarHomeButton. Until
        // then supportActionBar is null and the safe call skips the indicator.
        setSupportActionBar(actionBarToolbar)
        updateActionBarHomeButton()
        actionBarHelper.setDisplayUseLogoEnabled(false)

        initEventHandlers()

        // Paired with stopSendingRequests in onDestroy.
        DataHolders.getDemoInfoPopupDataHolder(app).ensureShowPopupFlagsIsSync()
        if (SocialAuthController.isSocialSignInEnabled(this)) {
            // The smart lock sign-out client is prepared here so that logout can disable auto
            // sign-in later.
            socialAuth = SocialAuthController(this, app)
            socialAuth?.initSmartLockSignOutApiClient()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the onCreate setup. It also resets the trading-closed dialog flag so the dialog
        // can be shown again, and drops the chart parameters registered under the chart data
        // holder's id.
        DataHolders.getDemoInfoPopupDataHolder(app).stopSendingRequests()
        getDataHolder(TradingIsClosePopupDataHolder::class.java).setDialogWasShown(false)
        supportFragmentManager.removeOnBackStackChangedListener(this)
        MultiQuoteDetailsLO.getInstance(app.registry)
            .removeParams(getDataHolder(ChartDataHolder::class.java).chartDataId)

        app.vendorFactory?.analyticsManager?.firebaseAnalyticsBuilder?.setActivity(null)
    }

    /**
     * Event -> flow control
     */
    override fun onEvent(event: UIEvent): Boolean = event.processBy(eventListener) || super.onEvent(event)

}
