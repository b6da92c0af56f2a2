/*
 * Abstract base activity that ties login, application state, dialogs and state-machine actions to
 * one screen. onCreate builds the transport helper, the UI event listener, the dialog host, the
 * event dialog handler and the campaigns view model in that order, because each later object takes
 * an earlier one. The dialog methods share a single slot, dialogHost.currentDialog, and the
 * navigationBlocked flag, which stops stateChanged from opening the unauthorized screen while an
 * account switch is running. runStateMachineAction sends an action to an intermediate screen, a
 * popup or the performer directly. logout and onDestroy clear the shared holders and listeners
 * that the other methods fill.
 */
package ua.gartevan.cosmos.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import accountswitch.AccountSwitcher
import accountswitch.CategoriesTreeDataManager
import accountswitch.TradingViewFileManager
import ui.login.authorized.AuthorizedUserViewModel
import app.campaigns.CampaignsHelper
import app.campaigns.CampaignsViewModel
import deeplinks.CosmosDeeplinksViewModel
import app.cosmos.events.ActivityEventListener
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker
import login.DialogHandlers
import login.LoginHost
import app.navigation2.Destination
import app.repository.BaseDataRepository
import app.resources.StringIds
import app.resources.ViewIds
import app.callbacks.ApplicationStateProvider
import app.callbacks.AuthCallbacks
import app.callbacks.AuthListenerProvider
import app.callbacks.AutoLoginProvider
import app.callbacks.ContextProvider
import app.callbacks.ScreenCallbacks
import app.callbacks.UiEventProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.authentication.AuthActionTO
import com.fenvetro.dxmarket.api.authentication.AuthActionVisitorAdapter
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder
import com.fenvetro.dxmarket.client.application.ApplicationStateListener
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult
import com.fenvetro.dxmarket.client.application.auth.AuthListener
import com.fenvetro.dxmarket.client.application.auth.AuthManager
import com.fenvetro.dxmarket.client.application.auth.AutoLoginPerformer
import com.fenvetro.dxmarket.client.ui.auth.DefaultAutoLoginPerformer
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.StateMachineIntermediateActivity
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent
import com.fenvetro.dxmobile.cosmos.dialogs.EventsDialogHandler
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent
import com.fenvetro.dxmobile.cosmos.ui.campaigns.InternalCampaignsResolver
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsResolverV2
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionPerformer
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.api.ListTO
import java.util.Locale
import ua.gartevan.cosmos.data.transport.TransportLifecycleHelper
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity
import ua.gartevan.cosmos.utils.EventListenerLifecycleWrapper

