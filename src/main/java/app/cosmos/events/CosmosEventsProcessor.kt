/*
 * Turns UI events raised in a CosmosTransportActivity into navigation, dialogs or follow-up
 * events, with one overloaded process method per event type. A handler may open a destination
 * through restoreState with a "default_fragment_key" bundle, navigate with navController, start an
 * activity, ask a handler in activity.dialogs to show a popup, or post a new event to
 * activity.eventListener, which lands in another overload here. The processor keeps no state of
 * its own beyond the activity; shared state lives in the activity, the app and the DataHolders
 * singletons. Deposit requests chain through several events until a deposit URL has been fetched
 * and the deposit screen opens. Most overloads return true; a few return the result of a dialog, a
 * popup or a holder lookup instead.
 */
package app.cosmos.events

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder
import com.fenvetro.dxmarket.client.application.ApplicationStateListener
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest
import com.fenvetro.dxmarket.client.ui.generic.event.common.OpenURLEvent
import com.fenvetro.dxmarket.client.ui.quote.details.FullscreenChartDataHolder
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.CosmosDynamicRegistrationActivity
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenPartialRegistrationEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenCreditCardVerificationEvent
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenSmsVerificationEvent
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.docs.event.OpenUploadDocumentEvent
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType
import com.fenvetro.dxmobile.cosmos.common.event.OpenInAppBrowserEvent
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent
import com.fenvetro.dxmobile.cosmos.events.RateUsEvent
import com.fenvetro.dxmobile.cosmos.ui.auth.password.ForceChangePasswordFragment
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.FirstDepositBonusEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenCustomAmountFragmentEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenFirstDepositCysecEvent
import com.fenvetro.dxmobile.cosmos.ui.fragment.LoginFinalConfirmationFragment
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerDemoScreenClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerVerifyCreditCardClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.CheckVerifyAccountEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowNoDepositPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseFinishedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.api.LongDecimal
import com.fenvetro.mobtr.model.LiveObject

import cosmos.R

import app.binding.adapters.DataHolders

import kotlinx.coroutines.launch

import app.navigation2.Destination

import ua.gartevan.cosmos.base.CosmosTransportActivity
import ua.gartevan.cosmos.ui.registration.DynamicLinearRegistrationActivity

/**
 * Event handler bound to one activity; every process overload reads and changes state only through
 * that activity, its app and the data holders it exposes.
 */
class CosmosEventsProcessor : EventProcessor {
    /**
     * The only state the processor holds; it is set once in the constructor and shared by all
     * handlers and the nested state listener.
     */
    private val activity: CosmosTransportActivity

    constructor(activity: CosmosTransportActivity) : super() {
        this.activity = activity
    }

    /**
     * Exposes the bound activity, so DepositUrlStateListener can reach the app state and
     * unregister itself.
     */
    fun getDialogsHandle(): CosmosTransportActivity {
        return activity
    }

    /**
     * Switches between demo and real accounts, either directly for a forced switch or after a
     * confirmation dialog. A switch towards real is dropped, returning true, when the medium score
     * caution was rejected. Otherwise it goes home, records analytics, fills a missing trading
     * account id and starts a performance trace. Only then does it pick among the forced-switch,
     * low-score and confirm-dialog branches, whose result is returned.
     */
    override fun process(event: SwitchAccountRequestedEvent?): Boolean {
        var isSwitched = true
        val switchToReal: Boolean = !activity.isRealAccount()
        // ignore the switch request when the medium score caution was rejected
        val shouldNotAutoSwitchBeforeMediumScoreConfirmation: Boolean = switchToReal && AccountUtils.isMediumScoreCautionRejected(
            activity.app
        )
        if (shouldNotAutoSwitchBeforeMediumScoreConfirmation) {
            return isSwitched
        }
        if (!activity.isOnStartDestination()) {
            activity.navigateToHome()
        }
        // Holds whether the current account is real, so it is the opposite of switchToReal; with a
        // real current account the analytics record true and the demo platform id is stored below.
        val switchRealAccount = activity.isRealAccount()
        activity.app.getVendorFactory().getAnalyticsManager()
            .trackSwitchAccount(switchRealAccount)
        val cachedTradingAccountId: String? =
            activity.app.getLoginInfo().getTradingAccountId()
        // TextUtils.isEmpty is true for null as well as "", so a missing cached id is filled in
        // too; the id stored is the one of the account being switched to, or null when the model
        // has no accounts.
        if (TextUtils.isEmpty(cachedTradingAccountId)) {
            //fill account ids where we can
            activity.app.getLoginInfo()
                .setTradingAccountId(if (switchRealAccount) activity.baseDataRepository.getAccountModel()
                    .getAccounts()
                    ?.getDemoTradingPlatformAccountId() else activity.baseDataRepository.getAccountModel()
                    .getAccounts()
                    ?.getRealTradingPlatformAccountId())
        }
        val performanceTracker = activity.performanceTracker
        // The trace is only started here; this method does not stop it.
        performanceTracker.startTrace("switch_trading_account")

        // A forced action such as REAL, posted by onForceRealSwitch, switches the server at once
        // with no confirmation; isDemo is true only for DEMO, so REAL switches with isDemo false.
        if (event?.getForceSwitchAction() != SwitchAccountRequestedEvent.ForceSwitchAction.NONE) {
            val isDemo: Boolean =
                event?.getForceSwitchAction() == SwitchAccountRequestedEvent.ForceSwitchAction.DEMO
            activity.accountSwitcher.switchServerWithListener(
                SwitchServerDataHolder(
                    isDemo,
                    event?.isForceConnectRequired() == true
                ),
                activity.transportLifecycleHelper.transportManager,
                activity.eventListener, activity
            )

            // show the progress dialog as a blocker while the server is switched
            if (activity.progressDialog != null) {
                // Shows the existing progress dialog as a blocker through the fullscreen chart
                // holder; on dismiss clearBlocker lifts the navigation block, and with no progress
                // dialog nothing is shown.
                DataHolders.getFullscreenChartDataHolder(activity.app).showAndRegisterAsBlocker(
                    activity.progressDialog,
                    DialogInterface.OnDismissListener { dialogInterface: DialogInterface? -> clearBlocker() })
            }
        } else if (activity.isLowScoredAccount(AccountTypeEnum.REAL_ACCOUNT)) {
            // A low-scored real account gets its own dialog instead of a switch, and the dialog's
            // result becomes the return value.
            isSwitched = activity.showLowScoredUserDialog()
        } else {
            // The message depends on the direction of the switch: with a real current account the
            // "switch from real" text is used. The click callback is wired to onNegativeClick, and
            // the dialog call's result is returned.
            isSwitched = activity.showConfirmDialog(
                switchRealAccount,
                R.string.switch_account_title,
                if (switchRealAccount) R.string.switch_from_real_message else R.string.switch_from_demo_message,
                R.string.switch_account_confirm
            ) { dialog: DialogInterface?, which: Int -> onNegativeClick(dialog, which) }
        }
        return isSwitched
    }

