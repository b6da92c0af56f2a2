/*
 * Routes UI events from the hosting activity to screens, dialogs, network actions and analytics.
 * Each overloaded `process` handles one event type. It reads shared app state (the user-info live
 * object, login info, data holders and feature flags) and then opens a fragment or activity, shows
 * a dialog, starts an action, or sends a new event back through `activity.onEvent`. Events often
 * chain: a deposit URL response becomes a `DepositRequestedEvent`, and a demo banner click becomes
 * a forced `SwitchAccountRequestedEvent`. The only mutable state of its own is one network-wait
 * listener for deposit URL requests; the three nested listener classes handle network waiting,
 * deposit amounts and one-shot user-info updates.
 */
package app.navigation2

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns

import com.fenvetro.dxmarket.client.application.ApplicationStateHolder
import com.fenvetro.dxmarket.client.application.ApplicationStateListener
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LogoutRequestedEvent
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent
import com.fenvetro.dxmarket.client.ui.generic.event.DepositSuccessfulEvent
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.ui.generic.navigation.event.NavigationListClickedEvent
import com.fenvetro.dxmarket.client.ui.web.DefaultWebFragment
import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.CosmosDynamicRegistrationActivity
import com.fenvetro.dxmobile.cosmos.actions.DepositAmountsAction
import com.fenvetro.dxmobile.cosmos.alerts.AlertEditorFragment
import com.fenvetro.dxmobile.cosmos.alerts.InstrumentAlertsFragment
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.AlertDataHolder
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenLeverageSettingsEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenPartialRegistrationEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent
import com.fenvetro.dxmobile.cosmos.common.creditcard.action.CreditCardVerificationAction
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.CreditCardRequestEvent
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenCreditCardVerificationEvent
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenSmsVerificationEvent
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.deposit.OpenWireTransferEvent
import com.fenvetro.dxmobile.cosmos.common.docs.ChooseDocumentFragment
import com.fenvetro.dxmobile.cosmos.common.docs.DocumentPreviewFragment
import com.fenvetro.dxmobile.cosmos.common.docs.event.ChooseDocumentEvent
import com.fenvetro.dxmobile.cosmos.common.docs.event.OpenUploadDocumentEvent
import com.fenvetro.dxmobile.cosmos.common.docs.event.PreviewResultEvent
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType
import com.fenvetro.dxmobile.cosmos.common.event.OpenInAppBrowserEvent
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.common.withdrawal.WithdrawalDataHolder
import com.fenvetro.dxmobile.cosmos.common.withdrawal.WithdrawalFragment
import com.fenvetro.dxmobile.cosmos.common.withdrawal.event.DepositForWithdrawalRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.withdrawal.event.OpenWithdrawalScreenEvent
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType
import com.fenvetro.dxmobile.cosmos.events.AlertIndicatorClickEvent
import com.fenvetro.dxmobile.cosmos.events.BonusOffersRequestEvent
import com.fenvetro.dxmobile.cosmos.events.CheckLiveChatGroupEvent
import com.fenvetro.dxmobile.cosmos.events.FetchCommentariesFeedEvent
import com.fenvetro.dxmobile.cosmos.events.FetchCompanyLocalizationsEvent
import com.fenvetro.dxmobile.cosmos.events.FetchDepositAmountsEvent
import com.fenvetro.dxmobile.cosmos.events.FetchDepositBonusesEvent
import com.fenvetro.dxmobile.cosmos.events.FetchNewsFeedEvent
import com.fenvetro.dxmobile.cosmos.events.OpenContactUsEvent
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent
import com.fenvetro.dxmobile.cosmos.events.OpenHomeScreenEvent
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent
import com.fenvetro.dxmobile.cosmos.events.RateUsEvent
import com.fenvetro.dxmobile.cosmos.events.UpdateUserInfoRequestEvent
import com.fenvetro.dxmobile.cosmos.platform.settings.actions.UpdatePlatformSettingsAction
import com.fenvetro.dxmobile.cosmos.platform.settings.events.GetPlatformSettingsEvent
import com.fenvetro.dxmobile.cosmos.platform.settings.ui.UpdateUserSettingEvent
import com.fenvetro.dxmobile.cosmos.rest.localizations.actions.GetLocalizationsAction
import com.fenvetro.dxmobile.cosmos.ui.bonus.OpenPendingBonusEvent
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesRequestAction
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsDataHolder
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.FirstDepositBonusEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenCustomAmountFragmentEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.OpenFirstDepositCysecEvent
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.SpecialOffersEvent
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosDepositAmountsFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFirstDepositCySecFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFirstDepositFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosFullSignUpFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosPartialSignUpFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosPendingBonusFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosSmsVerificationFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosWireTransferFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.PositionRiskWarningFragment
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.LeverageSettingsFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.ElectiveProfessionalDescFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.ElectiveProfessionalLastPageFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.OpenElectiveProfessionalDescEvent
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.OpenElectiveProfessionalLastPageEvent
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.FetchManageAccountsDataEvent
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.ManageAccountsDepositEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerDemoScreenClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerVerifyCreditCardClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.CheckVerifyAccountEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.DemoToRealSuggestionEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.OpenPositionRiskWarningEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowInfoPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowNoDepositPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseFinishedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseStartedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireFragment
import com.fenvetro.dxmobile.cosmos.ui.signup.event.OpenPdfDocumentEvent
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.ManageWithdrawalDataHolder
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenMakeWithdrawalEvent
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenManageWithdrawalEvent
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenWithdrawalHistoryEvent
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositBonusRequestTypeEnum
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.model.actions.livechat.LiveChatAction
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.api.LongDecimal
import com.fenvetro.mobtr.model.LiveObject

import app.resources.StringIds

import ua.gartevan.cosmos.old.features.connectors.helpers.UIConnectorActivity
import ua.gartevan.cosmos.ui.registration.DynamicLinearRegistrationActivity

import app.binding.adapters.DataHolders

/**
 * Handles the events its overrides name and leaves all others to `DefaultCosmosEventProcessor`.
 * All navigation goes through the wrapped activity's helpers (`open`, `stackManager`, `dialogs`).
 * Most handlers return true. A few return a computed result instead: the `ShowMCPopupEvent`,
 * `CheckVerifyAccountEvent`, `OpenUrlEvent` and `OpenInAppBrowserEvent` handlers, and some
 * branches of the switch-account and deposit handlers.
 */
open class ActivityEventProcessor(val activity: UIConnectorActivity) : DefaultCosmosEventProcessor() {

    /**
     * Recomputed on every access by casting the activity's application, so it throws
     * `ClassCastException` if the activity runs under any other `Application` class. The nested
     * `NetStateDepositListener` reaches the application state through this property.
     */
    val cosmosApplication: CosmosApplication
        get() = activity.application as CosmosApplication