abstract class CosmosTransportActivity : AppCompatActivity(), AutoLoginPerformer, AuthListener,
    ApplicationStateListener, LoginHost, UiEventProvider, CampaignsHelper,
    ApplicationStateProvider, AuthCallbacks, AuthListenerProvider, ContextProvider,
    AutoLoginProvider, ScreenCallbacks, CosmosApplication.TimeTickListener {

    /**
     * Set to true just before each account switch starts. While it is true, stateChanged ignores a
     * logged-out state, so the switch's own logout does not send the user to the unauthorized
     * screen. It is cleared through the progress-dialog blocker callback or through
     * setNavigationBlocked.
     */
    private var navigationBlocked: Boolean = false
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException. Its
     * transportManager is handed to every account switch and is the first choice of auth manager
     * in logout.
     */
    lateinit var transportLifecycleHelper: TransportLifecycleHelper
        private set
    /**
     * Built in onResume2 and nulled by dismissProgressDialog. The dismiss listeners of the switch
     * dialogs show it again as a full-screen blocker only while it is non-null.
     */
    var progressDialog: AlertDialog? = null
    /**
     * Kept in a field so the listener can remove itself once the network connects, and so
     * onDestroy can remove it.
     */
    private var stateListener: ApplicationStateListener? = null
    /**
     * Assigned in onCreate; onBackPressed and isShortRegistrationPending read it, so neither may
     * run before onCreate.
     */
    lateinit var cosmosInternalCampaignsVm: CampaignsViewModel
    /**
     * Created in onCreate. Its currentDialog acts as a single slot: showLowScoredUserDialog and
     * showConfirmDialog refuse to show anything while it is occupied.
     */
    var dialogHost: DialogHandlers? = null
        private set
    /**
     * Created in onCreate before dialogHost, which requires it to be non-null.
     */
    final override var uiEventListener: ActivityEventListener? = null
        private set
    /**
     * Registered with the dialog manager in onCreate; onTimeTick uses it to hide the banner.
     */
    lateinit var eventDialogHandler: EventsDialogHandler
        private set
    /**
     * Initialized only when social sign-in is enabled. logout checks the same condition before
     * using it, because otherwise the lateinit is never set.
     */
    private lateinit var socialAuthController: SocialAuthController
    /**
     * Koin resolves the repository on first access; SYNCHRONIZED makes that lazy lookup
     * thread-safe, and the coroutine blocks on IO below depend on it.
     */
    val baseDataRepository: BaseDataRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Holds one pending deep-link bundle. onPause2 (the deep-link check) consumes it and resets it to
     * Bundle.EMPTY, so the same bundle is not checked twice.
     */
    private var bundleBackup: Bundle = Bundle.EMPTY
    /**
     * Its config is loaded on IO in onCreate and cleared in logout.
     */
    private val tradingViewFileManager: TradingViewFileManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Cleared and fetched again on onBackPressed2, and cleared in logout.
     */
    private val categoriesTreeManager: CategoriesTreeDataManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val accountSwitcher: AccountSwitcher by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val performanceTracker: PerformanceTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val analyticsTracker: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    abstract val navController: NavController
    val app: CosmosApplication
        get() = application as CosmosApplication
    abstract val deeplinksViewModel: CosmosDeeplinksViewModel
    abstract val sessionHolder: AuthorizedUserViewModel

    /**
     * Each provider property returns the activity itself, so a helper that takes these roles gets
     * this same object for each one.
     */
    override val autoLoginPerformer: AutoLoginPerformer
        get() = this
    override val context: Context
        get() = this
    override val applicationStateListener: ApplicationStateListener
        get() = this
    override val authListener: AuthListener
        get() = this

    /**
     * Reports the deep-link view model's deepLinkHandled flag as it stands, with no check of its
     * own.
     */
    override val isCampaignsLoading: Boolean
        get() = deeplinksViewModel.deepLinkHandled

    /**
     * A new resolver is built on every read, so two reads never share resolver state.
     */
    override val resolverV2: InternalCampaignsResolverV2
        get() = InternalCampaignsResolverV2(this, null)

    override val resolverV1: InternalCampaignsResolver
        get() = InternalCampaignsResolver(this, null)

    /**
     * True from the first onResume2 until dismissProgressDialog, whether or not the dialog is on
     * screen.
     */
    override fun isInForeground(): Boolean =
        progressDialog != null

    /**
     * Only RESUMED counts; a started but paused activity returns false.
     */
    override fun isActive(): Boolean =
        this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun isMainScreen(): Boolean =
        isOnStartDestination()

    override fun isRealAccountType(): Boolean =
        isRealAccount()

    /**
     * No-op here: auth progress is not shown by this class.
     */
    override fun showProgress(action: AuthActionTO?) {
    }

    override fun hideProgress(action: AuthActionTO?) {
    }

    /**
     * Builds a fresh progress dialog on each call but does not show it; showProgressDialog does
     * that.
     */
    override fun onResume2() {
        progressDialog = CosmosProgressDialog(this).apply {
            setMessage(getString(StringIds.progress_dialog_message))
        }
    }

    /**
     * True whenever the campaigns view model still has messages queued to show.
     */
    override fun isShortRegistrationPending(): Boolean {
        return cosmosInternalCampaignsVm.hasMessagesToShow()
    }

    open fun showDepositForbidden() {
        showDepositForbiddenMessage(false)
    }

    /**
     * Optionally pops back to home first, then shows a header and a message that embeds the
     * support email. If vendorFactory is null, the safe-call chain shows nothing.
     */
    open fun showDepositForbiddenMessage(navigateHome: Boolean) {
        if (navigateHome) navigateToHome()
        val header = getString(StringIds.deposit_forbidden_dialog_header)
        val message = getString(StringIds.deposit_forbidden_dialog_message, app.localizationService?.supportEmail)
        app.vendorFactory?.newDefaultMessageDisplayer(this)?.showMessage(header, message)
    }

    /**
     * Passing false keeps home on the stack and removes only the destinations above it. If home is
     * not on the back stack, NavController pops nothing.
     */
    open fun navigateToHome() {
        navController.popBackStack(
            ViewIds.home,
            false
        )
    }

    val eventListener: ActivityEventListener?
        get() = uiEventListener

    override val dialogs: DialogHandlers?
        get() = dialogHost

    /**
     * Lets other code set or clear the flag directly, outside the dialog flows.
     */
    fun setNavigationBlocked(navigationBlocked: Boolean) {
        this.navigationBlocked = navigationBlocked
    }

    /**
     * Returns true only when a dialog was built and shown. It returns false when the slot is
     * already taken, or when an active dialog could not be dismissed.
     */
    open fun showLowScoredUserDialog(): Boolean {
        if (dialogHost?.currentDialog == null) {

            // Close a dialog that is already shown before showing this one.
            if (dialogHost?.dialogManager?.haveActiveDialogs() == true) {
                // If the active dialog refuses to close, give up rather than stack a second dialog
                // on top of it.
                if (dialogHost?.dialogManager?.dismissActiveDialog() != true) {
                    return false
                }
            }

            val analyticsManager = app.vendorFactory.analyticsManager
            // The full-screen chart holder shows dialogs as blockers; both this popup and the
            // progress dialog go through it.
            val blocker = DataHolders.getFullscreenChartDataHolder(app)
            // The shared switch action: tracks the "switch" event, blocks navigation, and then
            // switches the server with SwitchServerDataHolder(true).
            val dtListener =
                DialogInterface.OnClickListener { _, _ ->
                    analyticsManager.trackEventsHubEvent(
                        StringIds.events_hub_category,
                        StringIds.events_hub_low_score_popup,
                        StringIds.events_hub_label_switch,
                        null
                    )
                    // Set before the switch call, so a logged-out state raised during the switch
                    // is ignored by stateChanged.
                    navigationBlocked = true
                    accountSwitcher.switchServerWithListener(
                        SwitchServerDataHolder(true),
                        transportLifecycleHelper.transportManager,
                        uiEventListener,
                        this
                    )
                }
            // The default message comes from a localization key. Because the dialog is not
            // cancelable, only its buttons can close it.
            val builder = MaterialAlertDialogBuilder(this)
            builder.setMessage(
                Utils.fromHtml(
                    app.localizationService?.getTextForKey("low_scored_user_trade_s_popup")
                )
            ).setCancelable(false)
            val info = UserInfoLO.getInstance(app.registry).userInfo
            // Trimming and upper-casing with Locale.ROOT makes the match ignore case and
            // surrounding spaces on any device locale; for example " abc co " becomes "ABC CO".
            // The second name is normalized the same way inline.
            val partnerCompany = info.partnerCompanyName.trim().toUpperCase(Locale.ROOT)
            if ("NORTHWIND TRADING" == partnerCompany || "CONTOSO MARKETS" == info.partnerCompanyName.trim()
                    .toUpperCase(Locale.ROOT)
            ) {
                // For these two partners the message is replaced by the quiz text. The positive
                // button follows the quiz path and the negative button runs the shared switch
                // action.
                builder.setMessage(
                    Utils.fromHtml(getString(StringIds.low_score_quiz_message))
                ).setPositiveButton(StringIds.low_score_quiz_button, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // With the multiple-quiz feature on, a questionnaire event is stored on
                        // the application as postSwitchAccountEvent before the switch starts.
                        if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("multiple.quiz.enabled")) {
                            app.postSwitchAccountEvent =
                                OpenQuestionnaireEvent(this, QuestionnaireTypeEnum.MULTIPLE_QUIZZES, true)
                        } else {
                            // Otherwise the knowledge-check link is filled with the customer id
                            // and the device language's English name in upper case; a German
                            // locale, for example, gives "GERMAN". If the property is empty, no
                            // event is stored, but the switch still runs.
                            val url = DataHolders.getPropertiesDataHolder(app).getProperty("link.check_knowledge")
                            if (!TextUtils.isEmpty(url)) {
                                val formattedUrl = CosmosUtils.getFormattedSBProperty(
                                    url,
                                    info.customerId,
                                    Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).uppercase()
                                )
                                app.postSwitchAccountEvent = OpenUrlEvent(this, formattedUrl)
                            }
                        }
                        navigationBlocked = true
                        // The switch runs on either branch. this@CosmosTransportActivity is needed
                        // here because a plain this inside the object expression refers to the
                        // listener.
                        accountSwitcher.switchServerWithListener(
                            SwitchServerDataHolder(true),
                            transportLifecycleHelper.transportManager,
                            uiEventListener,
                            this@CosmosTransportActivity
                        )
                    }
                }).setNegativeButton(StringIds.low_score_popup_button, dtListener)
            } else {
                // All other users get one button only, which runs the switch.
                builder.setPositiveButton(
                    StringIds.low_score_popup_button,
                    dtListener
                )
            }
            // Stored in the shared slot before showing, so concurrent calls to either dialog
            // method see it as occupied.
            dialogHost?.currentDialog = builder.create()
            // The message is HTML. Setting LinkMovementMethod once the view exists is what makes
            // its links tappable.
            dialogHost?.currentDialog?.setOnShowListener {
                val textView =
                    dialogHost?.currentDialog?.findViewById<TextView>(android.R.id.message)

                if (textView != null) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            // On dismiss the slot is freed. If a progress dialog still exists, it is shown as the
            // next blocker, with a callback that clears navigationBlocked.
            val dlListener =
                DialogInterface.OnDismissListener {
                    dialogHost?.currentDialog = null
                    if (progressDialog != null) {
                        blocker.showAndRegisterAsBlocker(progressDialog) {
                            navigationBlocked = false
                        }
                    }
                }
            // The "shown" event is tracked before the dialog is displayed.
            analyticsManager?.trackEventsHubEvent(
                StringIds.events_hub_category,
                StringIds.events_hub_low_score_popup,
                StringIds.events_hub_label_shown,
                null
            )
            blocker.showAndRegisterAsBlocker(dialogHost?.currentDialog, dlListener)
            return true
        }
        return false
    }

    /**
     * Passes the pending bundle to the deep-link check, then empties the backup.
     */
    override fun onPause2() {
        deeplinksViewModel.checkDeepLinkBundle(getBundleBackup())
        setBundleBackup(Bundle.EMPTY)
    }

    /**
     * Uses the same slot rule as the low-score popup, but it never tries to dismiss other active
     * dialogs. autoStart feeds both the switch data and the choice of the negative-button label.
     */
    open fun showConfirmDialog(
        autoStart: Boolean,
        title: Int,
        message: Int,
        okTitle: Int,
        negativeListener: DialogInterface.OnClickListener
    ): Boolean {
        if (dialogHost?.currentDialog != null) {
            return false
        }
        val blocker = DataHolders.getFullscreenChartDataHolder(app)
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // Blocks navigation before the switch, for the same reason as in the low-score popup.
        builder.setPositiveButton(okTitle) { _, _ ->
            navigationBlocked = true
            accountSwitcher.switchServerWithListener(
                SwitchServerDataHolder(
                    autoStart
                ),
                transportLifecycleHelper.transportManager,
                uiEventListener,
                this
            )
        }
        builder.setNegativeButton(
            if (autoStart) StringIds.switch_dialog_cancel_auto else StringIds.switch_dialog_cancel,
            negativeListener
        )
        builder.setCancelable(false)
        dialogHost?.currentDialog = builder.create()
        // Same dismiss handling as the low-score popup: free the slot, then show the progress
        // dialog as a blocker that clears navigationBlocked.
        val dlListener =
            DialogInterface.OnDismissListener {
                dialogHost?.currentDialog = null
                if (progressDialog != null) {
                    blocker.showAndRegisterAsBlocker(progressDialog) {
                        navigationBlocked = false
                    }
                }
            }
        blocker.showAndRegisterAsBlocker(dialogHost?.currentDialog, dlListener)
        return true
    }

    /**
     * FULL_REGISTRATION is both the main action and the only intermediate. If the performer
     * reports intermediates, runStateMachineAction takes the FULL_REGISTRATION branch. Since the
     * action is neither TRADE nor DEPOSIT, that means the quiz popup (quiz incomplete and
     * registration completed) or the intermediate activity.
     */
    open fun startFullRegistration() {
        val action = StateMachineActionTO()
        action.action = StateMachineActionEnum.FULL_REGISTRATION
        val list = ListTO<StateMachineActionEnum>()
        list.add(StateMachineActionEnum.FULL_REGISTRATION)
        action.intermediateActions = list
        performStateMachineAction(action)
    }

    /**
     * Uses the same request code as openDefaultFeaturesScreen.
     */
    fun startStateMachineIntermediate() {
        val intent = Intent(this, StateMachineIntermediateActivity::class.java)
        startActivityForResult(intent, 12288)
    }

    /**
     * Real account with an active bonus gives UNDEFINED; otherwise a deposit-bonus banner gives
     * DEPOSIT_BONUS; anything else gives UNDEFINED. For example, a demo account with both a bonus
     * and a banner gets DEPOSIT_BONUS, while a real account with both gets UNDEFINED. The
     * repository cache is cleared afterwards.
     */
    open fun updateCurrentAction() {
        val accountAsReal: Boolean =
            app.loginInfo?.currentCredentials?.accountType == AccountTypeEnum.REAL_ACCOUNT
        val hasBonus =
            DataHolders.getCosmosBannerDataHolder(app).activeBonus != null
        val needToDeposit = DataHolders.getCosmosBannerDataHolder(app).depositBonusBanner != null
        val action = StateMachineActionTO()
        if (accountAsReal && hasBonus) {
            action.action = StateMachineActionEnum.UNDEFINED
        } else if (needToDeposit) {
            action.action = StateMachineActionEnum.DEPOSIT_BONUS
        } else {
            action.action = StateMachineActionEnum.UNDEFINED
        }
        DataHolders.getCosmosBannerDataHolder(app).setCurrentAction(action)
        baseDataRepository.clearCache()
    }

    open fun dismissProgressDialog() {
        // Nulling the dialog after cancelling makes isInForeground false, and the dialog
        // dismiss listeners then stop re-showing it.
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Does nothing before the first onResume2 or after dismissProgressDialog, because the field is
     * then null.
     */
    open fun showProgressDialog() {
        progressDialog?.show()
    }

    open fun getBundleBackup(): Bundle {
        return bundleBackup
    }

    open fun setBundleBackup(bundleBackup: Bundle) {
        this.bundleBackup = bundleBackup
    }

    /**
     * Also returns true when dialogHost or its dialogManager is null.
     */
    override fun haveNoDialogs(): Boolean {
        return dialogHost?.dialogManager?.haveActiveDialogs() != true
    }

    /**
     * Assigning intent calls setIntent, so this activity's own getIntent returns the new intent
     * from then on.
     */
    fun openDefaultFeaturesScreen(extras: Bundle) {
        intent = Intent(this, CosmosDefaultFeaturesActivity::class.java)
        intent.putExtras(extras)
        startActivityForResult(
            intent,
            12288
        )
    }

    /**
     * A bundle that names a screen under "default_fragment_key" opens that screen of the default
     * features; null restores nothing.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { openDefaultFeaturesScreen(it) }
    }

    /**
     * A null current destination never matches, so the result is false.
     */
    open fun isOnStartDestination(): Boolean {
        return navController.graph.startDestination == navController.currentDestination?.id
    }

    /**
     * An empty URL with the amount-dialog feature on opens the amount screen with depositAmount.
     * Anything else opens the deposit screen with the URL, even an empty one when the feature is
     * off.
     */
    fun openDepositScreen(depositUrl: String?, depositAmount: String?) {
        if (com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(depositUrl) && DataHolders.getPropertiesDataHolder(app).isFeatureEnabled(
                "deposit.other.specify.amount.dialog.enabled"
            )
        ) {
            val extras = Bundle()
            extras.putString("default_fragment_key", Destination.DEPOSIT_AMOUNT.name)
            extras.putString("deposit_amount", depositAmount)
            openDefaultFeaturesScreen(extras)
        } else {
            val extras = Bundle()
            extras.putString("default_fragment_key", Destination.DEPOSIT.name)
            extras.putString("deposit_url", depositUrl)
            openDefaultFeaturesScreen(extras)
        }
    }

    /**
     * False when loginInfo or its current credentials are null.
     */
    open fun isRealAccount(): Boolean {
        return app.loginInfo?.currentCredentials?.accountType == AccountTypeEnum.REAL_ACCOUNT
    }

    /**
     * All three must hold: matching account type, completed full registration, and LOW score
     * level.
     */
    open fun isLowScoredAccount(accountType: AccountTypeEnum): Boolean {
        return (app.loginInfo?.currentCredentials?.accountType == accountType &&
                baseDataRepository.getUserInfo().isFullRegistrationCompleted &&
                baseDataRepository.getUserInfo().scoreLevel == MarketsScoreLevelEnum.LOW
                )
    }

    /**
     * finishAffinity also finishes the activities below in this task, so Back does not return to
     * authorized screens.
     */
    open fun openUnauthorizedScreen() {
        startActivity(Intent(this, UnauthorizedUserActivity::class.java))
        finishAffinity()
    }

    /**
     * Shows the error, drops the progress dialog, and always leaves for the unauthorized screen.
     */
    override fun showError(error: ErrorTO?) {
        app.vendorFactory.newDefaultMessageDisplayer(this).showMessage(error)
        dismissProgressDialog()
        openUnauthorizedScreen()
    }

    /**
     * Runs the action with a fresh, default action context.
     */
    fun performStateMachineAction(action: StateMachineActionTO) {
        runStateMachineAction(action, StateMachineActionContext())
    }

    fun runStateMachineAction(
        action: StateMachineActionTO,
        actionContext: StateMachineActionContext
    ) {
        // With intermediates, the performer is stored on the application and the route is chosen.
        // Without intermediates, the action runs directly, except that UPLOAD_DOCUMENTS may be
        // routed through the quiz popup first.
        val performer = StateMachineActionPerformer(action, actionContext)
        if (performer.hasIntermediates()) {
            app.setStateMachineActionPerformer(performer)
            if (isFullRegistrationOrDepositTrade(action)) {
                // Only the first intermediate decides the route; this indexing needs a non-empty
                // list.
                val intermediateAction = action.intermediateActions[0] as StateMachineActionEnum
                if (StateMachineActionEnum.FULL_REGISTRATION == intermediateAction) {
                    if (action.action == StateMachineActionEnum.TRADE) {
                        uiEventListener?.onEvent(ShowPreRegistrationPopupEvent(this, ShowPreRegistrationPopupEvent.PopupType.TRADE))
                    } else if (action.action == StateMachineActionEnum.DEPOSIT) {
                        uiEventListener?.onEvent(ShowPreRegistrationPopupEvent(this, ShowPreRegistrationPopupEvent.PopupType.DEPOSIT))
                    } else if (baseDataRepository.getUserInfo().quizStatus == QuizStatusEnum.INCOMPLETE && baseDataRepository.getUserInfo().isFullRegistrationCompleted) {
                        uiEventListener?.onEvent(ShowQuizPopupEvent(this, ShowQuizPopupEvent.PopupType.PLATFORM_ACTIONS, null))
                    } else {
                        startStateMachineIntermediate()
                    }
                    // Tracked on every FULL_REGISTRATION route, whichever popup or screen was
                    // chosen.
                    app.vendorFactory?.analyticsManager?.trackStateMachineIntermediateDialog(action)
                } else if (StateMachineActionEnum.DEPOSIT == intermediateAction && StateMachineActionEnum.TRADE == action.action) {
                    // A deposit needed before a trade shows the more-funds message; if dialogHost
                    // is null, nothing is shown.
                    dialogHost?.depositHandler?.showMoreFundsRequiredForAction(action)
                }
            } else {
                // Any other kind of intermediate goes straight to the intermediate activity.
                startStateMachineIntermediate()
            }
        } else {
            if (action.action == StateMachineActionEnum.UPLOAD_DOCUMENTS) {

                val userInfo = baseDataRepository.getUserInfo()

                // The quiz popup's next button performs the action later. The early return stops
                // it from also running now.
                if (userInfo.quizStatus == QuizStatusEnum.INCOMPLETE && userInfo.isFirstDeposit) {

                    val nextListener = DialogInterface.OnClickListener { _, _ ->
                        trackBonusEligibility()
                        performer.doAction(uiEventListener)
                    }

                    //trackBonusEligibility() is already called inside listener
                    uiEventListener?.onEvent(ShowQuizPopupEvent(this, ShowQuizPopupEvent.PopupType.PLATFORM_ACTIONS, null, nextListener))

                    return
                }

                // Reached only for UPLOAD_DOCUMENTS when the popup is not shown.
                trackBonusEligibility()
            }

            performer.doAction(uiEventListener)
        }
    }

    /**
     * Flips the content 0→90 degrees and then -90→0, 200 ms per half. A full-screen blocker is
     * added at the start and removed once the second half starts.
     */
    override fun runWhenReady(onAnimationCompleteCallback: Runnable) {
        val chartDataHolder = DataHolders.getFullscreenChartDataHolder(app)
        chartDataHolder.addFullScreenBlocker(this)
        val animator = ObjectAnimator.ofFloat(
            findViewById<View>(ViewIds.content_container),
            "rotationY",
            0.0f,
            90.0f
        )
        animator.duration = 200
        animator.addListener(object : AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so both callbacks reach
            // removeBlock. This guard starts the second half only once.
            private var secondHalfStarted = false

            private fun removeBlock() {
                if (secondHalfStarted) return
                secondHalfStarted = true
                val animator = ObjectAnimator.ofFloat(
                    findViewById<View>(ViewIds.content_container),
                    "rotationY",
                    -90.0f,
                    0.0f
                )
                animator.duration = 200
                animator.addListener(object : AnimatorListenerAdapter() {
                    // The same end-after-cancel order applies here. The flag keeps the callback
                    // from running twice and skips updateCurrentAction after a cancel.
                    private var cancelled = false

                    override fun onAnimationEnd(animation: Animator) {
                        if (cancelled) return
                        onAnimationCompleteCallback.run()
                        updateCurrentAction()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                        onAnimationCompleteCallback.run()
                    }
                })
                // The progress dialog is dismissed before the second half starts; the blocker is
                // removed only after start is called.
                dismissProgressDialog()
                animator.start()
                chartDataHolder.removeFullScreenBlocker(this@CosmosTransportActivity)
            }

            override fun onAnimationEnd(animation: Animator) {
                removeBlock()
            }

            override fun onAnimationCancel(animation: Animator) {
                removeBlock()
            }
        })
        animator.start()
    }

    /**
     * The event is tracked as eligible or not eligible from the user info's isEligableForBonus.
     */
    private fun trackBonusEligibility() {
        if (baseDataRepository.getUserInfo().isEligableForBonus) {
            app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
                StringIds.events_hub_category,
                StringIds.events_hub_bonus_eligible,
                StringIds.events_hub_label_documents,
                null
            )
        } else {
            app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
                StringIds.events_hub_category,
                StringIds.events_hub_bonus_not_eligible,
                StringIds.events_hub_label_documents,
                null
            )
        }
    }

    /**
     * True for a FULL_REGISTRATION first intermediate, or for a DEPOSIT intermediate on a TRADE
     * action; any other pairing returns false.
     */
    private fun isFullRegistrationOrDepositTrade(action: StateMachineActionTO): Boolean {
        val intermediateAction = action.intermediateActions[0] as StateMachineActionEnum
        return StateMachineActionEnum.FULL_REGISTRATION == intermediateAction ||
            (StateMachineActionEnum.DEPOSIT == intermediateAction && StateMachineActionEnum.TRADE == action.action)
    }

    //region TransportLifecycle
    override fun logout() {
        // The order matters: track the event, turn off social auto sign-in, run the logout action,
        // then clear every cached holder, listener and manager that is tied to the account.
        app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
            app.resources.getString(StringIds.events_hub_category),
            TransportLifecycleHelper::class.simpleName,
            getString(StringIds.events_hub_logout),
            null
        )
        if (SocialAuthController.isSocialSignInEnabled(this)) {
            socialAuthController.disableAutoSignIn()
        }
        // Falls back to the vendor factory's auth manager when the transport manager or its auth
        // manager is null.
        val authManager: AuthManager =
            transportLifecycleHelper.transportManager?.authManager ?: app.vendorFactory.authManager
        app.vendorFactory.newLogoutAction(null, authManager).execute()
        DataHolders.getCosmosBannerDataHolder(app).resetCancelled()
        DataHolders.getDocumentsDataHolder(app).setDocumentId("")
        DataHolders.getDepositBonusDataHolder(app).clear()
        DataHolders.getDepositAmountsDataHolder(app).clearTradingAccountId()
        app.clearEventListeners()
        app.globalFavoritesManager.reset()
        baseDataRepository.clearCache()
        tradingViewFileManager.clearConfig()
        categoriesTreeManager.clearCategoriesTree()
        app.loginInfo.clearTradingAccountId()
        app.brandResourceProvider.logout()
    }

    override fun onAuthResult(result: AuthResultTO) {
        // The account switcher handles every login result. Switch-account performance events are
        // sent only while that trace is active.
        accountSwitcher.onLoginResult(
            result,
            uiEventListener,
            this
        )
        if (performanceTracker.isTraceActive("switch_trading_account")) {
            sessionHolder.sendSwitchAccountEvents(performanceTracker, result)
        }
    }

    override fun onBackPressed2() {
        // Runs on IO in lifecycleScope, so the refetch is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            categoriesTreeManager.clearCategoriesTree()
            categoriesTreeManager.fetchCategoriesTree()
        }
    }

    override fun performAutoLogin(authManager: AuthManager?): Boolean {
        return DefaultAutoLoginPerformer(app).performAutoLogin(authManager)
    }

    open fun registerNetStateListener() {
        // A one-shot listener: on the first connected state it fetches the account classification
        // and removes itself.
        stateListener = ApplicationStateListener { _, netState ->
            if (ApplicationStateHolder.getNetState(netState) == ApplicationStateHolder.NET_CONNECTED) {
                deeplinksViewModel.fetchAccountClassification()
                app.state?.removeStateListener(stateListener)
            }
        }
        // When the current net state equals 2, the fetch happens at once and no listener is added.
        if (app.state?.currentNetState != 2) {
            app.state?.addStateListener(stateListener)
        } else {
            deeplinksViewModel.fetchAccountClassification()
        }
    }

    override fun stateChanged(oldState: Int, newState: Int) {
        // Opens the unauthorized screen only on a logged-out auth state, and only when navigation
        // is not blocked and the activity is not finishing.
        if (!navigationBlocked && !isFinishing && ApplicationStateHolder.getAuthState(newState) == ApplicationStateHolder.AUTH_LOGGED_OUT) {
            openUnauthorizedScreen()
        }
    }

    override fun onActionPerformed(result: AuthActionWithResult?) {
        // Only login-with-result actions are handled here; the other visit methods are not
        // overridden.
        result?.visit(object : AuthActionVisitorAdapter() {

            override fun processLoginWithResult(credentials: CredentialsTO, result: AuthResultTO) {
                onAuthResult(result)
            }
        })
    }

    override fun onBackPressed() {
        // Back is swallowed while a campaigns banner is visible.
        if (!cosmosInternalCampaignsVm.isBannerVisible()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trailing lambda finishes the activity when the helper calls it.
        transportLifecycleHelper = TransportLifecycleHelper(
            this,
            this,
            app,
            this,
            this,
            this,
            this
        ) {
            finish()
        }
        uiEventListener = ActivityEventListener(this)
        // uiEventListener was assigned on the line above, so the !! does not throw here.
        dialogHost = DialogHandlers(this, uiEventListener!!)

        eventDialogHandler = EventsDialogHandler(app, this, this, this)

        dialogHost?.dialogManager?.registerDialogHandler(eventDialogHandler)

        EventListenerLifecycleWrapper(app, this, eventDialogHandler)

        cosmosInternalCampaignsVm = getViewModel { parametersOf(dialogs, this@CosmosTransportActivity) }
        if (SocialAuthController.isSocialSignInEnabled(this)) {
            socialAuthController = SocialAuthController(this, app)
            socialAuthController.initSmartLockSignOutApiClient()
        }
        // The config is loaded off the main thread and the load is cancelled with the activity
        // lifecycle; the manager is built here, on the main thread (its dependencies observe the
        // process lifecycle).
        val fileManager = tradingViewFileManager
        lifecycleScope.launch(Dispatchers.IO) {
            fileManager.loadTradingViewConfig()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the properties holder, the state listener and the dialog host; stateListener is
        // nulled so the removed listener is not kept.
        app.clearSavedDataHolders(PropertiesDataHolder::class.java)
        app.state.removeStateListener(stateListener)
        stateListener = null
        dialogHost?.release()
    }

    override fun onEvent(event: UIEvent?): Boolean {
        // Returns false when there is no listener or the listener does not return true.
        return uiEventListener?.onEvent(event) == true
    }

    override fun onTimeTick(secondsLeft: Long) {
        // Only an exact zero stops the countdown and hides the banner; earlier ticks do nothing.
        if (secondsLeft == 0L) {
            app.timeHandler?.stopCountDownTimer()
            eventDialogHandler.showMCBanner(false)
        }
    }
    //endregion

}