    /**
     * Dismiss callback of the blocker dialog; it turns navigation blocking off again.
     */
    private fun clearBlocker(): Unit {
        activity.setNavigationBlocked(false)
    }

    /**
     * Forwards the click to the activity's shared click listener as a DEFAULT dialog; nothing
     * happens when the activity has no dialog handlers or no listener.
     */
    private fun onNegativeClick(dialog: DialogInterface?, which: Int): Unit {
        val dialogHandlers = activity.dialogs
        if (dialogHandlers != null) {
            val clickListener = dialogHandlers.clickListener
            clickListener?.onNegativeButtonClicked(dialog, DialogType.DEFAULT)
        }
    }

    /**
     * Opens the SMS verification destination by handing restoreState a bundle that names it under
     * "default_fragment_key", the same pattern the other destination handlers use.
     */
    override fun process(event: OpenSmsVerificationEvent?): Boolean {
        val bundle = Bundle()
        bundle.putString("default_fragment_key", Destination.SIGN_UP_SMS_VERIFICATION.name)
        activity.restoreState(bundle)
        return true
    }

    /**
     * Routes a banner tap by its state machine action. Full registration records analytics and
     * posts a pre-registration popup. A deposit bonus on a demo account is forwarded as a
     * demo-screen click. A quiz the user already failed is ignored. Any other action runs through
     * the activity's state machine.
     */
    override fun process(event: BannerClickedEvent?): Boolean {
        val stateMachineAction = event?.getAction()?.getAction()
        if (stateMachineAction == StateMachineActionEnum.FULL_REGISTRATION) {
            val userInfo = activity.baseDataRepository.getUserInfo()
            // The analytics label differs for users in bonus-restricted countries; the popup shown
            // afterwards is the same.
            val eventLabel: Int =
                if (userInfo.isInBonusRestrictedCountries()) R.string.analytics_full_registration_restricted else R.string.analytics_full_registration
            activity.app.getVendorFactory().getAnalyticsManager()
                .trackEventsHubEvent(
                    R.string.analytics_category_events_hub,
                    eventLabel,
                    R.string.analytics_action_click,
                    *arrayOf<String?>(null)
                )
            activity.eventListener?.onEvent(
                ShowPreRegistrationPopupEvent(
                    activity,
                    ShowPreRegistrationPopupEvent.PopupType.BANNER_CLICK
                )
            )
        } else if (event?.getAction()?.getAction() == StateMachineActionEnum.DEPOSIT_BONUS &&
            activity.app.getLoginInfo().getCurrentCredentials()
                .getAccountType() == AccountTypeEnum.DEMO_ACCOUNT
        ) {
            activity.eventListener?.onEvent(
                BannerDemoScreenClickedEvent(activity, event?.getAction())
            )
        } else if (event?.getAction()?.getAction() == StateMachineActionEnum.QUIZ &&
            activity.baseDataRepository.getUserInfo().getQuizStatus() == QuizStatusEnum.FAILED
        ) {
            // a failed quiz needs no action
        } else {
            // The !! throws when the event or its action is null, so this branch needs a banner
            // event that carries an action.
            activity.runStateMachineAction(
                event?.getAction()!!,
                object : StateMachineActionContext() {
                    // Supplies the deposit event the state machine asks for; its flag is true when
                    // the user info's bonus map is not empty.
                    override fun prepareDepositEvent(): UIEvent? {
                        return DepositRequestedEvent(
                            activity,
                            !BonusUtils.isBonusMapEmpty(activity.baseDataRepository.getUserInfo())
                        )
                    }
                })
        }
        return true
    }

