/*
 * Turns incoming deep-link bundles into one-shot navigation actions that observers read from a
 * single LiveData stream. checkDeepLinkBundle is the entry point. It recognises the link type and
 * sends analytics, deferring them until the handshake if the events hub is not ready. It then
 * either relaunches the link around a platform switch or a consumed flag, or hands the link to
 * dispatchLink. dispatchLink chooses one action per link type and applies per-type guards: a live
 * (non-demo) login, an allowed state-machine action, or feature properties. Trade and instrument
 * links resolve their symbol asynchronously through the search repository before publishing, and
 * the trade path shares the pendingSwitch flag with notifyPendingSwitch.
 */
package deeplinks

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.TabKey
import app.navigation2.Destination
import app.repository.AccountRepository
import app.repository.InstrumentSearchRepository
import app.repository.BaseDataRepository
import app.resources.R
import app.resources.ViewIds
import accountswitch.InstrumentChartManager
import accountswitch.OrderDataManager
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.QuoteTO
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent
import com.fenvetro.dxmobile.cosmos.common.link.DeepLinkingModel
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel.LinkType
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingUtils
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.fenvetro.dxmobile.cosmos.util.CosmosPlatformSwitcher
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireStatusEnum
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import event.Event
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds no screen state of its own beyond two flags. Every result leaves through mutableState, so
 * a new link type only needs a branch that sets it.
 */