    /**
     * Holds the one deposit URL listener currently waiting for the network. A new offline deposit
     * URL request unregisters the previous listener before replacing it. This way a later
     * reconnect executes only the latest request's action instead of every request made while
     * offline.
     */
    private var pendingNetStateListener: NetStateDepositListener? = null

    override fun process(event: NavigationListClickedEvent): Boolean {
        // Double dispatch: the clicked item calls back into the activity-built visitor, so the
        // behaviour for each item kind lives in that visitor, not here.
        event.item.visitBy(activity.createNavigationItemVisitor())
        return true
    }

    override fun process(event: LogoutRequestedEvent): Boolean {
        activity.logout()
        return true
    }

    override fun process(event: OpenPdfDocumentEvent): Boolean {
        // The title id and URL are packed into arguments before `open`, so the fragment has them
        // when it is created.
        val fragment = DefaultWebFragment()
        fragment.arguments = DefaultWebFragment.prepareArguments(event.titleId, event.url)
        activity.open(fragment)
        return true
    }

    override fun process(event: OpenFullRegistrationEvent): Boolean {
        // When the brand turns full registration off, the event is consumed and nothing opens.
        // `ShowPreRegistrationPopupEvent` applies the same check further down.
        if (cosmosApplication.brandResourceProvider.isFullRegistrationDisabled) {
            return true
        }
        // The checks run in a fixed order and the first match wins. The linear dynamic flag beats
        // the plain dynamic flag, and both beat the event's own flags; `isAutoCreate` is tested
        // before `isIntermediate`. Example: with both properties enabled, only
        // `DynamicLinearRegistrationActivity` starts, whatever the event says. Both dynamic
        // activities are started with the same request code, 8192.
        val dataHolder = DataHolders.getPropertiesDataHolder(cosmosApplication)
        if (dataHolder.isFeatureEnabled("dynamic.registration.linear.view.enabled")) {
            activity.startActivityForResult(Intent(activity, DynamicLinearRegistrationActivity::class.java), 8192)
        } else if (dataHolder.isFeatureEnabled("dynamic.registration.enabled")) {
            activity.startActivityForResult(Intent(activity, CosmosDynamicRegistrationActivity::class.java), 8192)
        } else if (event.isAutoCreate) {
            activity.startFullRegistration()
        } else if (event.isIntermediate) {
            activity.startStateMachineActivity()
        } else {
            activity.open(CosmosFullSignUpFragment())
        }
        return true
    }

    override fun process(event: SwitchAccountRequestedEvent): Boolean {
        // `isRealAccount()` false means the user is on demo. A demo user whose medium-score
        // caution was rejected cannot switch, and the event is consumed silently.
        if (!activity.isRealAccount() && AccountUtils.isMediumScoreCautionRejected(cosmosApplication)) {
            return true
        }
        val stackManager = activity.stackManager
        // `!= true` also holds when `stackManager` is null; in that case the null-safe call below
        // does nothing.
        if (stackManager?.isRootFragment != true) {
            activity.stackManager?.showRoot()
        }
        // The direction is the opposite of the current account: on real this is true (go to demo),
        // on demo it is false.
        val switchToDemo = activity.isRealAccount()
        cosmosApplication.vendorFactory.analyticsManager.trackSwitchAccount(switchToDemo)
        val loginInfo = cosmosApplication.loginInfo
        // Only an empty trading account id is filled in, picking the demo or real platform id to
        // match the direction. An id that is already set is kept as is.
        if (TextUtils.isEmpty(loginInfo.tradingAccountId)) {
            loginInfo.tradingAccountId = if (switchToDemo)
                AccountLO.getInstance(cosmosApplication.registry).accounts.demoTradingPlatformAccountId
            else
                AccountLO.getInstance(cosmosApplication.registry).accounts.realTradingPlatformAccountId
        }
        // The trace starts before the branch, so it covers the forced switch, the low-score popup
        // and the confirmation popup alike.
        activity.getSectionBinding().startTrace("switch_trading_account")
        // Three outcomes. A forced switch starts the server switch at once: the first
        // `SwitchServerDataHolder` argument is true only for `ForceSwitchAction.DEMO`. A user with
        // a low-score real account gets the low-score popup, and its result is returned. Everyone
        // else gets a confirmation popup whose wording depends on `switchToDemo`, and whose
        // negative-button lambda forwards to the shared dialogs click listener.
        return if (event.forceSwitchAction != SwitchAccountRequestedEvent.ForceSwitchAction.NONE) {
            activity.getAccountSwitcherValue().switchServerWithListener(
                SwitchServerDataHolder(
                    event.forceSwitchAction == SwitchAccountRequestedEvent.ForceSwitchAction.DEMO,
                    event.isForceConnectRequired
                ),
                activity.activityHelper?.transportManager,
                activity,
                activity
            )
            // Only an existing progress dialog is registered as a blocker. Its dismiss callback
            // clears the activity's switching-server flag. With no dialog, this handler neither
            // blocks nor clears the flag.
            activity.getProgressDialogValue()?.let { progressDialog ->
                DataHolders.getFullscreenChartDataHolder(cosmosApplication).showAndRegisterAsBlocker(progressDialog) {
                    activity.setSwitchingServer(false)
                }
            }
            true
        } else if (activity.isLowScoreAccount(AccountTypeEnum.REAL_ACCOUNT)) {
            activity.showLowScoredPopupIfNeeded()
        } else {
            activity.showSwitchAccountPopup(
                switchToDemo,
                StringIds.switch_account_title,
                if (switchToDemo) StringIds.switch_to_demo_message else StringIds.switch_to_real_message,
                StringIds.switch_account_confirm
            ) { dialog, _ ->
                activity.dialogs?.clickListener?.onNegativeButtonClicked(dialog, DialogType.DEFAULT)
            }
        }
    }