    /**
     * Shows the deposit-forbidden message when user info disables deposits, otherwise opens the
     * first-deposit destination.
     */
    override fun process(event: FirstDepositBonusEvent?): Boolean {
        if (!activity.baseDataRepository.getUserInfo()
                .isDepositEnabled()
        ) {
            activity.showDepositForbidden()
        } else {
            val bundle = Bundle()
            bundle.putString("default_fragment_key", Destination.FIRST_DEPOSIT.name)
            activity.restoreState(bundle)
        }
        return true
    }

    /**
     * Reacts to the end of the showcase by calling the activity's onPause2.
     */
    override fun process(event: ShowcaseFinishedEvent?): Boolean {
        activity.onPause2()
        return true
    }

    /**
     * Opens the verification fragment with "verifyCreditCard" set to true, the same call
     * OpenCreditCardVerificationEvent makes.
     */
    override fun process(event: BannerVerifyCreditCardClickedEvent?): Boolean {
        val args = bundleOf(
            "verifyCreditCard" to true
        )
        activity.navController.navigate(R.id.verification_fragment, args)
        return true
    }

    /**
     * Returns whatever the event dialog handler reports for this popup.
     */
    override fun process(event: ShowMCPopupEvent?): Boolean {
        return activity.eventDialogHandler.showMCPopup(0L)
    }