class CosmosDeeplinksViewModel(
    private val app: CosmosApplication,
    private val searchRepository: InstrumentSearchRepository,
    private val accountRepository: AccountRepository,
    private val baseDataRepository: BaseDataRepository,
    private val instrumentChartManager: InstrumentChartManager,
    private val orderDataManager: OrderDataManager
) : ViewModel() {

    /**
     * Written with value on main-thread paths and with postValue in checkDeepLinkBundle. Each
     * action is wrapped in Event before it is published.
     */
    private val mutableState = MutableLiveData<Event<DeepLinkAction>>()
    val state: LiveData<Event<DeepLinkAction>>
        get() = mutableState

    /**
     * Set to true by the trade link once an order has been prepared, and cleared by
     * notifyPendingSwitch after the pending-switch screen is shown; it is public, so other callers
     * may raise it too.
     */
    var pendingSwitch: Boolean = false
    /**
     * Becomes true as soon as a bundle carries a recognised link type, even if the link is later
     * skipped or relaunched; nothing in this class resets it.
     */
    var deepLinkHandled: Boolean = false

    /**
     * Inherits isNeedToSwitch and trySwitch from CosmosPlatformSwitcher; only updatePlatform is
     * overridden, so a platform change reported through it reaches observers as a SwitchPlatform
     * action.
     */
    private val platformSwitcher: CosmosPlatformSwitcher = object : CosmosPlatformSwitcher() {
        override fun updatePlatform(isDemo: Boolean) {
            mutableState.value = Event(DeepLinkAction.SwitchPlatform(isDemo))
        }
    }

    /**
     * Publishes at most one action per call. When a guard fails (demo login, no allowed
     * state-machine action, missing extra), the link is dropped silently without any fallback.
     */
    private fun dispatchLink(linkType: LinkType, extras: Bundle) {
        if (app.brandResourceProvider.isDeepLinkSkipped(linkType)) {
            return
        }

        // Types whose branch tests isLastLoginDemo open real-account screens only.
        // POSITION_HISTORY, FAQ, tabs, NEWS and SMS_VERIFICATION are not gated on the login kind.
        when (linkType) {
            LinkType.SWITCH_TO_DEMO_LOW_SCORED -> mutableState.value = wrapEvent(SwitchAccountRequestedEvent(this))
            // Opens verification only when the server's state machine currently lists
            // UPLOAD_DOCUMENTS among the allowed actions.
            LinkType.UPLOAD_DOCUMENTS -> if (!app.loginInfo.isLastLoginDemo && findAllowedAction(StateMachineActionEnum.UPLOAD_DOCUMENTS) != null) {
                mutableState.value = Event(DeepLinkAction.ShowScreen(ViewIds.verificationScreen))
            }
            LinkType.FULL_REGISTRATION -> if (!app.loginInfo.isLastLoginDemo) {
                val userInfo = UserInfoLO.getInstance(app.registry)
                // Users who already completed full registration get no action, and the allowed
                // action object itself is forwarded so the observer can run it.
                if (!userInfo.userInfo.isFullRegistrationCompleted) {
                    val stateMachineActionTO = findAllowedAction(StateMachineActionEnum.FULL_REGISTRATION)
                    if (stateMachineActionTO != null) {
                        mutableState.value = Event(DeepLinkAction.StateMachineAction(stateMachineActionTO))
                    }
                }
            }
            // SelectTab pairs a sub-index with a tab: POPULAR is index 0 of HOME and FAVORITES
            // index 1 of HOME; OPEN_POSITIONS is index 0 of BET and ORDERS index 1 of BET.
            LinkType.POPULAR -> mutableState.value = Event(DeepLinkAction.SelectTab(0, TabKey.HOME))
            LinkType.SMS_VERIFICATION -> {
                val stateMachineActionTO = findAllowedAction(StateMachineActionEnum.SMS_VERIFICATION)
                if (stateMachineActionTO != null) {
                    mutableState.value = Event(DeepLinkAction.StateMachineAction(stateMachineActionTO))
                }
            }
            LinkType.DEPOSIT -> if (!app.loginInfo.isLastLoginDemo) {
                mutableState.value = createDefaultFragment(Destination.DEPOSIT.name)
            }
            LinkType.PENDING_BONUS -> if (!app.loginInfo.isLastLoginDemo) {
                mutableState.value = createDefaultFragment(Destination.PENDING_BONUS.name)
            }
            LinkType.OPEN_POSITIONS -> mutableState.value = Event(DeepLinkAction.SelectTab(0, TabKey.BET))
            LinkType.FAVORITES -> mutableState.value = Event(DeepLinkAction.SelectTab(1, TabKey.HOME))
            LinkType.POSITION_HISTORY -> mutableState.value = createDefaultFragment(Destination.POSITION_HISTORY.name)
            LinkType.WITHDRAWAL -> if (!app.loginInfo.isLastLoginDemo) {
                mutableState.value = createDefaultFragment(Destination.WITHDRAWAL.name)
            }
            LinkType.FAQ -> mutableState.value = createDefaultFragment("menu_item_faq")
            LinkType.ORDERS -> mutableState.value = Event(DeepLinkAction.SelectTab(1, TabKey.BET))
            LinkType.INSTRUMENT_CATEGORY -> {
                // The category is read under a key taken from string resources; if the link has no
                // category, nothing is shown.
                val category = extras.getString(app.applicationContext.getString(R.string.categoryKey))
                if (category != null) {
                    mutableState.value = Event(DeepLinkAction.InstrumentCategory(category))
                }
            }
            LinkType.INSTRUMENT_DETAILS -> {
                showInstrumentDetails(extras)
            }
            LinkType.TRADE -> {
                requestTradeInstrument(extras)
            }
            LinkType.CC_VERIFY -> if (!app.loginInfo.isLastLoginDemo && findAllowedAction(StateMachineActionEnum.CREDIT_CARD_VERIFY) != null) {
                // Same screen as UPLOAD_DOCUMENTS, but the extra verifyCreditCard=true tells it to
                // open the card flow, and it requires the CREDIT_CARD_VERIFY action instead.
                mutableState.value = Event(DeepLinkAction.ShowScreen(ViewIds.verificationScreen, bundleOf("verifyCreditCard" to true)))
            }
            LinkType.LEVERAGE_SETTINGS -> if (!app.loginInfo.isLastLoginDemo) {
                mutableState.value = createDefaultFragment(Destination.LEVERAGE.name)
            }
            LinkType.ACCOUNT_LEVEL_SETTINGS -> if (!app.loginInfo.isLastLoginDemo) {
                mutableState.value = createDefaultFragment(Destination.ACCOUNT_LEVEL_SETTINGS.name)
            }
            // Deferred until the properties are ready, because showSpreadRebate reads a feature
            // flag from them.
            LinkType.SPREAD_REBATE -> app.properties.addPropertiesReadyListener {
                showSpreadRebate()
            }
            LinkType.MY_ACCOUNT -> if (!app.loginInfo.isLastLoginDemo) {
                mutableState.value = createDefaultFragment(Destination.MANAGE_ACCOUNTS.name)
            }
            LinkType.ACCOUNT_CLASSIFICATION -> {
                if (!app.loginInfo.isLastLoginDemo) {
                    mutableState.value = createDefaultFragment(Destination.CUSTOMER_INFORMATION.name)
                }
            }
            LinkType.PRO_APP_FORM -> {
                app.properties.addPropertiesReadyListener {
                    showProAppForm()
                }
            }
            LinkType.MULTIPLE_QUIZZES -> {
                val event = OpenQuestionnaireEvent(this, QuestionnaireTypeEnum.MULTIPLE_QUIZZES, true)
                if (!app.loginInfo.isLastLoginDemo) {
                    // On a live login the questionnaire event is stored on the application as
                    // postSwitchAccountEvent, and a forced switch to DEMO is requested; on demo it
                    // is shown directly.
                    app.postSwitchAccountEvent = event
                    val switchRequest = SwitchAccountRequestedEvent(this, SwitchAccountRequestedEvent.ForceSwitchAction.DEMO)
                    mutableState.value = wrapEvent(switchRequest)
                } else {
                    mutableState.value = wrapEvent(event)
                }
            }
            LinkType.NEWS -> mutableState.value = Event(DeepLinkAction.ShowScreen(ViewIds.newsScreen))
            else -> {
                // Unrecognized deep-link
                Log.i("CosmosDeeplinksVm", "Unrecognized deep-link!")
            }
        }
    }

    /**
     * Reads every trade parameter as a string. A missing side means buy, and any other side value
     * means sell. The stop-loss and take-profit flags become true only for "true" in any letter
     * case; if they are missing they become false.
     */
    private fun requestTradeInstrument(extras: Bundle) {
        val symbol = extras.getString(app.getString(R.string.symbolKey))
        val side = extras.getString(app.getString(R.string.sideKey))
        val amount = extras.getString(app.getString(R.string.quantityKey))
        val orderType = extras.getString(app.getString(R.string.orderTypeKey))
        val stopLossEnabled = extras.getString(app.getString(R.string.stopLossKey))?.toBoolean()
        val takeProfitEnabled = extras.getString(app.getString(R.string.takeProfitKey))?.toBoolean()
        val isBuy = side == null || side == app.getString(R.string.sideBuyValue)
        val type = CosmosDeepLinkingUtils.getOrderType(app, orderType)
        viewModelScope.launch {
            if (!symbol.isNullOrEmpty()) {
                // A throwaway InstrumentTO carrying only the symbol serves as the search query.
                InstrumentTO().run {
                    this.symbol = symbol
                    // first stops collecting at the first non-empty emission. Empty lists keep it
                    // waiting, but if that first non-empty list has no tradable match, no order is
                    // started and the link is abandoned.
                    searchRepository.observeListsForInstrument(this).first { lists ->
                        val instrument = lists.find { list ->
                            val quote = list as QuoteTO
                            // The symbol is matched ignoring case, and the instrument must allow
                            // trading on the requested side; for example, with side absent, isBuy
                            // is true and a buy-only check applies.
                            this.symbol.equals(quote.instrument.symbol, true) && InstrumentUtils.isInstrumentCanTrade(quote.instrument, isBuy)
                        } as QuoteTO?
                        if (instrument != null) {
                            val instrumentName = instrument.instrument.displayName
                            // The link's amount is a quantity, not a price: it is set on the new
                            // order, which then asks the server to check it again.
                            orderDataManager.startNewOrder(symbol, instrumentName, isBuy, null, type, stopLossEnabled == true, takeProfitEnabled == true)
                            // The amount string goes to the order unchanged, or null when absent.
                            // The validation request that follows re-checks it on the new order.
                            orderDataManager.getProtectedOrder()?.setQuantity(amount)
                            orderDataManager.getOrderEditorModel()?.updateValidationRequest()
                            // Raising the flag and notifying at once shows the pending-switch
                            // screen immediately and clears the flag again.
                            pendingSwitch = true
                            notifyPendingSwitch()
                        }
                        lists.isNotEmpty()
                    }
                }
            }
        }
    }

    private fun showSpreadRebate() {
        // Both the remote feature flag and the account's own spread-rebate setting must be on.
        if (app.properties.isFeatureEnabled("account-settings.spread-rebate.enabled") &&
                app.account.isSpreadRebateEnabled) {
            mutableState.value = createDefaultFragment(Destination.SPREAD_REBATE.name)
        }
    }

    private fun showProAppForm() {
        // Requires the user's elective-professional permission and the account-classification
        // feature flag together.
        if (baseDataRepository.getUserInfo().isElectiveProfessionalEnabled && app.properties.isFeatureEnabled("account-settings.account_classification.enabled")) {
            mutableState.value = Event(DeepLinkAction.ElectiveProfessionalDesc)
        }
    }

    private fun wrapEvent(event: UIEvent): Event<DeepLinkAction> {
        return Event(DeepLinkAction.ShowEvent(event))
    }

    /**
     * The target is passed under default_fragment_key; every caller here keeps the default
     * addToBackStack=true.
     */
    private fun createDefaultFragment(fragment: String, addToBackStack: Boolean = true): Event<DeepLinkAction> {
        return Event(DeepLinkAction.DefaultFragment(Bundle().apply {
            putString("default_fragment_key", fragment)
        }, addToBackStack))
    }

    /**
     * Returns the first allowed action of the given kind from the cached user info, or null when
     * the state machine does not currently permit it.
     */
    private fun findAllowedAction(action: StateMachineActionEnum): StateMachineActionTO? {
        return baseDataRepository.getUserInfo().stateMachine.allowedActions.firstOrNull {
            (it as StateMachineActionTO).action == action
        } as StateMachineActionTO?
    }

    override fun onCleared() {
        // Discards any order prepared by a trade link, so it does not outlive this ViewModel.
        orderDataManager.reset()
        super.onCleared()
    }

    private fun showInstrumentDetails(extras: Bundle) {
        val symbol = extras.getString(app.getString(R.string.symbolKey))
        val chartPeriod = extras.getString(app.getString(R.string.chartPeriodKey))
        viewModelScope.launch {
            // Blank symbols are ignored. Otherwise the search text is set first so that
            // observeLists emits results for this symbol.
            if (!symbol.isNullOrBlank()) {
                searchRepository.setSearchText(symbol)
                searchRepository.observeLists()
                        .first {
                            // Same first-non-empty rule as the trade path: the symbol is matched
                            // ignoring case, and a non-empty list without a match ends the search
                            // with no screen.
                            val instrument = it.find { i ->
                                (i as InstrumentTO).symbol.equals(symbol, true)
                            } as InstrumentTO?
                            if (instrument != null) {
                                // The chart period string may be null; the utility turns it into
                                // the period object stored with the instrument arguments for the
                                // chart screen.
                                val chartPeriodObject = CosmosDeepLinkingUtils.getChartPeriod(app, chartPeriod)
                                instrumentChartManager.saveInstrumentArgs(instrument.symbol, instrument.displayName, chartPeriodObject)
                                mutableState.value = Event(DeepLinkAction.ShowScreen(ViewIds.instrumentChartScreen))
                            }
                            it.isNotEmpty()
                        }
            }
        }
    }

    /**
     * Tracks deep-link data with vendor analytics.
     *
     * @param extras bundle with deep-link data
     */
    private fun trackDeepLink(extras: Bundle) {
        // -1 marks that the link did not come from a shortcut, so no shortcut event is sent.
        val shortcutSource = extras.getInt("shortcut_source", -1)
        if (shortcutSource != -1) {
            app.vendorFactory?.analyticsManager?.trackEventsHubEvent(R.string.analyticsEventCategory, R.string.shortcutAction, shortcutSource)
        }
        // The raw link copy is URL-encoded as UTF-8. If encoding fails, the unencoded text is
        // kept, and a null or empty value skips the event.
        var encodedURL = extras.getString("deep_link_data_original_copy")
        try {
            if (encodedURL != null) encodedURL = URLEncoder.encode(encodedURL, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        if (!TextUtils.isEmpty(encodedURL)) {
            // The encoded URL is formatted into a string resource to build the single parameter
            // value sent with the custom deep-link event.
            val param = app.applicationContext.getString(R.string.custom_deeplink_value, encodedURL)
            app.vendorFactory?.analyticsManager?.trackEventsHubEvent(R.string.analyticsEventCategory, R.string.customDeeplinkEvent, R.string.customDeeplinkParam, param)
        }
    }

    fun checkDeepLinkBundle(bundle: Bundle?) {
        // A null bundle, or one without a recognised link type, is ignored entirely.
        bundle?.let {
            CosmosDeepLinkingModel.getLinkTypeFromExtras(bundle)?.let { linkType ->
                deepLinkHandled = true
                val deepLinkParams = DeepLinkingModel.getDeepLinkParams(bundle)

                // Tracking waits for the handshake while the events hub is not initialized yet
                if (!CosmosEventsHub.getInstance().isInitialized) {
                    // Runs on IO and tracks once, on the first handshake emission, because the
                    // analytics go through the events hub that is not yet initialised.
                    viewModelScope.launch(Dispatchers.IO) {
                        baseDataRepository.observeHandshake().first {
                            trackDeepLink(deepLinkParams)
                            true
                        }
                    }
                } else {
                    trackDeepLink(deepLinkParams)
                }

                // The account parameter in the link decides whether the link targets the other
                // platform (demo or live) than the last login.
                val account = deepLinkParams.getString(app.getString(R.string.accountKey))
                val lastLoginDemo = app.loginInfo.isLastLoginDemo
                if (platformSwitcher.isNeedToSwitch(account, lastLoginDemo)) {
                    // The relaunch is posted before the switch is attempted, so the same bundle is
                    // processed again once the switch has taken effect.
                    mutableState.postValue(Event(DeepLinkAction.RelaunchDeepLink(bundle)))
                    platformSwitcher.trySwitch(account, lastLoginDemo)
                } else {
                    if (deepLinkParams.getBoolean(app.applicationContext.getString(R.string.consumedFlagKey), false)) {
                        // The consumed flag is removed from the nested deep_link_bundle before
                        // relaunching, so the second pass dispatches the link instead of looping
                        // on the flag.
                        bundle.getBundle("deep_link_bundle")?.remove(app.applicationContext.getString(R.string.consumedFlagKey))
                        mutableState.postValue(Event(DeepLinkAction.RelaunchDeepLink(bundle)))
                    } else {
                        // Handle deep-link as regular
                        dispatchLink(linkType, deepLinkParams)
                    }
                }
            }
        }
    }

    /**
     * Shows the screen at most once per raised flag, because the flag is cleared right after
     * publishing.
     */
    fun notifyPendingSwitch() {
        if (pendingSwitch) {
            mutableState.value = Event(DeepLinkAction.ShowScreen(ViewIds.pendingSwitchScreen))
            pendingSwitch = false
        }
    }

    fun fetchAccountClassification() {
        // Runs on Main because the result is set with value. A null response, or any status other
        // than the three listed, leaves the screen unchanged.
        viewModelScope.launch(Dispatchers.Main) {
            val response = accountRepository.getAccountClassification()
            if (response?.status == QuestionnaireStatusEnum.NOT_STARTED || response?.status == QuestionnaireStatusEnum.IN_PROGRESS || response?.status == QuestionnaireStatusEnum.REJECTED) {
                mutableState.value = createDefaultFragment(Destination.ELECTIVE_PROFESSIONAL_DESC.name)
            }
        }
    }

    companion object
}