    override fun process(event: OpenUploadDocumentEvent): Boolean {
        // Analytics is recorded before navigating. The upload screen is reached through the root
        // destination rather than by pushing a fragment here.
        cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.upload_document, StringIds.events_hub_opened, null)
        activity.showRootDestination()
        activity.onFragmentOpened()
        return true
    }

    override fun process(event: DepositSuccessfulEvent): Boolean {
        // A successful deposit is turned into a `CloseFragmentEvent` sent back through the
        // activity, so the usual close handling applies.
        activity.onEvent(CloseFragmentEvent(activity, false))
        return true
    }

    override fun process(event: OpenPartialRegistrationEvent): Boolean {
        cosmosApplication.vendorFactory.analyticsManager.trackPartialRegistration(0)
        activity.open(CosmosPartialSignUpFragment())
        return true
    }

    /**
     * Builds a confirm dialog from the banner's state-machine action. Each branch sets the title,
     * message, positive text and `listenerEvent`. The documents and multi-quiz branches only
     * dispatch another event and leave the texts null, so the emptiness check below returns before
     * any dialog appears. The positive button always forces a switch to REAL. An action matching
     * no branch also ends without a dialog.
     */
    override fun process(event: BannerDemoScreenClickedEvent): Boolean {
        val smaTO = event.action
        val account = cosmosApplication.account

        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo
        val bonusConfiguration = userInfo.bonusMap.bonusConfiguration

        var title: String? = null
        var message: CharSequence? = null
        var positiveButtonText: String? = null
        var listenerEvent: AbstractUIEvent? = null

        if (smaTO.action == StateMachineActionEnum.DEMO_FULL_REGISTRATION) {
            title = activity.getString(StringIds.demo_full_registration_title)
            positiveButtonText = activity.getString(StringIds.demo_full_registration_button)
            listenerEvent = ShowPreRegistrationPopupEvent(activity, ShowPreRegistrationPopupEvent.PopupType.SWITCH_FROM_DEMO)
            // Only the analytics label differs between the bonus and non-bonus variants; the
            // title, button and message are the same.
            if (BonusUtils.isBonusActive(bonusConfiguration, BonusType.FULL_REGISTRATION_BONUS))
                cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.demo_full_registration_bonus, StringIds.events_hub_banner_click, null)
            else
                cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.demo_full_registration, StringIds.events_hub_banner_click, null)
            message = activity.getString(StringIds.demo_full_registration_message)
        } else if (smaTO.action == StateMachineActionEnum.DEMO_DEPOSIT || smaTO.action == StateMachineActionEnum.DEMO_DEPOSIT_BONUS) {
            cosmosApplication.vendorFactory.analyticsManager
                .trackEventsHubEvent(StringIds.events_hub_category, if (smaTO.action == StateMachineActionEnum.DEMO_DEPOSIT) StringIds.demo_deposit else StringIds.demo_deposit_bonus, StringIds.events_hub_banner_click, null)
            title = activity.getString(StringIds.demo_deposit_title)
            positiveButtonText = activity.getString(StringIds.demo_deposit_button)
            // One bonus-map check drives two things: the boolean passed to
            // `DepositRequestedEvent`, and whether the plain or bonus deposit message is shown.
            val bonusMapEmpty = BonusUtils.isBonusMapEmpty(userInfo)
            listenerEvent = DepositRequestedEvent(activity, !bonusMapEmpty)
            message = if (bonusMapEmpty) activity.getString(StringIds.demo_deposit_message) else activity.getString(StringIds.demo_deposit_bonus_message)
        } else if (smaTO.action in listOf(
                StateMachineActionEnum.DEMO_VERIFY_ACCOUNT,
                StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY,
                StateMachineActionEnum.DEMO_VERIFY_ACCOUNT_BONUS
            )
        ) {
            // Three cases. If both the ID bonus and the residence bonus are active, the message
            // shows their sum. If only the ID bonus is active, or neither is, the plain verify
            // message is used, with the analytics label depending on the action. Example: if the
            // converter yields 50 and 25, the sum 75 becomes text, is parsed back to a
            // `LongDecimal`, and is formatted in the account currency.
            val bonusVerified = if (BonusUtils.isBonusActive(bonusConfiguration, BonusType.VERIFIED_ID_BONUS)) {
                if (BonusUtils.isBonusActive(bonusConfiguration, BonusType.VERIFIED_RESIDENCE_BONUS)) {
                    cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.demo_verify_account_id_residence_bonus, StringIds.events_hub_banner_click, null)
                    val eClickBonus = (CosmosUtils.cashConverter(BonusUtils.getBonusAmount(bonusConfiguration, BonusType.VERIFIED_ID_BONUS))
                                + CosmosUtils.cashConverter(BonusUtils.getBonusAmount(bonusConfiguration, BonusType.VERIFIED_RESIDENCE_BONUS))).toString()
                    activity.getString(StringIds.demo_verify_bonus_message, account.formatCurrency(LongDecimal.parse(eClickBonus)))
                } else {
                    // `DEMO_VERIFY_ACCOUNT` gets its own analytics label;
                    // `DEMO_CREDIT_CARD_VERIFY` and `DEMO_VERIFY_ACCOUNT_BONUS` share the other
                    // one.
                    val eStartingPoint = if (smaTO.action == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT) StringIds.demo_verify_account else StringIds.demo_verify_account_other
                    cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, eStartingPoint, StringIds.events_hub_banner_click, null)
                    activity.getString(StringIds.demo_verify_message)
                }
            } else {
                val eDocStepBonusCashier = if (smaTO.action == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT) StringIds.demo_verify_account else StringIds.demo_verify_account_other
                cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, eDocStepBonusCashier, StringIds.events_hub_banner_click, null)
                activity.getString(StringIds.demo_verify_message)
            }
            title = activity.getString(StringIds.demo_verify_title)
            positiveButtonText = activity.getString(StringIds.demo_verify_button)
            // After the switch, credit-card verification is queued only for
            // `DEMO_CREDIT_CARD_VERIFY`; both other verify actions queue document upload.
            listenerEvent =
                    if (smaTO.action == StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY)
                        OpenCreditCardVerificationEvent(activity)
                    else
                        OpenUploadDocumentEvent(activity)
            message = bonusVerified
        } else if (smaTO.action == StateMachineActionEnum.DEMO_SMS_VERIFICATION) {
            title = activity.getString(StringIds.demo_sms_verification_title)
            // With the SMS bonus active, the message embeds the bonus amount formatted in the
            // account currency; otherwise the plain message is used.
            message = if (BonusUtils.isBonusActive(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS))
                activity.getString(StringIds.demo_sms_verification_bonus_message,
                    account.formatCurrency(BonusUtils.getBonusAmount(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS))
                ) else activity.getString(StringIds.demo_sms_verification_message)
            positiveButtonText = activity.getString(StringIds.demo_verify_button)
            listenerEvent = OpenSmsVerificationEvent(activity)
        } else if (smaTO.action == StateMachineActionEnum.DEMO_QUIZ) {
            title = activity.getString(StringIds.demo_quiz_title)
            message = activity.getString(StringIds.demo_quiz_message)
            positiveButtonText = activity.getString(StringIds.demo_quiz_button)
            listenerEvent = OpenQuizEvent(activity)
        } else if (smaTO.action == StateMachineActionEnum.DEMO_QUIZ_FAILED) {
            title = activity.getString(StringIds.quiz_incomplete_title)
            // Both variants of the second part include the demo info popup amount; the bonus
            // variant also carries the formatted full-registration bonus. The final message is the
            // localized HTML first part, a blank line, then this text. This branch sets no
            // `listenerEvent`, so nothing is queued after the switch.
            val bonusMessage = if (BonusUtils.isBonusActive(bonusConfiguration, BonusType.FULL_REGISTRATION_BONUS))
                activity.getString(
                    StringIds.quiz_incomplete_message_second,
                    account.formatCurrency(BonusUtils.getBonusAmount(bonusConfiguration, BonusType.FULL_REGISTRATION_BONUS)),
                    DataHolders.getDemoInfoPopupDataHolder(cosmosApplication).amount
                )
            else
                activity.getString(StringIds.quiz_incomplete_message_second_no_bonus, DataHolders.getDemoInfoPopupDataHolder(cosmosApplication).amount)

            message = TextUtils.concat(Utils.fromHtml(cosmosApplication.localizationService.quizIncompleteMessageFirst), "\n\n", bonusMessage)
            positiveButtonText = activity.getString(StringIds.switch_to_real_button)
        } else if (smaTO.action == StateMachineActionEnum.DEMO_DOCUMENTS_EXPIRED) {
            // These three branches hand off to other handlers and leave title, message and button
            // null on purpose, which makes the check below end this handler.
            activity.onEvent(CheckVerifyAccountEvent(activity, CheckVerifyAccountEvent.CheckType.DOCUMENTS_EXPIRED))
        } else if (smaTO.action == StateMachineActionEnum.DEMO_DOCUMENTS_GOING_TO_EXPIRE) {
            activity.onEvent(CheckVerifyAccountEvent(activity, CheckVerifyAccountEvent.CheckType.DEMO_DOCUMENTS_GOING_TO_EXPIRE))
        } else if (smaTO.action == StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ) {
            activity.onEvent(OpenQuestionnaireEvent(activity, QuestionnaireTypeEnum.MULTIPLE_QUIZZES, true))
        }
        // The dialog needs all three texts. Any null or empty one, including the case where no
        // branch matched, ends the handler with no dialog.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message) || TextUtils.isEmpty(positiveButtonText)) {
            return true
        }
        // Stored on the application before the dialog is shown. It is overwritten on every click
        // that reaches this point, with null for `DEMO_QUIZ_FAILED`.
        cosmosApplication.postSwitchAccountEvent = listenerEvent
        // The positive click dispatches a forced REAL switch. The negative button only shows the
        // cancel text; no listener is attached to it.
        cosmosApplication.vendorFactory
            .newDefaultMessageDisplayer(activity)
            .showMessage(title,
                message,
                positiveButtonText,
                activity.getString(StringIds.cancel),
                { _, _ -> activity.onEvent(SwitchAccountRequestedEvent(activity, SwitchAccountRequestedEvent.ForceSwitchAction.REAL)) },
                null,
                null,
                true)
        return true
    }

    override fun process(event: BannerClickedEvent): Boolean {
        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo
        // Four outcomes. `FULL_REGISTRATION` records analytics (restricted-country or plain label)
        // and shows the pre-registration popup. `DEPOSIT_BONUS` while logged in on demo is re-sent
        // as a demo banner click. `QUIZ` after a failed quiz is ignored. Everything else goes to
        // the activity's state-machine runner.
        if (event.action.action == StateMachineActionEnum.FULL_REGISTRATION) {
            if (userInfo.isInBonusRestrictedCountries)
                cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.full_registration_restricted_countries, StringIds.events_hub_banner_click, null)
            else
                cosmosApplication.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.full_registration_banner, StringIds.events_hub_banner_click, null)
            activity.onEvent(ShowPreRegistrationPopupEvent(activity, ShowPreRegistrationPopupEvent.PopupType.BANNER_CLICK))
        } else if (event.action.action == StateMachineActionEnum.DEPOSIT_BONUS
                   &&
                   cosmosApplication.loginInfo.currentCredentials.accountType == AccountTypeEnum.DEMO_ACCOUNT
        ) {
            activity.onEvent(BannerDemoScreenClickedEvent(activity, event.action))
        } else if (event.action.action == StateMachineActionEnum.QUIZ
                   && userInfo.quizStatus == QuizStatusEnum.FAILED) {
            return true
        } else {
            activity.performStateMachineAction(event.action, object : StateMachineActionContext() {
                // Inside this object, `this` is the context, not the activity, so the context
                // becomes the deposit event's source. The boolean is true when the user has any
                // bonus entries.
                override fun prepareDepositEvent() = DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(userInfo))
            })
        }
        return true
    }

    override fun process(event: ManageAccountsDepositEvent): Boolean {
        // The account id is stored on the deposit amounts holder first. The deposit flow later
        // reads it when it requests a URL, then clears it.
        val dataHolder = DataHolders.getDepositAmountsDataHolder(cosmosApplication)
        dataHolder.setTradingAccountId(event.platformAccountId)

        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo

        // Only the first `DEPOSIT` entry in the menu actions is used. Any element that is not a
        // `StateMachineActionTO` makes the cast throw. If no `DEPOSIT` action exists, the
        // deposit-forbidden dialog is shown.
        for (menuAction in userInfo.stateMachine.menuActions) {
            val depositAction = menuAction as StateMachineActionTO
            if (depositAction.action == StateMachineActionEnum.DEPOSIT) {
                if (!userInfo.isFirstDeposit) {
                    // For a non-first deposit, a custom context checks bonuses for this event's
                    // platform account. For a first deposit, the activity's default context is
                    // used.
                    activity.performStateMachineAction(depositAction,
                        object : StateMachineActionContext() {
                            override fun prepareDepositEvent() = DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(cosmosApplication, userInfo, event.platformAccountId))
                        })
                } else {
                    activity.performStateMachineAction(depositAction)
                }
                return true
            }
        }
        activity.showDepositForbiddenDialog()
        return true
    }

    override fun process(event: BannerVerifyCreditCardClickedEvent): Boolean {
        activity.showCreditCardRoot()
        return true
    }

    override fun process(event: OpenCreditCardVerificationEvent): Boolean {
        activity.showCreditCardRoot()
        return true
    }

    override fun process(event: OpenWithdrawalScreenEvent): Boolean {
        // The method is stored on the shared holder before the fragment opens, so the fragment
        // finds it when it starts.
        activity.getDataHolder(WithdrawalDataHolder::class.java).setMethod(event.method)
        activity.open(WithdrawalFragment())
        return true
    }

    override fun process(event: ShowInfoPopupEvent): Boolean {
        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo
        // Only the first matching case runs. A missing MT4 preference counts as true, so the MT4
        // popup shows until that key is stored as false. Example: a user who needs partial
        // registration and also has pending bonus approvals only gets the sign-up request; the
        // bonus popup waits for a later event.
        when {
            userInfo.isShowMT4Popup &&
                activity.getUserPreferences(cosmosApplication).getBoolean("PREF_KEY_SHOW_MT4_POPUP_", true) -> {
                activity.showMT4FirstLoginPopup()
            }
            userInfo.isPartialRegistrationRequired -> activity.requestSignUpInfo()
            activity.isLowScoreAccount(AccountTypeEnum.REAL_ACCOUNT) -> activity.onEvent(SwitchAccountRequestedEvent(activity))
            !userInfo.bonusMap.bonusApprovalList.isEmpty() -> activity.dialogs?.bonusHandler
                ?.showBonusApprovePopup(userInfo, activity.dialogs?.clickListener)
            else -> activity.checkInternalCampaigns()
        }
        return true
    }

    /**
     * Same lookup as the manage-accounts deposit, but no account id is stored and bonuses are
     * checked across the whole user info.
     */
    override fun process(event: DepositForWithdrawalRequestedEvent): Boolean {
        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo
        for (menuAction in userInfo.stateMachine.menuActions) {
            val depositAction = menuAction as StateMachineActionTO
            if (depositAction.action == StateMachineActionEnum.DEPOSIT) {
                if (!userInfo.isFirstDeposit) {
                    activity.performStateMachineAction(depositAction,
                        object : StateMachineActionContext() {
                            override fun prepareDepositEvent() = DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(userInfo))
                        })
                } else {
                    activity.performStateMachineAction(depositAction)
                }
                return true
            }
        }
        activity.showDepositForbiddenDialog()
        return true
    }

    /**
     * A null event yields a null amount, no bonus approval and a null account id. The progress
     * dialog is created only once and reused. The dismiss listener below clears it, so the next
     * request builds a fresh one.
     */
    override fun process(event: DepositUrlRequestEvent?): Boolean {
        if (activity.getProgressDialogValue() == null) {
            activity.setProgressDialog(CosmosProgressDialog(activity))
            activity.getProgressDialogValue()?.setMessage(activity.getString(StringIds.loading))
            activity.getProgressDialogValue()?.setCancelable(false)
        }

        val activityDismissListener = DialogInterface.OnDismissListener {
            activity.setProgressDialog(null)
        }

        // The live-object listener drives the UI. When data goes not-up-to-date, the progress
        // dialog is shown as a blocker. When the object goes inactive, the dialog is dismissed. On
        // data, the response URL is sent as a `DepositRequestedEvent`. Because that URL is
        // non-empty, the deposit handler skips its table and amount screens: a real account opens
        // the URL, and a demo account gets the switch popup.
        val depositUrlAction = CosmosDepositUrlAction(
            activity,
            FifoUIEventPerformer(),
            event?.openAmount,
            event?.isBonusApproval ?: false,
            event?.tradingAccountId,
            object : SimpleLiveObjectListener() {
                override fun becomeNotUpToDate(liveObject: LiveObject) {
                    DataHolders.getFullscreenChartDataHolder(cosmosApplication).showAndRegisterAsBlocker(activity.getProgressDialogValue(), activityDismissListener)
                }

                override fun becomeInactive(liveObject: LiveObject) {
                    activity.dismissProgressDialog()
                }

                override fun dataChanged(liveObject: LiveObject?) {
                    val response = liveObject?.current as DepositUrlResponseTO
                    activity.onEvent(DepositRequestedEvent(activity, response.depositUrl))
                }
            }

        )
        // Built on every call but registered only on the offline path below.
        val netStateListener = NetStateDepositListener(depositUrlAction, this)
        // Anything other than 2 defers the request until a state change reports `NET_CONNECTED`.
        if (cosmosApplication.state.currentNetState == 2) {
            depositUrlAction.execute()
        } else {
            // Any older waiting listener is unregistered before the new one is stored and added,
            // so only the latest request runs on reconnect.
            pendingNetStateListener?.let { cosmosApplication.state.removeStateListener(it) }
            pendingNetStateListener = netStateListener
            cosmosApplication.state.addStateListener(netStateListener)
        }
        return true
    }

    override fun process(event: DepositRequestedEvent): Boolean {
        // The first match wins. A request with no URL shows the first-deposit bonus table when the
        // event asks for it or deposit bonuses exist. Deposits disabled shows the forbidden
        // dialog. Next come the amounts screen, then the leverage-enabled non-first-deposit
        // screen, then a custom amount, then a URL request, and finally opening the URL itself.
        // Example: with no URL, no amount, an empty bonus list and an available amounts screen,
        // the amounts fragment opens.
        if (event.url.isNullOrEmpty() &&
            (event.isShowFirstDepositTable || !DataHolders.getDepositBonusDataHolder(cosmosApplication).depositBonusesList.isEmpty())
        ) {
            activity.onEvent(FirstDepositBonusEvent(activity))
            return true
        }
        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo
        if (!userInfo.isDepositEnabled) {
            activity.showDepositForbiddenDialog()
            return true
        }
        // Read once and reused by two branches below.
        val isDepositScreenAvailable = DataHolders.getDepositAmountsDataHolder(cosmosApplication).depositAmountsScreenAvailable()
        // Needs both the URL and the amount to be empty, plus an available amounts screen.
        if (event.url.isNullOrEmpty() && event.amount.isNullOrEmpty() && isDepositScreenAvailable) {
            activity.open(CosmosDepositAmountsFragment())
        } else if (!userInfo.isFirstDeposit
            && cosmosApplication.properties.isFeatureEnabled("full_registration.deposit_leverage.enabled")
            && event.url.isNullOrEmpty()
        ) {
            // Applies only with no URL, for users who already deposited, when the deposit-leverage
            // feature is enabled.
            activity.onEvent(OpenFirstDepositCysecEvent(activity))
        } else if (event.url.isNullOrEmpty() && event.amount.isNullOrEmpty() && isDepositScreenAvailable
            && !cosmosApplication.properties.isFeatureEnabled("deposit.other.specify.amount.dialog.enabled")
        ) {
            activity.onEvent(OpenCustomAmountFragmentEvent(activity))
        } else if (event.url.isNullOrEmpty() && event.amount.isNullOrEmpty()
            && !cosmosApplication.properties.isFeatureEnabled("deposit.other.specify.amount.dialog.enabled")
        ) {
            // Reached with no URL, no amount and no amounts screen, when the amount dialog is
            // disabled. The stored account id is copied into the request, then cleared so a later
            // deposit does not reuse it.
            activity.onEvent(
                DepositUrlRequestEvent(activity)
                    .setTradingAccountId(DataHolders.getDepositAmountsDataHolder(cosmosApplication).tradingAccountId)
            )
            DataHolders.getDepositAmountsDataHolder(cosmosApplication).clearTradingAccountId()
        } else {
            // A real account opens the URL with the optional amount in place. A demo account gets
            // a switch-to-real popup whose negative button returns to the root screen before
            // forwarding to the dialogs click listener; the popup's result is returned.
            return if (cosmosApplication.loginInfo.currentCredentials.accountType == AccountTypeEnum.REAL_ACCOUNT) {
                activity.openDepositUrl(event.url, event.amount)
                true
            } else {
                activity.showSwitchAccountPopup(
                    false,
                    StringIds.deposit_real_account_title,
                    StringIds.deposit_real_account_message,
                    StringIds.switch_to_real_button
                ) { dialog, _ ->
                    activity.stackManager?.showRoot()
                    activity.dialogs?.clickListener?.onNegativeButtonClicked(dialog, DialogType.DEFAULT)
                }
            }
        }
        return true
    }

    override fun process(event: OpenCustomAmountFragmentEvent): Boolean {
        activity.openDepositUrl(event.url, event.amount)
        return true
    }

    override fun process(event: OpenWireTransferEvent): Boolean {
        activity.open(CosmosWireTransferFragment())
        return true
    }

    override fun process(event: FirstDepositBonusEvent): Boolean {
        // Uses the same deposit-enabled guard as `SpecialOffersEvent` and the general deposit
        // handler.
        if (!UserInfoLO.getInstance(cosmosApplication.registry).userInfo.isDepositEnabled) {
            activity.showDepositForbiddenDialog()
            return true
        }
        activity.open(CosmosFirstDepositFragment())
        return true
    }

    override fun process(event: SpecialOffersEvent): Boolean {
        if (!UserInfoLO.getInstance(cosmosApplication.registry).userInfo.isDepositEnabled) {
            activity.showDepositForbiddenDialog()
            return true
        }
        activity.startSpecialOffersFragment()
        return true
    }

    override fun process(event: OpenFirstDepositCysecEvent): Boolean {
        // Pushed straight onto the stack manager after passing through the activity helper's
        // `listenTo`, not through `activity.open`. The same pattern follows for SMS verification,
        // choose document and document preview.
        activity.stackManager?.put(activity.activityHelper?.listenTo(CosmosFirstDepositCySecFragment()))
        return true
    }

    override fun process(event: OpenSmsVerificationEvent): Boolean {
        activity.stackManager?.put(activity.activityHelper?.listenTo(CosmosSmsVerificationFragment()))
        return true
    }

    override fun process(event: ChooseDocumentEvent): Boolean {
        // The event's tag is stored as the parent fragment before the chooser is pushed, so the
        // chooser can find it.
        DataHolders.getDocumentsDataHolder(cosmosApplication).setParentFragment(event.tag)
        activity.stackManager?.put(activity.activityHelper?.listenTo(ChooseDocumentFragment()))
        return true
    }

    override fun process(event: PreviewResultEvent): Boolean {
        activity.stackManager?.put(activity.activityHelper?.listenTo(DocumentPreviewFragment()))
        return true
    }

    override fun process(event: OpenPendingBonusEvent): Boolean {
        activity.open(CosmosPendingBonusFragment())
        return true
    }

    override fun process(event: ShowMCPopupEvent): Boolean {
        // Passes through the popup handler's result; a missing dialogs handler yields false.
        return if (activity.getEventsDialogHandler()?.showMCPopup(0L) == true) {
            true
        } else {
            false
        }
    }

    override fun process(event: ShowcaseFinishedEvent): Boolean {
        activity.checkInternalCampaigns()
        return true
    }

    override fun process(event: OpenQuizEvent): Boolean {
        // Builds a synthetic `QUIZ` action whose only intermediate action is also `QUIZ`. The quiz
        // then runs through the same state-machine path as server-sent actions.
        val smaTO = StateMachineActionTO()
        smaTO.action = StateMachineActionEnum.QUIZ

        val intermediateActions = ListTO<StateMachineActionEnum>()
        intermediateActions.add(StateMachineActionEnum.QUIZ)

        smaTO.intermediateActions = intermediateActions
        activity.performStateMachineAction(smaTO)
        return true
    }

    override fun process(event: ShowQuizPopupEvent): Boolean {
        activity.dialogs?.quizHandler?.showQuizPopup(event.type, event.confirmBtnListener, event.cancelBtnListener)
        return true
    }

    override fun process(event: CreditCardRequestEvent): Boolean {
        // If the caller gave no listener, the default one asks for a state-machine refresh once
        // the verification result arrives.
        val after = event.objectListener ?: object : SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject?) {
                UserInfoLO.getInstance(cosmosApplication.registry).requestStateMachineUpdate()
            }
        }

        CreditCardVerificationAction(activity, FifoUIEventPerformer(), after, event.creditCardId).execute()
        return true
    }

    override fun process(event: OpenInAppBrowserEvent): Boolean {
        val fragment = DefaultWebFragment()
        fragment.arguments = DefaultWebFragment.prepareArguments(StringIds.in_app_browser_title, event.url)
        activity.open(fragment)
        // The web fragment is opened here, and the result is whatever the base class returns for
        // this event.
        return super.process(event)
    }

    override fun process(event: OpenLeverageSettingsEvent): Boolean {
        // Users who have not completed full registration get nothing, and the event still counts
        // as processed.
        if (UserInfoLO.getInstance(cosmosApplication.registry).userInfo.isFullRegistrationCompleted) {
            activity.open(LeverageSettingsFragment())
        }
        return true
    }

    override fun process(event: OpenPositionRiskWarningEvent): Boolean {
        activity.open(PositionRiskWarningFragment())
        return true
    }

    override fun process(event: OpenUrlEvent): Boolean {
        var retValue = false
        val link = event.link
        // Only non-empty links that match Android's `WEB_URL` pattern are opened, and only those
        // return true. A lowercase `.pdf` ending, together with an installed PDF handler, sets the
        // PDF MIME type; `.PDF` does not match `endsWith`.
        if (!TextUtils.isEmpty(link) && Patterns.WEB_URL.matcher(link).matches()) {
            retValue = true
            val intent = Intent(Intent.ACTION_VIEW)
            if (link.endsWith(".pdf") && Utils.hasPdfHandlerApp(activity)) {
                intent.setDataAndType(Uri.parse(link), "application/pdf")
            } else {
                intent.data = Uri.parse(link)
            }
            activity.startActivity(intent)
        }
        return retValue
    }

    override fun process(event: OpenManageWithdrawalEvent): Boolean {
        // The default tab is stored before the screen starts, so it opens on that tab.
        activity.getDataHolder(ManageWithdrawalDataHolder::class.java).setDefaultTab(event.getDefaultTab())
        activity.startMnWFragment()
        return true
    }

    override fun process(event: OpenMakeWithdrawalEvent): Boolean {
        activity.startMWFragment()
        return true
    }

    override fun process(event: OpenWithdrawalHistoryEvent): Boolean {
        activity.startMWHistoryFragment()
        return true
    }

    override fun process(event: OpenContactUsEvent): Boolean {
        activity.openContactUs()
        return true
    }

    override fun process(event: UpdateUserInfoRequestEvent?): Boolean {
        // The wrapper that forwards to the caller's listener is attached before the update is
        // requested. It detaches itself after its first data change.
        val userInfo = UserInfoLO.getInstance(cosmosApplication.registry)
        userInfo.addLiveObjectListener(UserInfoRemovalListener(userInfo).addListener(event?.listener))
        userInfo.requestStateMachineUpdate()
        return true
    }

    override fun process(event: BonusOffersRequestEvent): Boolean {
        // The listener removes itself on its first data, so later updates of the same live object
        // do not handle the deposit response again.
        CosmosDepositUrlAction(activity, FifoUIEventPerformer(), DepositBonusRequestTypeEnum.DEPOSIT_BONUS, object : SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject?) {
                liveObject?.removeLiveObjectListener(this)
                activity.handleDepositUrlResponse(liveObject?.current as DepositUrlResponseTO)
            }
        }).execute()
        return true
    }

    override fun process(event: RateUsEvent): Boolean {
        // `status` is true only when the dialog handler exists and reports the dialog as shown.
        // The event's own listener gets the status either way.
        val status = activity.dialogs?.rateUsHandler?.showRateUsDialog(event.rateUsDialogType) == true
        event.listener.onHandle(status, event)
        return true
    }

    override fun process(event: OpenElectiveProfessionalDescEvent): Boolean {
        activity.open(ElectiveProfessionalDescFragment())
        return true
    }

    override fun process(event: OpenQuestionnaireEvent): Boolean {
        val dataHolder = DataHolders.getQuestionnaireDataHolder(cosmosApplication)
        // Each questionnaire starts clear: no page or answers of the one before.
        dataHolder.clear()
        dataHolder.setType(event.type)
        dataHolder.changePrevBtnState(event.isPrevStepBtnEnabled)
        // Multiple quizzes wait until properties are ready. The fragment opens only when the
        // feature is enabled, the demo account is low-score, and the current banner action is the
        // multi-quiz one; otherwise nothing opens. The holder has already been cleared and typed
        // either way.
        if (event.type == QuestionnaireTypeEnum.MULTIPLE_QUIZZES) {
            val propertiesDataHolder = DataHolders.getPropertiesDataHolder(cosmosApplication)
            propertiesDataHolder.addPropertiesReadyListener {
                if (propertiesDataHolder.isFeatureEnabled("multiple.quiz.enabled")) {
                    val userInfo = UserInfoLO.getInstance(cosmosApplication.registry).userInfo
                    if (activity.isLowScoreAccount(AccountTypeEnum.DEMO_ACCOUNT)
                        && userInfo.stateMachine.bannerAction.action == StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ
                    ) {
                        activity.open(QuestionnaireFragment())
                    }
                }
            }
        } else {
            activity.open(QuestionnaireFragment())
        }
        return true
    }

    override fun process(event: OpenElectiveProfessionalLastPageEvent): Boolean {
        activity.open(ElectiveProfessionalLastPageFragment())
        return true
    }

    override fun process(event: AlertIndicatorClickEvent): Boolean {
        val instrument = event.instrument
        // An instrument that already has alerts shows its alert list. Otherwise the alert holder
        // is reset and given the symbol before the editor opens, so no values from an earlier
        // alert remain.
        if (instrument.isAlertsConfigured) {
            activity.onEvent(OpenFragmentEvent(activity).setFragment(InstrumentAlertsFragment()))
        } else {
            activity.getDataHolder(AlertDataHolder::class.java).clear()
            activity.getDataHolder(AlertDataHolder::class.java).symbol = instrument.symbol
            activity.onEvent(OpenFragmentEvent(activity).setFragment(AlertEditorFragment()))
        }
        return true
    }

    override fun process(event: OpenHomeScreenEvent): Boolean {
        // Shows the stack entry tagged "default" instead of opening a new fragment.
        activity.stackManager?.showFragment("default")
        return true
    }

    override fun process(event: OpenFragmentEvent): Boolean {
        // When the menu must close, the home screen is shown first and the fragment opens above
        // it. A fragment that is not a `GenericFragment` makes the cast throw.
        if (event.closeMenu()) {
            activity.onEvent(OpenHomeScreenEvent(activity))
        }
        activity.open(event.getFragment() as GenericFragment)
        return true
    }

    override fun process(event: FetchCompanyLocalizationsEvent): Boolean {
        // The caller's listener is told when parsing finishes.
        GetLocalizationsAction(cosmosApplication).withParseFinishListener(event.listener).execute()
        return true
    }

    override fun process(event: FetchCommentariesFeedEvent): Boolean {
        activity.requestCommentaryUpdate(event.period)
        return true
    }

    override fun process(event: FetchNewsFeedEvent): Boolean {
        activity.requestNewsUpdate(event.period)
        return true
    }

    override fun process(event: MultipleQuizzesPopupEvent): Boolean {
        activity.dialogs?.multipleQuizHandler?.showMultipleQuizDialog(event)
        return true
    }

    override fun process(event: GetPlatformSettingsEvent): Boolean {
        activity.requestPlatformSettings(event.liveObjectListener, event.settingNames)
        return true
    }

    override fun process(event: UpdateUserSettingEvent): Boolean {
        // On each data change, the multi-listener asks for a state-machine refresh and also serves
        // the caller's listener added through `addListener`. The key-value update is queued before
        // `execute`.
        UpdatePlatformSettingsAction(activity, (object : MultiLiveObjectListener() {
            override fun dataChangedImpl(liveObject: LiveObject) {
                UserInfoLO.getInstance(cosmosApplication.registry).requestStateMachineUpdate()
            }

        }).addListener(event.liveObjectListener))
            .addSettingUpdate(event.key, event.value).execute()
        return true
    }

    override fun process(event: FetchDepositAmountsEvent): Boolean {
        // Nothing is fetched while deposits are disabled. Otherwise the holder is marked out of
        // date; `DepositAmountsListener` sets it back only on an error-free response.
        if (UserInfoLO.getInstance(cosmosApplication.registry).userInfo.isDepositEnabled) {
            val dataHolder = DataHolders.getDepositAmountsDataHolder(cosmosApplication)
            DepositAmountsAction(
                cosmosApplication.applicationContext,
                null,
                DepositAmountsListener(dataHolder).addListener(event.listener)
            ).execute()
            dataHolder.isUpToDate = false
        }
        return true
    }

    override fun process(event: FetchDepositBonusesEvent): Boolean {
        activity.requestDepositBonuses(event.listener)
        return true
    }

    override fun process(event: FetchManageAccountsDataEvent): Boolean {
        activity.requestManageAccounts(event.listener)
        return true
    }

    override fun process(event: PendingBonusRequestEvent): Boolean {
        // Without force, only the banner's pending-bonus visibility is rechecked. With force, a
        // request goes out only when the bonus configuration has entries. Its listener detaches
        // itself, resets the session, and stores the response on the banner holder.
        if (!event.isForceRequestBonuses) {
            DataHolders.getCosmosBannerDataHolder(cosmosApplication).checkPendingBonusBannerVisibility()
        } else {
            if (UserInfoLO.getInstance(cosmosApplication.registry).userInfo.bonusConfiguration.size() != 0) {
                PendingBonusesRequestAction(AndroidActionData(activity, FifoUIEventPerformer()), object : SimpleLiveObjectListener() {
                    override fun dataChanged(liveObject: LiveObject?) {
                        liveObject?.removeLiveObjectListener(this)
                        liveObject?.resetSession()
                        DataHolders.getCosmosBannerDataHolder(cosmosApplication).pendingBonusResponse = liveObject?.current as BonusesProgressResponse
                    }
                }).execute()
            }
        }
        return true
    }

    override fun process(event: CheckLiveChatGroupEvent): Boolean {
        // The group id is set before `execute`; results go to the event's listener.
        LiveChatAction(AndroidActionData(activity, FifoUIEventPerformer()), event.listener)
            .withGroupId(event.groupId)
            .execute()
        return true
    }

    override fun process(event: ShowPreRegistrationPopupEvent): Boolean {
        // Suppressed when full registration is disabled, matching the `OpenFullRegistrationEvent`
        // guard.
        if (!cosmosApplication.brandResourceProvider.isFullRegistrationDisabled) {
            activity.dialogs?.registrationHandler?.showPreRegistrationPopup(event.type, event.positiveClickListener)
        }
        return true
    }

    override fun process(event: ShowNoDepositPopupEvent): Boolean {
        activity.dialogs?.depositHandler?.showNoDepositPopup(event.type)
        return true
    }

    override fun process(event: DemoToRealSuggestionEvent): Boolean {
        val currentTime = System.currentTimeMillis()
        // A missing key reads as 0, so the first event always passes the check below.
        val lastDialogShowTime = cosmosApplication.userSharedPreferences.getLong("demo_to_real_popup_time", 0L)
        // shown at most once a day
        if ((currentTime - lastDialogShowTime) > 86400000L) {
            // The timestamp is saved before the dialog appears, so the limit counts from showing,
            // whether the user confirms or cancels.
            cosmosApplication.userSharedPreferences.edit().putLong("demo_to_real_popup_time", currentTime).apply()
            val startingPoint =
                if (event.eventReason == DemoToRealSuggestionEvent.EventReason.CLOSED_POSITION_POSITIVE_PL)
                    StringIds.demo_to_real_positive_pl
                else
                    StringIds.demo_to_real_suggestion
            cosmosApplication.vendorFactory.analyticsManager
                .trackEventsHubEvent(StringIds.events_hub_category, startingPoint, StringIds.events_hub_shown, null)
            // Confirm records analytics and forces a switch to REAL; cancel only records
            // analytics.
            cosmosApplication.vendorFactory.newDefaultMessageDisplayer(activity)
                .showMessage(activity.getString(event.eventReason.titleTextId),
                    activity.getString(event.eventReason.messageTextId),
                    activity.getString(StringIds.switch_to_real_button),
                    activity.getString(StringIds.cancel),
                    DialogInterface.OnClickListener { _, _ ->
                        cosmosApplication.vendorFactory.analyticsManager
                            .trackEventsHubEvent(StringIds.events_hub_category, startingPoint, StringIds.events_hub_confirm, null)
                        activity.onEvent(SwitchAccountRequestedEvent(activity, SwitchAccountRequestedEvent.ForceSwitchAction.REAL))
                    },
                    DialogInterface.OnClickListener { _, _ ->
                        cosmosApplication.vendorFactory.analyticsManager
                            .trackEventsHubEvent(StringIds.events_hub_category, startingPoint, StringIds.events_hub_cancel, null)
                    },
                    null,
                    false)
        }
        return true
    }

    override fun process(event: CheckVerifyAccountEvent): Boolean {
        // Returns whether the handler showed the popup; with no dialogs or handler the result is
        // false.
        return activity.dialogs?.verifyAccountHandler?.showVerificationPopup(event.type) == true
    }

    override fun process(event: ShowcaseStartedEvent): Boolean {
        // consumed without further handling
        return true
    }

    /**
     * Waits for a state change whose new net state is `NET_CONNECTED`, then executes the deposit
     * URL action once and unregisters itself. Other state changes are ignored.
     */
    class NetStateDepositListener(
        private val action: CosmosDepositUrlAction,
        private val activityEventProcessor: ActivityEventProcessor
    ) : ApplicationStateListener {
        override fun stateChanged(oldState: Int, newState: Int) {
            if (ApplicationStateHolder.getNetState(newState) == ApplicationStateHolder.NET_CONNECTED) {
                action.execute()
                activityEventProcessor.cosmosApplication.state.removeStateListener(this)
            }
        }
    }

    /**
     * Fills the deposit amounts holder from a response. An empty error means success: the options,
     * default, minimum and maximum are copied and the holder is marked up to date. With an error
     * the holder is left unchanged, so it stays out of date as `FetchDepositAmountsEvent` left it.
     */
    class DepositAmountsListener(private val dataHolder: DepositAmountsDataHolder) : MultiLiveObjectListener() {
        override fun dataChangedImpl(liveObject: LiveObject) {
            val response = liveObject.current as DepositAmountsResponse
            if (response.error.isEmpty()) {
                dataHolder.setDepositAmounts(response.atmOptions)
                dataHolder.defaultAmount = response.defaultAmount
                dataHolder.minAmount = response.minAmount
                dataHolder.maxAmount = response.maxAmount
                dataHolder.isUpToDate = true
            }
        }
    }

    /**
     * Runs the base data-change handling first, then detaches itself from the user-info live
     * object, so it acts on exactly one data change per registration.
     */
    class UserInfoRemovalListener(private val userInfoLO: UserInfoLO) : MultiLiveObjectListener() {
        override fun dataChangedImpl(liveObject: LiveObject?) {
            super.dataChangedImpl(liveObject)
            userInfoLO.removeLiveObjectListener(this)
        }
    }

}