    /**
     * Builds a confirmation dialog for a banner tap on a demo account. Each demo action sets a
     * title, message, button text and the event to run later, and records analytics where it
     * applies. The documents-expired, documents-going-to-expire and multi-quiz actions only post
     * another event and return. Unmatched actions do nothing. Confirming the dialog forces a
     * switch to the real account.
     */
    override fun process(event: BannerDemoScreenClickedEvent?): Boolean {
        var message: CharSequence? = null
        var title: String? = null
        var yesBtn: String? = null
        var confirmEvent: AbstractUIEvent? = null
        val action: StateMachineActionTO? = event?.getAction()
        val account: AccountTO = activity.app.getAccount()
        val userInfo = activity.baseDataRepository.getUserInfo()
        // May be null when the user info has no bonus map; it is passed to BonusUtils as it is.
        val bonusMap = userInfo.getBonusMap()?.getBonusConfiguration()
        if (action?.getAction() == StateMachineActionEnum.DEMO_FULL_REGISTRATION) {
            title = activity.getString(R.string.demo_full_registration_title)
            yesBtn = activity.getString(R.string.demo_full_registration_confirm)
            confirmEvent = ShowPreRegistrationPopupEvent(
                activity,
                ShowPreRegistrationPopupEvent.PopupType.SWITCH_FROM_DEMO
            )
            // The analytics label depends on whether the full registration bonus is active; the
            // title, message and follow-up popup stay the same.
            if (BonusUtils.isBonusActive(
                    bonusMap,
                    BonusType.FULL_REGISTRATION_BONUS
                )
            ) {
                activity.app.getVendorFactory().getAnalyticsManager()
                    .trackEventsHubEvent(
                        R.string.analytics_category_events_hub,
                        R.string.analytics_demo_full_registration_bonus,
                        R.string.analytics_action_click,
                        *arrayOf<String?>(null)
                    )
            } else {
                activity.app.getVendorFactory().getAnalyticsManager()
                    .trackEventsHubEvent(
                        R.string.analytics_category_events_hub,
                        R.string.analytics_demo_full_registration,
                        R.string.analytics_action_click,
                        *arrayOf<String?>(null)
                    )
            }
            message = activity.getString(R.string.demo_full_registration_message)
        } else if (action?.getAction() == StateMachineActionEnum.DEMO_DEPOSIT || action?.getAction() == StateMachineActionEnum.DEMO_DEPOSIT_BONUS) {
            activity.app.getVendorFactory().getAnalyticsManager()
                .trackEventsHubEvent(
                    R.string.analytics_category_events_hub,
                    if (action?.getAction() == StateMachineActionEnum.DEMO_DEPOSIT) R.string.analytics_demo_deposit else R.string.analytics_demo_deposit_bonus,
                    R.string.analytics_action_click,
                    *arrayOf<String?>(null)
                )
            title = activity.getString(R.string.demo_deposit_title)
            yesBtn = activity.getString(R.string.demo_deposit_confirm)
            // True when the bonus map is not empty; it picks the message and is passed to the
            // deposit event run after the switch.
            val isUserHaveBonus = !BonusUtils.isBonusMapEmpty(userInfo)
            confirmEvent = DepositRequestedEvent(activity, isUserHaveBonus)
            message =
                if (isUserHaveBonus) activity.getString(R.string.demo_deposit_bonus_message) else activity.getString(
                    R.string.demo_deposit_message
                )
        } else if (action?.getAction() == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT || action?.getAction() == StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY || action?.getAction() == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT_BONUS) {
            // The bonus message is used only when both the ID and the residence bonuses are
            // active.
            val isBonusActive = (BonusUtils.isBonusActive(
                bonusMap,
                BonusType.VERIFIED_ID_BONUS
            ) && BonusUtils.isBonusActive(
                bonusMap,
                BonusType.VERIFIED_RESIDENCE_BONUS
            ))
            if (isBonusActive) {
                activity.app.getVendorFactory().getAnalyticsManager()
                    .trackEventsHubEvent(
                        R.string.analytics_category_events_hub,
                        R.string.analytics_demo_verify_bonus,
                        R.string.analytics_action_click,
                        *arrayOf<String?>(null)
                    )
                // Each bonus amount is converted to a Double and the two are added. The sum goes
                // through its string form into LongDecimal for currency formatting; for example,
                // converted amounts of 10.0 and 15.0 give 25.0 and then the string "25.0".
                val verificationBonus: Double = CosmosUtils.cashConverter(
                    BonusUtils.getBonusAmount(
                        bonusMap,
                        BonusType.VERIFIED_ID_BONUS
                    )
                ) +
                        CosmosUtils.cashConverter(

                            BonusUtils.getBonusAmount(
                                bonusMap,
                                BonusType.VERIFIED_RESIDENCE_BONUS
                            )
                        )

                message = activity.getString(
                    R.string.demo_verify_bonus_message,
                    account.formatCurrency(LongDecimal.parse(verificationBonus.toString()))
                )
            } else {
                activity.app.getVendorFactory().getAnalyticsManager()
                    .trackEventsHubEvent(
                        R.string.analytics_category_events_hub,
                        if (action?.getAction() == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT) R.string.analytics_demo_verify_account else R.string.analytics_demo_verify_other,
                        R.string.analytics_action_click,
                        *arrayOf<String?>(null)
                    )
                message = activity.getString(R.string.demo_verify_message)
            }
            title = activity.getString(R.string.demo_verify_title)
            yesBtn = activity.getString(R.string.demo_verify_confirm)
            // Only the credit card action leads to card verification; both other verification
            // actions lead to document upload.
            confirmEvent =
                if (action?.getAction() == StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY) OpenCreditCardVerificationEvent(
                    activity
                ) else OpenUploadDocumentEvent(activity)
        } else if (action?.getAction() == StateMachineActionEnum.DEMO_SMS_VERIFICATION) {
            title = activity.getString(R.string.demo_sms_verification_title)
            yesBtn = activity.getString(R.string.demo_verify_confirm)
            val isBonusActive = BonusUtils.isBonusActive(
                bonusMap,
                BonusType.SMS_VERIFICATION_BONUS
            )
            // Unlike the verification branch, the SMS bonus amount is formatted directly, without
            // cashConverter.
            message = if (!isBonusActive) activity.getString(R.string.demo_sms_verification_message) else activity.getString(
                R.string.demo_sms_verification_bonus_message,
                account.formatCurrency(
                    BonusUtils.getBonusAmount(
                        bonusMap,
                        BonusType.SMS_VERIFICATION_BONUS
                    )
                )
            )
            confirmEvent = OpenSmsVerificationEvent(activity)
        } else if (action?.getAction() == StateMachineActionEnum.DEMO_QUIZ) {
            title = activity.getString(R.string.demo_quiz_title)
            yesBtn = activity.getString(R.string.demo_quiz_confirm)
            message = activity.getString(R.string.demo_quiz_message)
            confirmEvent = OpenQuizEvent(activity)
        } else if (action?.getAction() === StateMachineActionEnum.DEMO_QUIZ_FAILED) {
            title = activity.getString(R.string.quiz_incomplete_title)
            yesBtn = activity.getString(R.string.demo_action_confirm)
            val isBonusActive = BonusUtils.isBonusActive(
                bonusMap, BonusType.FULL_REGISTRATION_BONUS
            )
            // Both variants include the amount from the demo info popup holder; the bonus variant
            // also includes the formatted full registration bonus.
            val msgSecond: String = if (isBonusActive) {
                activity.getString(
                    R.string.quiz_incomplete_message_second,
                    account.formatCurrency(
                        BonusUtils.getBonusAmount(
                            bonusMap, BonusType.FULL_REGISTRATION_BONUS
                        )
                    ),
                    DataHolders.getDemoInfoPopupDataHolder(activity.app).getAmount()
                )
            } else {
                activity.getString(
                    R.string.quiz_incomplete_message_second_no_bonus,
                    DataHolders.getDemoInfoPopupDataHolder(activity.app).getAmount()
                )
            }
            // Joins the HTML-rendered first part, a blank line and the second part.
            // TextUtils.concat keeps the styling spans, which is why message is a CharSequence.
            message = TextUtils.concat(
                Utils.fromHtml(
                    activity.app.getLocalizationService().getQuizIncompleteMessageFirst()
                ),
                "\n\n",
                msgSecond
            )
        } else if (action?.getAction() === StateMachineActionEnum.DEMO_DOCUMENTS_EXPIRED) {
            // Expired documents are handed to CheckVerifyAccountEvent, so no dialog is built here.
            activity.eventListener?.onEvent(
                CheckVerifyAccountEvent(
                    activity,
                    CheckVerifyAccountEvent.CheckType.DOCUMENTS_EXPIRED
                )
            )
            return true
        } else if (action?.getAction() === StateMachineActionEnum.DEMO_DOCUMENTS_GOING_TO_EXPIRE) {
            activity.eventListener?.onEvent(
                CheckVerifyAccountEvent(
                    activity,
                    CheckVerifyAccountEvent.CheckType.DEMO_DOCUMENTS_GOING_TO_EXPIRE
                )
            )
            return true
        } else if (action?.getAction() === StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ) {
            // Opens the multiple quizzes questionnaire with its previous-step button enabled.
            activity.eventListener?.onEvent(
                OpenQuestionnaireEvent(
                    activity,
                    QuestionnaireTypeEnum.MULTIPLE_QUIZZES,
                    true
                )
            )
            return true
        } else {
            // Any other demo action leaves the tap without effect.
            return true
        }
        // The dialog is skipped if the title, message or button text is null or empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(
                yesBtn
            )
        ) {

            // The confirm event is handed to the app before the dialog appears; the cancel button
            // has no listener.
            activity.app.setPostSwitchAccountEvent(confirmEvent)
            activity.app.getVendorFactory().newDefaultMessageDisplayer(activity)
                .showMessage(
                    title,
                    message,
                    yesBtn,
                    activity.getString(R.string.cancel),
                    { _: DialogInterface?, _: Int ->
                        onForceRealSwitch()
                    },
                    null,
                    null,
                    true
                )
        }
        return true
    }

    /**
     * Opens the CySEC first-deposit destination; DepositRequestedEvent posts this event for users
     * whose info is not marked first deposit.
     */
    override fun process(event: OpenFirstDepositCysecEvent?): Boolean {
        val bundle = Bundle()
        bundle.putString("default_fragment_key", Destination.FIRST_DEPOSIT_CYSEC.name)
        activity.restoreState(bundle)
        return true
    }

    /**
     * Returns true only when a verify-account handler exists and reports the popup as shown; an
     * absent handler or a null result yields false.
     */
    override fun process(event: CheckVerifyAccountEvent?): Boolean {
        var shown = false
        if (activity.dialogs?.verifyAccountHandler != null) {
            shown = activity.dialogs?.verifyAccountHandler
                ?.showVerificationPopup(event?.getType()) == true
        }
        // if the dialog was not shown, do not prevent default logic
        return if (shown) true else false
    }

    /**
     * Does nothing when the brand disables full registration; it returns true either way.
     */
    override fun process(event: ShowPreRegistrationPopupEvent?): Boolean {
        if (!activity.app.getBrandResourceProvider().isFullRegistrationDisabled) {
            activity.dialogs
                ?.registrationHandler
                ?.showPreRegistrationPopup(
                    event?.getType(),
                    event?.getPositiveClickListener()
                )
        }
        return true
    }

    /**
     * Asks the deposit handler for the no-deposit popup of the event's type; nothing is shown
     * without dialog handlers.
     */
    override fun process(event: ShowNoDepositPopupEvent?): Boolean {
        activity.dialogs?.depositHandler
            ?.showNoDepositPopup(event?.getType())
        return true
    }

    /**
     * Without a forced request, which includes a null event, it only rechecks whether the pending
     * bonus banner should show. A forced request fetches bonus progress, but only when the user's
     * bonus configuration has at least one key.
     */
    override fun process(event: PendingBonusRequestEvent?): Boolean {
        if (event?.isForceRequestBonuses() != true) {
            DataHolders.getCosmosBannerDataHolder(activity.app)
                .checkPendingBonusBannerVisibility()
        } else {
            val userInfo: UserInfoResponse = activity.baseDataRepository.getUserInfo()
            val bonuses = userInfo.bonusConfiguration.keySet()
            if (!bonuses.isEmpty()) {
                // fetch the pending bonuses progress in a coroutine
                activity.lifecycleScope.launch {
                    DataHolders.getCosmosBannerDataHolder(activity.app)
                        .setPendingBonusResponse(activity.baseDataRepository.getBonusesProgress())
                }
            }
        }
        return true
    }

    /**
     * Fetches a deposit URL. It first makes sure a non-cancelable progress dialog exists, then
     * builds a CosmosDepositUrlAction whose live object listener drives that dialog and posts the
     * result. The action runs at once when the network is connected, or else later from a state
     * listener.
     */
    override fun process(event: DepositUrlRequestEvent?): Boolean {
        if (activity.progressDialog == null) {
            activity.progressDialog = CosmosProgressDialog(activity)
            activity.progressDialog
                ?.setMessage(activity.getString(R.string.loading))
            activity.progressDialog?.setCancelable(false)
        }

        // Clears the activity's dialog reference on dismiss, so the next request creates a new
        // progress dialog.
        val dismissListener =
            DialogInterface.OnDismissListener { dialog -> clearDialogReference() }
        val action = CosmosDepositUrlAction(
            activity,
            FifoUIEventPerformer(),
            event?.getOpenAmount(),
            event?.isBonusApproval() ?: false,
            event?.getTradingAccountId(),
            object : SimpleLiveObjectListener() {
                // When the request goes inactive the progress dialog is dismissed.
                override fun becomeInactive(`object`: LiveObject?) {
                    activity.dismissProgressDialog()
                }

                // While data is not up to date, the progress dialog is shown as a navigation
                // blocker.
                override fun becomeNotUpToDate(`object`: LiveObject?) {
                    DataHolders.getFullscreenChartDataHolder(activity.app).showAndRegisterAsBlocker(
                        activity.progressDialog,
                        dismissListener
                    )
                }

                override fun dataChanged(`object`: LiveObject?) {
                    // The cast expects the live object's current value to be a
                    // DepositUrlResponseTO. The posted DepositRequestedEvent carries the URL, so
                    // process(DepositRequestedEvent) goes past its empty-URL branches.
                    val data: DepositUrlResponseTO = `object`?.getCurrent() as DepositUrlResponseTO
                    activity.eventListener
                        ?.onEvent(DepositRequestedEvent(activity, data.getDepositUrl()))
                }
            })
        // Built on every call, though it is registered only when the network is not connected.
        val stateListener = DepositUrlStateListener(
            action,
            this
        )
        // 2 is the up-to-date network state
        if (activity.app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED) {
            // Connected: the fetch starts immediately and the state listener is never registered.
            action.execute()
        } else {
            // Not connected: the listener waits for a later state change, runs the action once and
            // removes itself.
            activity.app.getState().addStateListener(stateListener)
        }
        return true
    }

    /**
     * Defers a deposit URL fetch until the network state changes. It holds the action to run and
     * the processor through which it reaches the app state to unregister.
     */
    private class DepositUrlStateListener :
        ApplicationStateListener {
        private val action: CosmosDepositUrlAction
        private val processor: CosmosEventsProcessor

        constructor(action: CosmosDepositUrlAction, processor: CosmosEventsProcessor) {
            this.action = action
            this.processor = processor
        }

        override fun stateChanged(oldAppState: Int, newAppState: Int) {
            // Extracts the network part of the combined application state before the check.
            val netState: Int = ApplicationStateHolder.getNetState(newAppState)
            // Other transitions leave the listener registered, so it keeps waiting; after it runs,
            // removal stops a second execution.
            if (netState == 2) {
                action.execute()
                processor.getDialogsHandle().app.getState()
                    .removeStateListener(this)
            }
        }
    }

    /**
     * Dismiss callback: drops the activity's progress dialog reference.
     */
    private fun clearDialogReference() {
        activity.progressDialog = null
    }

    /**
     * Posts a SwitchAccountRequestedEvent forcing REAL, which process(SwitchAccountRequestedEvent)
     * handles as a forced server switch with isDemo false.
     */
    private fun onForceRealSwitch() {
        val forceRealAccountListener: ActivityEventListener? = activity.eventListener
        forceRealAccountListener?.onEvent(
            SwitchAccountRequestedEvent(
                activity,
                SwitchAccountRequestedEvent.ForceSwitchAction.REAL
            )
        )
    }

    /**
     * Builds a state machine action with QUIZ both as the main action and as its only intermediate
     * action, then lets the activity perform it.
     */
    override fun process(event: OpenQuizEvent?): Boolean {
        val action = StateMachineActionTO()
        action.setAction(StateMachineActionEnum.QUIZ)
        val actionList: ListTO<StateMachineActionEnum?> = ListTO<StateMachineActionEnum?>()
        actionList.add(StateMachineActionEnum.QUIZ)
        action.setIntermediateActions(actionList)
        activity.performStateMachineAction(action)
        return true
    }

    /**
     * Passes the popup type and the confirm and cancel listeners from the event straight to the
     * quiz handler; nothing is shown without dialog handlers.
     */
    override fun process(event: ShowQuizPopupEvent?): Boolean {
        activity.dialogs?.quizHandler?.showQuizPopup(
            event?.getType(), event?.getConfirmBtnListener(), event?.getCancelBtnListener()
        )
        return true
    }

    /**
     * Opens the link with ACTION_VIEW; startActivity throws ActivityNotFoundException when no app
     * on the device can handle the URI.
     */
    override fun process(event: OpenUrlEvent?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event?.getLink()))
        activity.startActivity(intent)
        return true
    }

    /**
     * shown becomes true only when the rate-us handler returns Boolean.TRUE. The event's listener,
     * if any, is told the outcome whether or not the dialog appeared, and the method returns true
     * in every case.
     */
    override fun process(event: RateUsEvent?): Boolean {
        var shown = false
        if (activity.dialogs?.rateUsHandler != null) {
            shown =
                java.lang.Boolean.TRUE == activity.dialogs?.rateUsHandler
                    ?.showRateUsDialog(event?.getRateUsDialogType())
        }
        if (event != null) {
            event.getListener()?.onHandle(shown, event)
        }
        return true
    }

    /**
     * Prepares the questionnaire holder, then opens the questionnaire. A multiple quizzes
     * questionnaire waits for the properties to be ready and goes through openMultipleQuizzesFlow.
     * Every other type opens the questionnaire destination at once.
     */
    override fun process(event: OpenQuestionnaireEvent?): Boolean {
        val questionnaireDataHolder: QuestionnaireDataHolder =
            DataHolders.getQuestionnaireDataHolder(activity.app)
        // Each questionnaire starts clear: no page or answers of the one before.
        questionnaireDataHolder.clear()
        questionnaireDataHolder.setType(event?.getType())
        // A null event or flag disables the previous-step button.
        questionnaireDataHolder.changePrevBtnState(event?.isPrevStepBtnEnabled() == true)
        if (event?.getType() == QuestionnaireTypeEnum.MULTIPLE_QUIZZES) {
            val propertiesDataHolder: PropertiesDataHolder =
                DataHolders.getPropertiesDataHolder(activity.app)
            // The callback may run later, once the properties are ready, and then decides whether
            // to navigate.
            propertiesDataHolder.addPropertiesReadyListener {
                openMultipleQuizzesFlow(
                    propertiesDataHolder
                )
            }
        } else {
            val args = bundleOf(
                "default_fragment_key" to Destination.QUESTIONNAIRE.name
            )
            activity.restoreState(args)
        }
        return true
    }

    /**
     * Opens the questionnaire only when the "multiple.quiz.enabled" feature is on, the demo
     * account is low-scored and the current banner action is DEMO_MULTIQUIZ_ELIGIBLE_QUIZ;
     * otherwise nothing happens.
     */
    private fun openMultipleQuizzesFlow(propertiesDataHolder: PropertiesDataHolder) {
        if (propertiesDataHolder.isFeatureEnabled("multiple.quiz.enabled")) {
            if (activity.isLowScoredAccount(AccountTypeEnum.DEMO_ACCOUNT)) {
                if (activity.baseDataRepository.getUserInfo()
                        .getStateMachine().getBannerAction()
                        .getAction() == StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ
                ) {
                    Bundle().putString(
                        "default_fragment_key", Destination.DEPOSIT_AMOUNTS.name
                    )
                    activity.restoreState(
                        bundleOf(
                            "default_fragment_key" to Destination.QUESTIONNAIRE.name
                        )
                    )
                }
            }
        }
    }

    /**
     * Hands the whole event to the multiple quiz handler; nothing is shown without dialog
     * handlers.
     */
    override fun process(event: MultipleQuizzesPopupEvent?): Boolean {
        activity.dialogs?.multipleQuizHandler
            ?.showMultipleQuizDialog(event)
        return true
    }

    /**
     * Picks a registration flow in a fixed order: linear dynamic registration, then dynamic
     * registration, both driven by feature flags, then the event's auto-create flag, then its
     * intermediate flag, and finally the full registration destination. The feature flags
     * therefore win over the event's own flags. Nothing happens when the brand disables full
     * registration.
     */
    override fun process(event: OpenFullRegistrationEvent?): Boolean {
        if (activity.app.getBrandResourceProvider().isFullRegistrationDisabled) {
            // do nothing - full registration is disabled for this brand
        } else {
            val dataHolder: PropertiesDataHolder =
                DataHolders.getPropertiesDataHolder(activity.app)
            if (dataHolder.isFeatureEnabled("dynamic.registration.linear.view.enabled")) {
                val intent = Intent(
                    activity,
                    DynamicLinearRegistrationActivity::class.java
                )
                // Both dynamic registration activities are started with the same request code.
                activity.startActivityForResult(
                    intent,
                    12288
                )
            } else if (dataHolder.isFeatureEnabled("dynamic.registration.enabled")) {
                val intent = Intent(
                    activity,
                    CosmosDynamicRegistrationActivity::class.java
                )
                activity.startActivityForResult(
                    intent,
                    12288
                )
            } else if (event?.isAutoCreate() == true) {
                activity.startFullRegistration()
            } else if (event?.isIntermediate() == true) {
                activity.startStateMachineIntermediate()
            } else {
                val args = Bundle()
                args.putString(
                    "default_fragment_key",
                    Destination.FULL_REGISTRATION.name
                )
                activity.restoreState(args)
            }
        }
        return true
    }

    override fun process(event: OpenPartialRegistrationEvent?): Boolean {
        // Records partial registration analytics with the value 0 before opening the destination.
        activity.app.getVendorFactory().getAnalyticsManager().trackPartialRegistration(0)
        activity.restoreState(bundleOf("default_fragment_key" to Destination.PARTIAL_REGISTRATION.name))
        return true
    }

    override fun process(event: OpenUploadDocumentEvent?): Boolean {
        // Opens the verification fragment without arguments, unlike credit card verification,
        // which passes "verifyCreditCard".
        activity.navController.navigate(R.id.verification_fragment)
        return true
    }

    /**
     * Runs the deposit decision chain; the first match ends it. Without a URL, a requested
     * first-deposit table or a known deposit bonus leads to FirstDepositBonusEvent. Disabled
     * deposits show a warning. The next checks pick the amounts screen, the CySEC screen, the
     * custom amount screen or a URL request. For example, an empty URL, an empty amount, no
     * bonuses and an available amounts screen open DEPOSIT_AMOUNTS. With a URL present, the
     * account type decides between the deposit screen and a switch dialog.
     */
    override fun process(event: DepositRequestedEvent?): Boolean {
        val app: CosmosApplication = activity.app
        if (app.getBrandResourceProvider().isDepositDisabled) {
            // do nothing - deposit is disabled for this brand
        } else if (TextUtils.isEmpty(event?.getUrl()) && (event?.isShowFirstDepositTable() == true || !DataHolders.getDepositBonusDataHolder(
                app
            ).getDepositBonusesList().isEmpty())
        ) {
            activity.eventListener?.onEvent(FirstDepositBonusEvent(activity))
        } else if (!activity.baseDataRepository.getUserInfo()
                .isDepositEnabled()
        ) {
            activity.showDepositForbidden()
        } else {
            val shouldOpenAmountsScreen =
                DataHolders.getDepositAmountsDataHolder(app).depositAmountsScreenAvailable()
            // The amounts screen is used only when the event brings neither a URL nor an amount.
            if (TextUtils.isEmpty(event?.getUrl()) && TextUtils.isEmpty(event?.getAmount()) && shouldOpenAmountsScreen) {
                val args = Bundle()
                args.putString(
                    "default_fragment_key",
                    Destination.DEPOSIT_AMOUNTS.name
                )
                activity.restoreState(args)
                return true
            }
            // Applies when user info does not mark this as a first deposit, the deposit leverage
            // feature is on and no URL is given.
            if (!activity.baseDataRepository.getUserInfo().isFirstDeposit() && DataHolders.getPropertiesDataHolder(
                    activity.app
                ).isFeatureEnabled("full_registration.deposit_leverage.enabled") && TextUtils.isEmpty(
                    event?.getUrl()
                )
            ) {
                activity.eventListener?.onEvent(OpenFirstDepositCysecEvent(activity))
                return true
            }
            // With no URL, no amount and no amounts screen, the custom amount dialog feature opens
            // the custom amount screen.
            if (TextUtils.isEmpty(event?.getUrl()) && TextUtils.isEmpty(event?.getAmount()) &&
                !shouldOpenAmountsScreen && DataHolders.getPropertiesDataHolder(
                    app
                ).isFeatureEnabled(
                    "deposit.other.specify.amount.dialog.enabled"
                )
            ) {
                activity.eventListener?.onEvent(OpenCustomAmountFragmentEvent(activity))
                return true
            }
            // With the custom amount feature off, an empty URL and amount trigger a URL request
            // for the trading account id kept in the amounts holder. An amount without a URL skips
            // this and reaches the account-type check.
            if (TextUtils.isEmpty(event?.getUrl()) &&
                TextUtils.isEmpty(event?.getAmount()) &&
                !DataHolders.getPropertiesDataHolder(
                    app
                ).isFeatureEnabled(
                    "deposit.other.specify.amount.dialog.enabled"
                )
            ) {
                activity.eventListener?.onEvent(
                    DepositUrlRequestEvent(activity).setTradingAccountId(
                        DataHolders.getDepositAmountsDataHolder(app).getTradingAccountId()
                    )
                )
                //clear after use
                DataHolders.getDepositAmountsDataHolder(app).clearTradingAccountId()
                return true
            }
            // A real account opens the deposit screen directly. A demo account gets a switch
            // dialog instead, and the dialog's result is returned.
            if (app.getLoginInfo()
                    .getCurrentCredentials().getAccountType() === AccountTypeEnum.REAL_ACCOUNT
            ) {
                activity.openDepositScreen(event?.getUrl(), event?.getAmount())
            } else {
                return activity.showConfirmDialog(
                    false,
                    R.string.demo_deposit_switch_title,
                    R.string.demo_deposit_switch_message,
                    R.string.demo_action_confirm
                ) { dialog: DialogInterface?, which: Int -> onDepositCancel(dialog, which) }
            }
        }
        return true
    }

    /**
     * Callback of the demo deposit dialog: goes home first, then forwards the click to the shared
     * click listener as a DEFAULT dialog.
     */
    private fun onDepositCancel(dialog: DialogInterface?, which: Int): Unit {
        activity.navigateToHome()
        val dialogHandlers = activity.dialogs
        if (dialogHandlers != null) {
            val clickListener = dialogHandlers.clickListener
            clickListener?.onNegativeButtonClicked(dialog, DialogType.DEFAULT)
        }
    }

    override fun process(event: OpenCreditCardVerificationEvent?): Boolean {
        val args = bundleOf(
            "verifyCreditCard" to true
        )
        activity.navController.navigate(R.id.verification_fragment, args)
        return true
    }

    /**
     * Opens the in-app browser destination and passes the URL under "browser_url", null when the
     * event has none.
     */
    override fun process(event: OpenInAppBrowserEvent?): Boolean {
        val bundle = Bundle()
        bundle.putString("default_fragment_key", Destination.OPEN_IN_BROWSER.name)
        bundle.putString("browser_url", event?.getUrl())
        activity.restoreState(bundle)
        return true
    }

    /**
     * Opens the deposit screen with the event's URL and amount, as the real-account path of
     * DepositRequestedEvent does.
     */
    override fun process(event: OpenCustomAmountFragmentEvent?): Boolean {
        activity.openDepositScreen(event?.getUrl(), event?.getAmount())
        return true
    }

    /**
     * Supplies only the fullscreen chart holder; a null request or any other holder class returns
     * false, so the request is not served here.
     */
    override fun process(request: DataHolderRequest?): Boolean {
        if (request == null) {
            return false
        }
        if (request.getHolderClass() == FullscreenChartDataHolder::class.java) {
            request.setHolder(DataHolders.getFullscreenChartDataHolder(activity.app))
            return true
        }
        return false
    }

    override fun process(event: OpenURLEvent?): Boolean {
        // Same handling as OpenUrlEvent, but the address comes from getUrl.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event?.getUrl()))
        activity.startActivity(intent)
        return true
    }

    /**
     * Goes home first when the event asks to close the menu. Then it maps the fragment to a
     * destination: only ForceChangePasswordFragment and LoginFinalConfirmationFragment have one,
     * so any other fragment opens nothing. It returns true in every case.
     */
    override fun process(event: OpenFragmentEvent?): Boolean {
        if (event?.closeMenu() == true) {
            activity.navigateToHome()
        }
        val bundle = Bundle()
        if (event?.getFragment() is ForceChangePasswordFragment) {
            bundle.putString(
                "default_fragment_key",
                Destination.FORCE_CHANGE_PASSWORD.name
            )
        } else if (event?.getFragment() is LoginFinalConfirmationFragment) {
            bundle.putString(
                "default_fragment_key",
                Destination.FINAL_CONFIRMATION_FRAGMENT.name
            )
        }
        // restoreState runs only when a destination was put into the bundle.
        if (!bundle.isEmpty()) {
            activity.restoreState(bundle)
        }
        return true
    }
}
