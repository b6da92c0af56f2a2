/*
 * Serves as the abstract base activity for the signed-in screens. onCreate builds the deep-link
 * handler, the dialog handlers and the app-state subscription, and onDestroy removes them again.
 * UI events go first to an ActivityEventProcessor and reach the superclass only when it does not
 * handle them. Fragments open on a MyAccountStackManager that a subclass sets, and navigation-menu
 * taps reach a visitor that opens categories, fragments or state-machine actions. The single
 * progressDialog field is shared by the account-switch popups, deep links and account
 * classification. switchingServer stops a logout that happens during a server switch from sending
 * the user to the unauthorized screen.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.authentication.AuthActionTO
import com.fenvetro.dxmarket.api.authentication.AuthActionVisitorAdapter
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse
import com.fenvetro.dxmarket.api.position.InstrumentsSearchTypeEnum
import com.fenvetro.dxmarket.client.DXMarketApplication
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder
import com.fenvetro.dxmarket.client.application.ApplicationStateListener
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult
import com.fenvetro.dxmarket.client.application.auth.AuthListener
import com.fenvetro.dxmarket.client.conf.data.DataHolder
import com.fenvetro.dxmarket.client.model.lo.InstrumentsLO
import com.fenvetro.dxmarket.client.ui.account.details.AccountDetailsFragment
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity
import com.fenvetro.dxmarket.client.ui.generic.activity.base.SmartphoneActivityHelper
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.navigation.FragmentedNavigationItem
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem
import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarHelper
import com.fenvetro.dxmarket.client.ui.quote.InstrumentsRequestAction
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesDetailsEvent
import com.fenvetro.dxmarket.client.ui.web.DefaultWebFragment
import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.CosmosEventListenerBase
import com.fenvetro.dxmobile.cosmos.ScreenStateListener
import com.fenvetro.dxmobile.cosmos.StateMachineIntermediateActivity
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpInfoAction
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent
import com.fenvetro.dxmobile.cosmos.common.util.Countries
import com.fenvetro.dxmobile.cosmos.dialogs.EventsDialogHandler
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent
import com.fenvetro.dxmobile.cosmos.feeds.commentary.CommentaryFeedDataHolder
import com.fenvetro.dxmobile.cosmos.feeds.news.NewsFeedDataHolder
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingUtils
import com.fenvetro.dxmobile.cosmos.platform.settings.actions.GetPlatformSettingsAction
import com.fenvetro.dxmobile.cosmos.rest.DefaultRequestContext
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetCommentaryListAction
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetNewsListAction
import com.fenvetro.dxmobile.cosmos.ui.campaigns.InternalCampaignsResolver
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsResolverV2
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosCategoryFragment
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.ElectiveProfessionalDescFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosDepositAmountFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.DepositWebFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosSpecialOffersFragment
import com.fenvetro.dxmobile.cosmos.ui.fragment.MyTradingFragment
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CategoryExpandableNavigationItem
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CategoryNavigationItem
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.ExpandableNavigationItem
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.StateMachineNavigationItem
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor.CosmosNavigationItemVisitor
import com.fenvetro.dxmobile.cosmos.ui.listeners.OnFetchListener
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.AccountClassificationAction
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.OpenElectiveProfessionalDescEvent
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.action.GetManageAccountsDataAction
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingUtils
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowInfoPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.signup.congratulations.SignUpLeverageFragment
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionPerformer
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import com.fenvetro.dxmobile.cosmos.withdrawal.DataHolderAware
import com.fenvetro.dxmobile.cosmos.withdrawal.MakeWithdrawalFragment
import com.fenvetro.dxmobile.cosmos.withdrawal.ManageWithdrawalFragment
import com.fenvetro.dxmobile.cosmos.withdrawal.WithdrawalHistoryFragment
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.deposit.DepositBonusRequestTypeEnum
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireStatusEnum
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositTypeEnum
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject
import com.fenvetro.mobtr.model.LiveObjectListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu

import accountswitch.AccountSwitcher

import app.deeplink.DeepLinkActionListener
import app.deeplink.DeepLinkActions
import app.deeplink.DeepLinkHandlerImpl
import app.deeplink.DeepLinkNavigator

import login.DialogHandlers
import login.LoginHost

import app.navigation2.ActivityEventProcessor

import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker

import org.koin.android.ext.android.inject

import resources.R

import app.callbacks.ScreenCallbacks

import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity

import java.util.Locale

/**
 * Subclasses supply the sliding menu, logout, the fragment-opened callback and the root
 * destinations. They must call setStackManager before stack-based navigation does anything,
 * because every stack call here is null-safe and is skipped while the manager is null.
 */
abstract class UIConnectorActivity : AbstractActionBarActivity<SmartphoneActivityHelper<*>>(),
    SmartphoneActivityHelper.BaseFragmentsContainer,
    AuthListener,
    ApplicationStateListener, DataHolderAware, DeepLinkNavigator,
    DeepLinkActionListener, CosmosApplication.TimeTickListener, LoginHost, ScreenCallbacks {

    /**
     * Created in onCreate and set to null in onDestroy. Every use is a safe call, so dialog work
     * is skipped before creation and after destruction.
     */
    override var dialogs: DialogHandlers? = null
    /**
     * True between onResume and onPause. screenStateListener.isActive reports it.
     */
    private var isResumed = false
    private var stackManager: MyAccountStackManager? = null
    /**
     * Holds the last bundle passed to openDeepLinkScreen or setBundleBackup. It starts as the
     * shared empty, unmodifiable Bundle.EMPTY.
     */
    private var bundleBackup = Bundle.EMPTY

    /**
     * Assigned in onCreate before super.onCreate runs. Reading it earlier throws
     * UninitializedPropertyAccessException. onPause and onNewIntent both use it.
     */
    lateinit var deepLinksController: DeepLinkHandlerImpl

    /**
     * Gets the first chance at every UIEvent in onEvent. Only events it does not handle go on to
     * the superclass.
     */
    private val eventProcessor = ActivityEventProcessor(this)
    /**
     * While true, stateChanged ignores a logged-out state, so the logout that happens during an
     * account switch does not end the activity. The switch popups set it to true. It is set back
     * to false when the progress dialog that is shown after those popups is dismissed.
     */
    private var switchingServer = false
    /**
     * Shared by several flows, and null means no dialog exists. isInForeground returns true
     * whenever it is non-null. dismissProgressDialog cancels it and clears it in one step.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * When set, onPause2 sends this event through onEvent and then clears it.
     */
    private var pendingUiEvent: UIEvent? = null
    private var eventsDialogHandler: EventsDialogHandler? = null
    private var campaignsResolver: InternalCampaignsResolver? = null
    private var campaignsResolverV2: InternalCampaignsResolverV2? = null
    private var eventListener: CosmosEventListenerBase? = null
    /**
     * Net-state listeners registered by checkAccountClassification that have not fired yet.
     * onDestroy removes them from the app state so they no longer hold this activity.
     */
    private val classificationNetStateListeners = mutableListOf<ApplicationStateListener>()

    /**
     * Koin resolves it lazily, on first access.
     */
    private val accountSwitcher: AccountSwitcher by inject()

    private val performanceTracker: PerformanceTracker by inject()

    /**
     * Each fetch notification runs checkInternalCampaigns again.
     */
    private val campaignsMessageStatusListener = OnFetchListener {
        checkInternalCampaigns()
    }

    private val screenStateListener = object : ScreenStateListener {
        override fun haveNoDialogs(): Boolean {
            // The != true comparison means a missing dialogs object or dialog manager counts as
            // having no active dialogs.
            return dialogs?.dialogManager?.haveActiveDialogs() != true
        }

        override fun isActive(): Boolean {
            return isResumed
        }

        override fun isMainScreen(): Boolean {
            // The main screen is when a MyTradingFragment is on top of the stack. The result is
            // false while no stack manager is set.
            return getStackManager()?.currentFragment() is MyTradingFragment
        }

        override fun isRealAccountType(): Boolean {
            return isRealAccount()
        }
    }

    /**
     * getActivityHelper casts the superclass's helper back to ConnectorHelper, so this factory
     * fixes the helper's type.
     */
    override fun newActivityHelper(): ConnectorHelper = ConnectorHelper(this)

    override fun getActivityHelper(): ConnectorHelper {
        return super.getActivityHelper() as ConnectorHelper
    }

    fun getAccountSwitcherValue(): AccountSwitcher {
        return accountSwitcher
    }

    /**
     * Casts the Application object. The cast throws ClassCastException if the process Application
     * is not a CosmosApplication.
     */
    override fun getApp(): CosmosApplication {
        return application as CosmosApplication
    }

    /**
     * Called from onCreate. A subclass can override it to allow other orientations.
     */
    protected open fun lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    abstract fun getSlidingMenu(): SlidingMenu

    abstract override fun logout()

    /**
     * The steps run in this order: the deep-link handler is built before super.onCreate, the
     * dialog handlers after it, then the orientation is locked and the activity subscribes to
     * application state so that stateChanged can react to logouts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        deepLinksController = DeepLinkHandlerImpl(app, DeepLinkActions(app, this), this)
        super.onCreate(savedInstanceState)

        dialogs = DialogHandlers(this, this)

        lockPortrait()

        // Registers only when a state holder exists. onDestroy unregisters it.
        app.state?.apply {
            addStateListener(this@UIConnectorActivity)
        }
    }

    /**
     * Unregisters the activity and every classification listener still pending, drops the dialog
     * and event handlers, and calls the superclass last.
     */
    override fun onDestroy() {
        app.state.removeStateListener(this)
        classificationNetStateListeners.forEach { app.state?.removeStateListener(it) }
        classificationNetStateListeners.clear()
        dialogs = null
        eventsDialogHandler = null
        eventListener = null
        super.onDestroy()
    }

    /**
     * Only a tick of exactly 0 seconds does anything: it stops the app's countdown timer and calls
     * showMCBanner(false). Any other tick value is ignored.
     */
    override fun onTimeTick(tickSeconds: Long) {
        if (tickSeconds == 0L) {
            app.timeHandler?.stopCountDownTimer()
            eventsDialogHandler?.showMCBanner(false)
        }
    }

    /**
     * Marks the activity as paused, calls onPlatformUpdated(false) on the deep-link handler, and
     * detaches eventListener so app events stop reaching it until onResume.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        deepLinksController.onPlatformUpdated(false)
        app.removeEventListener(eventListener)
    }

    /**
     * Attaches whatever eventListener holds at this point, which is null until initEventHandlers
     * has run. If the user-info live object is already up to date, any pending UI event is sent
     * right away through onPause2.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        app.addEventListener(eventListener)
        if (UserInfoLO.getInstance(app.registry).isUpToDate) {
            onPause2()
        }
    }

    /**
     * Creates a new progress dialog with the standard message but does not show it.
     * showProgressDialog shows it later, and while it exists isInForeground returns true.
     */
    override fun onResume2() {
        progressDialog = CosmosProgressDialog(this)
        progressDialog?.setMessage(getString(R.string.progress_dialog_message))
    }

    /**
     * The dialog manager is told about onStart after the superclass has handled it.
     */
    override fun onStart() {
        super.onStart()
        dialogs?.dialogManager?.onStart()
    }

    /**
     * Sends the held event through onEvent and then clears the field, so one held event is
     * delivered once.
     */
    override fun onPause2() {
        pendingUiEvent?.apply {
            onEvent(this)
            pendingUiEvent = null
        }
    }

    abstract fun onFragmentOpened()

    abstract fun showRootDestination()

    abstract fun showCreditCardRoot()

    /**
     * The account loaded after a switch: the trading lists reload for it.
     */
    override fun onBackPressed2() {
        DataHolders.getMyTradingDataHolder(app).checkInstruments()
    }

    /**
     * Back presses are handled in a fixed order. From a MyTradingFragment the stack returns to its
     * root. Otherwise the top fragment may consume the press. If it does not, the fragment gets
     * onBeforeFragmentClose, and a campaign banner that is showing keeps the press. Only after all
     * of that does the superclass handle back.
     */
    override fun onBackPressed() {
        if (getStackManager()?.currentFragment() is MyTradingFragment) {
            getStackManager()?.showRoot()
            return
        }

        val currFragmentHandledBackBtn = getStackManager()?.currentFragment()?.handleBackBtnPressed()
        // A null result, meaning no manager or no fragment, counts as not handled.
        if (currFragmentHandledBackBtn == true) return

        val currentFragment = getStackManager()?.currentFragment()
        // This runs before the banner check, so it is called even when a showing banner then keeps
        // the press.
        currentFragment?.onBeforeFragmentClose()

        // The feature flag selects which campaign resolver is checked; the other one is ignored.
        if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
            if (campaignsResolverV2 != null && campaignsResolverV2!!.isBannerShowing) {
                return
            }
        } else {
            if (campaignsResolver?.isBannerShowing() == true) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onEvent(event: UIEvent): Boolean {
        // The || short-circuits, so the superclass sees the event only when the processor returns
        // false.
        return event.processBy(eventProcessor) || super.onEvent(event)
    }

    override fun <DH : DataHolder> getDataHolder(clazz: Class<out DH>): DH {
        // The !! throws NullPointerException when there is no activity helper or the helper
        // returns null for the class.
        return activityHelper?.getDataHolder(clazz, this)!!
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Extras of an intent delivered to the already running activity are checked for a deep
        // link.
        deepLinksController.checkDeepLinkBundle(intent.extras)
    }

    override fun stateChanged(oldState: Int, newState: Int) {
        // Goes to the unauthorized screen only when the auth part of the new state is
        // AUTH_LOGGED_OUT, no server switch is in progress and the activity is not finishing. All
        // other transitions are ignored.
        if (!switchingServer && !isFinishing && ApplicationStateHolder.getAuthState(newState) == ApplicationStateHolder.AUTH_LOGGED_OUT) {
            logoutToUnauthorized()
        }
    }

    override fun isInForeground(): Boolean {
        // True exactly while progressDialog is non-null, meaning set by onResume2 or another flow
        // and not yet cleared by dismissProgressDialog.
        return progressDialog != null
    }

    /**
     * Brings the stack back to the "default" fragment when it is not already there, then stores
     * the tab id as active in the trading data holder. If no manager is set, the != true check
     * still calls showFragment, which does nothing on null.
     */
    override fun selectTab(id: Int) {
        if (getStackManager()?.isDefault != true) {
            getStackManager()?.showFragment("default")
        }
        DataHolders.getMyTradingDataHolder(app).setActiveTab(id)
    }

    /**
     * Flips flip_container in two halves: rotationY goes from 0 to 90 over 200 ms, then, on end or
     * cancel, from -90 back to 0 over another 200 ms. The activity is a fullscreen blocker on the
     * chart holder until the second half starts. The caller's callback runs after the second half.
     */
    override fun runWhenReady(onAnimationCompleteCallback: Runnable) {
        val holder = DataHolders.getFullscreenChartDataHolder(app).apply {
            addFullScreenBlocker(this@UIConnectorActivity)
        }
        val leftOut = ObjectAnimator.ofFloat(findViewById<View>(R.id.flip_container), "rotationY", 0f, 90f).apply {
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                // Guards onComplete. A cancelled Android animator calls onAnimationCancel and then
                // onAnimationEnd, so without this flag the second half would be built and started
                // twice.
                private var completed = false

                private fun onComplete() {
                    if (completed) return
                    completed = true
                    val rightIn = ObjectAnimator.ofFloat(findViewById<View>(R.id.flip_container), "rotationY", -90f, 0f)
                    rightIn.duration = 200
                    // The caller's callback runs when the second half ends, after the view is
                    // facing the user again (or is cancelled); a normal end also tells this
                    // activity (onAnimationFinished).
                    rightIn.addListener(AnimationEndListener(onAnimationCompleteCallback, this@UIConnectorActivity))
                    // The progress dialog is dismissed when the view is edge-on, before the second
                    // half turns it back.
                    dismissProgressDialog()
                    rightIn.start()
                    // Removes the blocker that was added before the first half started.
                    holder.removeFullScreenBlocker(this@UIConnectorActivity)
                }

                override fun onAnimationCancel(animation: Animator) {
                    onComplete()
                }

                override fun onAnimationEnd(animation: Animator) {
                    onComplete()
                }
            })
        }
        leftOut.start()
    }

    /**
     * Requests the news list only when the "news.enabled" feature is on and the feed holder
     * reports that updateTime needs an update. The response is cast to FreeFormResponse and stored
     * in the feed holder; that cast throws if the live object holds another type.
     */
    private fun loadNews(
        dataHolder: PropertiesDataHolder,
        feedDataHolder: NewsFeedDataHolder,
        updateTime: Long,
        act: UIConnectorActivity
    ) {
        if (dataHolder.isFeatureEnabled("news.enabled") &&
            feedDataHolder.requireUpdate(updateTime)
        ) {
            GetNewsListAction(DefaultRequestContext(act),
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(liveObject: LiveObject) {
                        feedDataHolder.updateDataList(liveObject.current as FreeFormResponse)
                    }
                }).execute()
        }
    }

    /**
     * Runs loadNews only once the properties are ready, because the feature-flag check reads them.
     */
    open fun requestNewsUpdate(updateTime: Long) {
        val dataHolder = DataHolders.getPropertiesDataHolder(app)
        val feedDataHolder = DataHolders.getNewsFeedDataHolder(app)
        dataHolder.addPropertiesReadyListener {
            loadNews(
                dataHolder,
                feedDataHolder,
                updateTime,
                this
            )
        }
    }

    private fun loadCommentaries(
        dataHolder: PropertiesDataHolder,
        feedDataHolder: CommentaryFeedDataHolder,
        updateTime: Long,
        act: UIConnectorActivity
    ) {
        // Same gate as loadNews, using the "commentary.enabled" feature and the commentary feed
        // holder's requireUpdate.
        if (dataHolder.isFeatureEnabled("commentary.enabled") &&
            feedDataHolder.requireUpdate(updateTime)
        ) {
            GetCommentaryListAction(DefaultRequestContext(act),
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(liveObject: LiveObject) {
                        feedDataHolder.updateDataList(liveObject.current as FreeFormResponse)
                    }
                }).execute()
        }
    }

    /**
     * Defers loadCommentaries until the properties have loaded, for the same reason as
     * requestNewsUpdate.
     */
    open fun requestCommentaryUpdate(updateTime: Long) {
        val dataHolder = DataHolders.getPropertiesDataHolder(app)
        val feedDataHolder = DataHolders.getCommentaryFeedDataHolder(app)
        dataHolder.addPropertiesReadyListener {
            loadCommentaries(
                dataHolder,
                feedDataHolder,
                updateTime,
                this
            )
        }
    }

    /**
     * Opens the URL in a DefaultWebFragment titled with web_view_title. open also fires
     * onFragmentOpened.
     */
    override fun openWebView(url: String?) {
        val fragment = DefaultWebFragment()
        fragment.arguments = DefaultWebFragment.prepareArguments(R.string.web_view_title, url)
        this.open(fragment)
    }

    override fun openAccountDetails() {
        open(AccountDetailsFragment())
    }

    /**
     * The contact link passed to the view intent depends on the user info's isFirstDeposit value.
     */
    open fun openContactUs() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    app.localizationService?.getLinkContactUs(
                        UserInfoLO.getInstance(app.registry).userInfo.isFirstDeposit
                    )
                )
            )
        )
    }

    /**
     * Deposit and withdrawal entry points do nothing here and are left for subclasses to override.
     */
    open fun openDeposit() {}

    open fun openWithdrawal() {}

    /**
     * Trade deep links are ignored at this level.
     */
    override fun openTrade(deepLinkParams: Bundle) {
    }

    /**
     * Returns to the "default" fragment, marks the instrument-details deep link as active, and
     * listens once on the instruments live object. It then starts a name and description search
     * for the symbol, which shows progress, and sets the chart period when the link gives one.
     */
    override fun openInstrumentDetails(deepLinkParams: Bundle) {
        if (getStackManager()?.isDefault != true) {
            getStackManager()?.showFragment("default")
        }
        DataHolders.getMyTradingDataHolder(app).setInstrumentDetailsDeepLinkActive(true)

        val symbol = deepLinkParams.getString(getString(R.string.deep_link_param_symbol))
        val chartPeriodAsString = deepLinkParams.getString(getString(R.string.deep_link_param_chart_period))

        // Registered before the search runs. On the first data change it removes itself, dismisses
        // the progress dialog and opens the first instrument whose symbol matches without regard
        // to case. For example, "eurusd" matches "EURUSD". When nothing matches, nothing opens.
        InstrumentsLO.getInstance(app.registry).addLiveObjectListener(object :
            SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                val lo = liveObject as InstrumentsLO
                lo.removeLiveObjectListener(this)
                val instruments = lo.instruments.instruments

                this@UIConnectorActivity.dismissProgressDialog()
                val size = instruments.size
                // The loop visits indexes 0 to size-1 and stops at the first match. With no
                // instruments it never starts.
                if (size > 0) {
                    var i = 0
                    while (true) {
                        val instrumentToOpen = instruments[i++] as InstrumentTO
                        if (instrumentToOpen.symbol.equals(symbol, true)) {
                            // The chart parameters get the instrument before the details event is
                            // sent.
                            getDataHolder(ChartDataHolder::class.java).params
                                .setInstrument(instrumentToOpen)
                            this@UIConnectorActivity.onEvent(
                                OpenQuotesDetailsEvent(
                                    this,
                                    instrumentToOpen
                                )
                            )
                            break
                        }
                        if (i < size) continue
                        break
                    }
                }
            }
        })

        val activity = this@UIConnectorActivity
        // The search's execute call receives a block that calls showProgressIfNeeded for this
        // activity.
        InstrumentsRequestAction(
            InstrumentsSearchTypeEnum.NAME_DESCRIPTION, symbol,
            AndroidActionData.getApp(activity)
        ).execute({ showProgressIfNeeded(activity) })

        val chartPeriod: ChartAggregationPeriodEnum? =
            CosmosDeepLinkingUtils.getChartPeriod(this, chartPeriodAsString)

        // A null period leaves the chart period unchanged.
        chartPeriod?.let {
            getDataHolder(ChartDataHolder::class.java).params.setPeriod(chartPeriod)
        }
    }

    /**
     * Reuses the activity's progress dialog when one exists. Otherwise it creates a non-cancelable
     * one with the standard message. In both cases it then shows the dialog.
     */
    private fun showProgressIfNeeded(activity: UIConnectorActivity) {
        if (activity.getProgressDialogValue() == null) {
            activity.setProgressDialog(CosmosProgressDialog(activity))
            activity.getProgressDialogValue()?.setMessage(activity.getString(R.string.progress_dialog_message))
            activity.getProgressDialogValue()?.setCancelable(false)
        }
        activity.getProgressDialogValue()?.show()
    }

    /**
     * The AllowedActionListener is attached before the state-machine update is requested, so it is
     * in place when the update arrives.
     */
    override fun runStateMachineAction(requestedAction: StateMachineActionEnum) {
        UserInfoLO.getInstance(app.registry)
            .addLiveObjectListener(AllowedActionListener(requestedAction, this))
        UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
    }

    /**
     * Without a URL, and with the custom-amount feature on, the amount screen opens (with the
     * amount asked for); otherwise the deposit page at the URL.
     */
    open fun openDepositUrl(depositUrl: String?, depositAmount: String?) {
        if (TextUtils.isEmpty(depositUrl) &&
            DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("deposit.other.specify.amount.dialog.enabled")
        ) {
            val fragment = CosmosDepositAmountFragment()
            fragment.setActionBarTitleId(R.string.deposit_title)
            fragment.setAmount(depositAmount)
            open(fragment)
        } else {
            val fragment = DepositWebFragment()
            fragment.arguments = DefaultWebFragment.prepareArguments(R.string.deposit_title, depositUrl)
            open(fragment)
        }
    }

    /**
     * Nothing opens when the brand resource provider is null or returns no fragment.
     */
    open fun openDepositFragment(srcTrackingParameter: String?, additionalParameter: String?) {
        val depositFragment = app.brandResourceProvider?.getDepositFragment(
            R.string.deposit_title,
            srcTrackingParameter,
            additionalParameter
        )
        depositFragment?.let {
            this.open(it)
        }
    }

    /**
     * Returns null until a subclass calls setStackManager.
     */
    override fun getStackManager(): MyAccountStackManager? {
        return stackManager
    }

    /**
     * finishAffinity finishes this activity and all activities below it in the same task, so the
     * unauthorized screen remains.
     */
    open fun logoutToUnauthorized() {
        startActivity(Intent(this, UnauthorizedUserActivity::class.java))
        finishAffinity()
    }

    fun setStackManager(stackManager: MyAccountStackManager?) {
        this.stackManager = stackManager
    }

    /**
     * Every error shown here also ends the session: the message is displayed, the progress dialog
     * is dismissed and the user goes to the unauthorized screen.
     */
    override fun showError(error: ErrorTO?) {
        app.vendorFactory.newDefaultMessageDisplayer(this).showMessage(error)
        dismissProgressDialog()
        logoutToUnauthorized()
    }

    open fun onSignUpFinished() {
    }

    /**
     * The internal listener removes itself after the first change and stores the ATM options and
     * deposit amounts in the deposit-amounts holder. The caller's listener is added to the same
     * MultiLiveObjectListener. The cast throws when the live object or its current value is null,
     * or when the value is of another type.
     */
    open fun requestManageAccounts(liveObjectListener: LiveObjectListener) {
        val androidActionData = AndroidActionData(this, FifoUIEventPerformer())
        val action = GetManageAccountsDataAction(androidActionData,
            object : MultiLiveObjectListener() {
                override fun dataChangedImpl(liveObject: LiveObject?) {
                    liveObject?.removeLiveObjectListener(this)
                    val response = liveObject?.current as ManageAccountsResponse

                    val holder = DataHolders.getDepositAmountsDataHolder(app)
                    holder.setTradingAccountsAtmOptions(response.tradingAccountsAtmOptions)
                    holder.setTradingAccountsDepositAmounts(response.tradingAccountsDepositAmounts)
                }

            }.addListener(liveObjectListener))

        action.execute()
    }

    /**
     * Delegates to the injected account switcher with the helper's transport manager, which is
     * null when no helper exists, and this activity.
     */
    override fun switchServer(switchServerDataHolder: SwitchServerDataHolder) {
        accountSwitcher.switchServer(
            switchServerDataHolder,
            activityHelper?.transportManager,
            this
        )
    }

    fun startStateMachineActivity() {
        val intent = Intent(this, StateMachineIntermediateActivity::class.java)
        // The intermediate state-machine screen is started for a result with request code 8192.
        startActivityForResult(intent, 8192)
    }

    /**
     * Preferences live in a private file named after the current login, so each login keeps its
     * own values, such as the MT4 popup flag.
     */
    open fun getUserPreferences(app: DXMarketApplication): SharedPreferences {
        return getSharedPreferences(app.loginInfo.currentCredentials.login, MODE_PRIVATE)
    }

    /**
     * True only when the current credentials have the given account type, full registration is
     * complete and the score level is LOW. Null login info or credentials give false, because null
     * never equals an enum value.
     */
    open fun isLowScoreAccount(accountType: AccountTypeEnum): Boolean {
        val info = UserInfoLO.getInstance(app.registry).userInfo
        return app.loginInfo?.currentCredentials?.accountType == accountType && info.isFullRegistrationCompleted && info.scoreLevel == MarketsScoreLevelEnum.LOW
    }

    /**
     * Null login info or credentials count as not real.
     */
    open fun isRealAccount(): Boolean {
        return app.loginInfo?.currentCredentials?.accountType == AccountTypeEnum.REAL_ACCOUNT
    }

    /**
     * Leaves the action bar unchanged while a SignUpLeverageFragment is on top. Otherwise it
     * enables home-as-up with the root icon on the root fragment and the back icon everywhere
     * else, including when no manager is set.
     */
    open fun updateActionBarHomeButton() {
        if (getStackManager()?.currentFragment() is SignUpLeverageFragment) {
            return
        }

        actionBarHelper.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(
            if (getStackManager()?.isRootFragment == true) R.drawable.ic_home_root else R.drawable.ic_home_back
        )
    }

    /**
     * Builds an action whose target and only intermediate are both FULL_REGISTRATION. If the
     * performer reports intermediates, isPopupIntermediateAction is true for it and the popup
     * branch of performStateMachineAction chooses what shows.
     */
    open fun startFullRegistration() {
        val stateMachineActionTO = StateMachineActionTO()
        stateMachineActionTO.action = StateMachineActionEnum.FULL_REGISTRATION
        val intermidiate = ListTO<StateMachineActionEnum>()
        intermidiate.add(StateMachineActionEnum.FULL_REGISTRATION)
        stateMachineActionTO.intermediateActions = intermidiate
        performStateMachineAction(stateMachineActionTO)
    }

    fun getSectionBinding(): PerformanceTracker {
        return performanceTracker
    }

    /**
     * Set to true by the switch popups and back to false when the follow-up progress dialog is
     * dismissed. stateChanged reads it.
     */
    fun setSwitchingServer(switcThServerAction: Boolean) {
        this.switchingServer = switcThServerAction
    }

    open fun showProgressDialog() {
        // Does nothing when no progress dialog exists, for example after dismissProgressDialog has
        // cleared it.
        progressDialog?.show()
    }

    /**
     * Dialog.cancel dismisses the dialog and fires its cancel and dismiss listeners. Clearing the
     * field afterwards lets the next flow create a fresh dialog.
     */
    open fun dismissProgressDialog() {
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Each withdrawal screen is pushed on the stack after the helper starts listening to it. Of
     * the four, only the manage screen is put under a tag.
     */
    open fun startMWFragment() {
        getStackManager()?.put(activityHelper?.listenTo(MakeWithdrawalFragment()))
    }

    open fun startMnWFragment() {
        getStackManager()?.put(
            activityHelper?.listenTo(ManageWithdrawalFragment()),
            ManageWithdrawalFragment.TAG
        )
    }

    open fun startSpecialOffersFragment() {
        getStackManager()?.put(activityHelper?.listenTo(CosmosSpecialOffersFragment()))
    }

    open fun startMWHistoryFragment() {
        getStackManager()?.put(activityHelper?.listenTo(WithdrawalHistoryFragment()))
    }

    /**
     * Each navigation item type maps to one action. Types without a specific visit fall through to
     * visitDefault, which runs the item's button callback when there is one.
     */
    fun createNavigationItemVisitor(): NavigationItemVisitor {
        return object : CosmosNavigationItemVisitor {
            override fun visit(item: CategoryNavigationItem) {
                openCategory(item)
            }

            override fun visitDefault(item: NavigationItem<*>) {
                if (item.buttonCallback != null) {
                    item.buttonCallback.run()
                }
            }

            override fun visit(item: CategoryExpandableNavigationItem) {
                val holder = DataHolders.getCategoriesNavigationStateDataHolder(app)
                // The identity check makes a tap on the expanded category collapse it to null,
                // while a tap on any other category expands that one instead, so at most one is
                // expanded.
                holder.setCategoriesExpandItem(if (holder.categoriesExpandItem === item) null else item)
            }

            /**
             * Tagged items are put on the stack under their tag. Untagged items go through open,
             * which also fires onFragmentOpened.
             */
            override fun visit(item: FragmentedNavigationItem) {
                val fragment = item.newDefaultFragment() as GenericFragment
                item.prepareFragment(fragment, activityHelper)
                if (item.tag != null) {
                    getStackManager()?.put(activityHelper?.listenTo(fragment), item.tag)
                } else {
                    open(fragment)
                }
            }

            /**
             * If the state machine lists a DEPOSIT menu action and isFirstDeposit is false, the
             * item's action runs with a DepositEventContext built from the user info. Otherwise it
             * runs with the default context. The !! throws when the menu actions list is null.
             */
            override fun visit(item: StateMachineNavigationItem) {
                val userInfo = UserInfoLO.getInstance(app.registry).userInfo
                val menuActions = userInfo.stateMachine.menuActions!!
                for (menuAction in menuActions) {
                    if ((menuAction as StateMachineActionTO).action == StateMachineActionEnum.DEPOSIT &&
                        !userInfo.isFirstDeposit
                    ) {
                        performStateMachineAction(item.action, DepositEventContext(userInfo))
                        return
                    }
                }
                performStateMachineAction(item.action)
            }

            override fun visit(item: ExpandableNavigationItem) {
                DataHolders.getNavigationItemsDataHolder(app).switchExpandItem(item.id)
            }
        }
    }

    /**
     * Shows the sliding menu's content, creates the category fragment and sets the position
     * source's path and id. It sets the screen title, switches the trading list to the CATEGORY
     * type with this path, and pushes the fragment. Example: parent "Forex" and text "Majors" give
     * fragment name "ForexMajors" and title "Forex - Majors". With no parent, both are just the
     * text.
     */
    fun openCategory(item: CategoryNavigationItem) {
        getSlidingMenu().showContent()
        val fragment = CosmosCategoryFragment.newInstance(
            if (TextUtils.isEmpty(item.parentCategoryName)) item.textStr
            else item.parentCategoryName + item.textStr
        )
        activityHelper?.listenTo(fragment)
        val positionSourceHolder = DataHolders.getOpenPositionSourceDataHolder(app)
        positionSourceHolder.setPath(item.categoryPath)
        positionSourceHolder.setCategoryId(item.categoryId)
        val tradingHolder = DataHolders.getMyTradingDataHolder(app)
        tradingHolder.setScreenTitle(
            if (item.parentCategoryName == null) item.textStr
            else item.parentCategoryName + " - " + item.textStr
        )
        val type = TradingInstrumentsTypeEnum.CATEGORY
        tradingHolder.setType(type)
        MyTradingUtils.getTradingLO(app.registry, type).setCategory(item.categoryPath)
        getStackManager()?.put(fragment)
    }

    /**
     * With a non-empty bonus list, a clone with an extra NO_BONUS entry added is stored in the
     * bonus holder. The first bonus with an active banner becomes the deposit bonus banner, and
     * the current action is then updated. An empty list changes nothing.
     */
    open fun handleDepositUrlResponse(depositUrlResponseTO: DepositUrlResponseTO) {
        if (!depositUrlResponseTO.depositBonusesList.isEmpty()) {
            val bonuses = depositUrlResponseTO.depositBonusesList.clone() as ListTO<FirstDepositBonusTO>
            val noBonus = FirstDepositBonusTO()
            noBonus.setFirstDepositType(FirstDepositTypeEnum.NO_BONUS)
            bonuses.add(noBonus)
            DataHolders.getDepositBonusDataHolder(app).setDepositBonusesList(bonuses)
            // The loop walks the response's own list, not the clone, so the added NO_BONUS entry
            // is never checked for a banner.
            for (bonusItem in depositUrlResponseTO.depositBonusesList!!) {
                val bonus = bonusItem as FirstDepositBonusTO
                if (bonus.isBannerActive) {
                    DataHolders.getCosmosBannerDataHolder(app).setDepositBonusBanner(bonus)
                    updateDepositBonusAction()
                    return
                }
            }
        }
    }

    /**
     * onResume attaches whatever eventListener holds at that moment. The dialog handler is
     * registered with the dialog manager and also given to the event listener.
     */
    open fun initEventHandlers() {
        eventListener = CosmosEventListenerBase(this, app)
        eventsDialogHandler = EventsDialogHandler(app, this, this, this)
        dialogs?.dialogManager?.registerDialogHandler(eventsDialogHandler)
        eventListener?.setEventsDialogHandler(eventsDialogHandler)
    }

    // The first intermediate action decides whether a popup is shown instead of the intermediate screen
    private fun isPopupIntermediateAction(action: StateMachineActionTO): Boolean {
        // Reads the first entry, so it needs a non-empty intermediate list. Its only caller here
        // calls it after hasIntermediates() returns true.
        val firstIntermediate = action.intermediateActions[0] as StateMachineActionEnum
        return StateMachineActionEnum.FULL_REGISTRATION == firstIntermediate ||
            StateMachineActionEnum.DEPOSIT == firstIntermediate && StateMachineActionEnum.TRADE == action.action
    }

    /**
     * Uses a fresh default StateMachineActionContext.
     */
    fun performStateMachineAction(action: StateMachineActionTO) {
        performStateMachineAction(action, StateMachineActionContext())
    }

    /**
     * With intermediates, the performer is stored on the app first. Non-popup cases start the
     * intermediate activity. A FULL_REGISTRATION first step shows a pre-registration popup for
     * TRADE or DEPOSIT targets, a quiz popup when the quiz is incomplete after full registration,
     * or else the intermediate activity. A DEPOSIT first step with a TRADE target asks for more
     * funds. Without intermediates, the action runs at once.
     */
    fun performStateMachineAction(action: StateMachineActionTO, actionContext: StateMachineActionContext) {
        val performer = StateMachineActionPerformer(action, actionContext)
        if (performer.hasIntermediates()) {
            app.setStateMachineActionPerformer(performer)
            if (!isPopupIntermediateAction(action)) {
                startStateMachineActivity()
            } else {
                val firstIntermediate = action.intermediateActions[0] as StateMachineActionEnum
                if (StateMachineActionEnum.FULL_REGISTRATION == firstIntermediate) {
                    val userInfo = UserInfoLO.getInstance(app.registry).userInfo
                    if (action.action == StateMachineActionEnum.TRADE) {
                        onEvent(ShowPreRegistrationPopupEvent(this, ShowPreRegistrationPopupEvent.PopupType.TRADE))
                    } else if (action.action == StateMachineActionEnum.DEPOSIT) {
                        onEvent(ShowPreRegistrationPopupEvent(this, ShowPreRegistrationPopupEvent.PopupType.DEPOSIT))
                    } else if (userInfo.quizStatus == QuizStatusEnum.INCOMPLETE &&
                        UserInfoLO.getInstance(app.registry).userInfo.isFullRegistrationCompleted
                    ) {
                        onEvent(ShowQuizPopupEvent(this, ShowQuizPopupEvent.PopupType.PLATFORM_ACTIONS, null))
                    } else {
                        startStateMachineActivity()
                    }
                    // Tracked for every action whose first step is FULL_REGISTRATION, whichever
                    // popup or screen was chosen.
                    app.vendorFactory?.analyticsManager?.trackStateMachineIntermediateDialog(action)
                } else if (StateMachineActionEnum.DEPOSIT == firstIntermediate &&
                    StateMachineActionEnum.TRADE == action.action
                ) {
                    dialogs?.depositHandler?.showMoreFundsRequiredForAction(action)
                }
            }
        } else {
            // For UPLOAD_DOCUMENTS with an incomplete quiz and isFirstDeposit true, the action
            // waits behind the quiz popup. In every other case it is tracked and runs now.
            if (action.action == StateMachineActionEnum.UPLOAD_DOCUMENTS) {
                val userInfo = UserInfoLO.getInstance(app.registry).userInfo
                if (userInfo.quizStatus == QuizStatusEnum.INCOMPLETE && userInfo.isFirstDeposit) {
                    // Tracks the event and runs the action only when the popup button is pressed.
                    // The return below stops it from also running right away.
                    val listener = DialogInterface.OnClickListener { dialog, which ->
                        trackUploadDocumentsEvent()
                        performer.doAction(this)
                    }
                    onEvent(ShowQuizPopupEvent(this, ShowQuizPopupEvent.PopupType.PLATFORM_ACTIONS, null, listener))
                    return
                }
                trackUploadDocumentsEvent()
            }
            performer.doAction(this)
        }
    }

    /**
     * The category and label are the same in both branches. Only the action string changes with
     * bonus eligibility.
     */
    private fun trackUploadDocumentsEvent() {
        if (UserInfoLO.getInstance(app.registry).userInfo.isEligableForBonus) {
            app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
                R.string.events_hub_category,
                R.string.events_hub_upload_documents_bonus,
                R.string.events_hub_upload_documents_label,
                null
            )
        } else {
            app.vendorFactory?.analyticsManager?.trackEventsHubEvent(
                R.string.events_hub_category,
                R.string.events_hub_upload_documents,
                R.string.events_hub_upload_documents_label,
                null
            )
        }
    }

    /**
     * The account-switch flip has ended: the current action follows the account now showing.
     */
    fun onAnimationFinished() {
        updateDepositBonusAction()
    }

    /**
     * Chooses the banner's current action: UNDEFINED for a real account with an active bonus,
     * DEPOSIT_BONUS when a bonus banner exists, and UNDEFINED otherwise. It then asks user info
     * for a state-machine update. Example: a non-real account with an active bonus and a banner
     * gets DEPOSIT_BONUS.
     */
    open fun updateDepositBonusAction() {
        val isReal = app.loginInfo?.currentCredentials?.accountType == AccountTypeEnum.REAL_ACCOUNT
        val activeBonus: PendingBonusTO? = DataHolders.getCosmosBannerDataHolder(app).activeBonus
        val hasActiveBonus = activeBonus != null
        val hasBonusBanner = DataHolders.getCosmosBannerDataHolder(app).depositBonusBanner != null
        val stateMachineActionTO = StateMachineActionTO()
        if (isReal && hasActiveBonus) {
            stateMachineActionTO.action = StateMachineActionEnum.UNDEFINED
        } else if (hasBonusBanner) {
            stateMachineActionTO.action = StateMachineActionEnum.DEPOSIT_BONUS
        } else {
            stateMachineActionTO.action = StateMachineActionEnum.UNDEFINED
        }
        DataHolders.getCosmosBannerDataHolder(app).setCurrentAction(stateMachineActionTO)
        UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
    }

    /**
     * When the response arrives, the allowed countries are updated, the result of change() on the
     * sign-up data is stored in the partial sign-up holder, and then the partial registration
     * dialog is shown.
     */
    open fun requestSignUpInfo() {
        MarketsSignUpInfoAction(applicationContext, null, object : SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                val response = liveObject.current as SignUpInfoResponse
                Countries.updateAllowedCountriesList(
                    applicationContext,
                    response.marketsSignUpTO.allowedCountries
                )
                val holder = DataHolders.getPartialSignUpDataHolder(app)
                holder.setSignUpTO(response.marketsSignUpTO.change() as MarketsSignUpTO)
                dialogs?.registrationHandler?.showPartialRegistrationDialog()
            }
        }).execute()
    }

    open fun showDepositForbiddenDialog() {
        showDepositForbiddenDialog(false)
    }

    /**
     * Goes back to the root first only when showRoot is true. The message embeds the support email
     * from the localization service.
     */
    open fun showDepositForbiddenDialog(showRoot: Boolean) {
        if (showRoot) {
            getStackManager()?.showRoot()
        }
        val header = getString(R.string.deposit_forbidden_dialog_header)
        val message = getString(
            R.string.deposit_forbidden_dialog_message,
            app.localizationService?.supportEmail
        )
        app.vendorFactory?.newDefaultMessageDisplayer(this)?.showMessage(header, message)
    }

    /**
     * Returns false when a current dialog already exists, or when an active dialog exists and
     * cannot be dismissed. Otherwise it builds the non-cancelable low-score popup, tracks that it
     * was shown, shows it as a fullscreen blocker and returns true.
     */
    open fun showLowScoredPopupIfNeeded(): Boolean {
        if (dialogs?.currentDialog == null) {
            if (dialogs?.dialogManager?.haveActiveDialogs() == true &&
                dialogs?.dialogManager?.dismissActiveDialog() != true
            ) {
                return false
            }

            val analyticsManager = app.vendorFactory.analyticsManager
            val holder = DataHolders.getFullscreenChartDataHolder(app)

            // Tracks the click, sets switchingServer so the logout during the switch does not
            // leave the activity, then switches with SwitchServerDataHolder(true) and this
            // activity as host and listener.
            val clickListener = DialogInterface.OnClickListener { dialog, which ->
                analyticsManager.trackEventsHubEvent(
                    R.string.events_hub_category,
                    R.string.events_hub_low_score_popup,
                    R.string.events_hub_low_score_popup_click,
                    null
                )
                setSwitchingServer(true)
                accountSwitcher.switchServerWithListener(
                    SwitchServerDataHolder(true),
                    activityHelper?.transportManager,
                    this,
                    this
                )
            }

            val popupBuilder = MaterialAlertDialogBuilder(this)
                .setMessage(Utils.fromHtml(app.localizationService?.getTextForKey("low_scored_user_trade_s_popup")))
                .setCancelable(false)

            val info = UserInfoLO.getInstance(app.registry).userInfo

            // The partner company name is trimmed and upper-cased with Locale.ROOT, so the match
            // ignores case and surrounding spaces. The two listed names get a partner message, a
            // check-knowledge positive button and the switch as the negative button. Every other
            // name gets only the switch as the positive button.
            when (info.partnerCompanyName.trim().toUpperCase(Locale.ROOT)) {
                "STA GLOBAL", "PRELIUM LTD" -> {
                    popupBuilder.setMessage(Utils.fromHtml(getString(R.string.low_score_popup_partner_message)))
                        .setPositiveButton(
                            R.string.low_score_popup_check_knowledge_button,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    val frozenProperties = DataHolders.getPropertiesDataHolder(
                                        app
                                    )

                                    // With multiple quizzes on, a questionnaire event is stored as
                                    // the app's postSwitchAccountEvent. Otherwise an OpenUrlEvent
                                    // for the check-knowledge link is stored, but only when that
                                    // property is non-empty. The switch starts in both cases.
                                    if (frozenProperties.isFeatureEnabled("multiple.quiz.enabled")) {
                                        app.postSwitchAccountEvent = OpenQuestionnaireEvent(
                                            this,
                                            QuestionnaireTypeEnum.MULTIPLE_QUIZZES,
                                            true
                                        )
                                    } else {
                                        val checkKnowledge = frozenProperties.getProperty("link.check_knowledge")
                                        if (!TextUtils.isEmpty(checkKnowledge)) {
                                            // The link is filled with the customer id and the
                                            // device language's English name in upper case. For
                                            // example, a German default locale gives "GERMAN".
                                            val link = CosmosUtils.getFormattedSBProperty(
                                                checkKnowledge,
                                                info.customerId,
                                                Locale.getDefault().getDisplayLanguage(Locale.ENGLISH)
                                                    .toUpperCase(Locale.ROOT)
                                            )

                                            app.postSwitchAccountEvent = OpenUrlEvent(
                                                this,
                                                link
                                            )
                                        }
                                    }

                                    setSwitchingServer(true)
                                    accountSwitcher.switchServerWithListener(
                                        SwitchServerDataHolder(true),
                                        activityHelper?.transportManager,
                                        this@UIConnectorActivity,
                                        this@UIConnectorActivity
                                    )
                                }
                            }
                        )
                        .setNegativeButton(R.string.low_score_popup_switch_button, clickListener)
                }

                else -> {
                    popupBuilder.setPositiveButton(R.string.low_score_popup_switch_button, clickListener)
                }
            }

            // The popup is kept in dialogs.currentDialog. While it is there, this method and
            // showSwitchAccountPopup show nothing new, until the dismiss listener clears it.
            dialogs?.currentDialog = popupBuilder.create()
            // LinkMovementMethod makes the links in the HTML message tappable.
            dialogs?.currentDialog?.setOnShowListener { dialog ->
                run {
                    val ctaText =
                        dialogs?.currentDialog?.findViewById<TextView>(android.R.id.message)
                    ctaText?.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            // On dismiss, the current-dialog slot is cleared. If a progress dialog exists by then,
            // it is shown as the next blocker, and its own dismissal sets switchingServer back to
            // false.
            val fullscreenBlockerDismissListener = DialogInterface.OnDismissListener {
                dialogs?.currentDialog = null
                if (progressDialog != null) {
                    holder.showAndRegisterAsBlocker(progressDialog, DialogInterface.OnDismissListener {
                        setSwitchingServer(false)
                    })
                }
            }
            analyticsManager?.trackEventsHubEvent(
                R.string.events_hub_category,
                R.string.events_hub_low_score_popup,
                R.string.events_hub_low_score_popup_shown,
                null
            )
            // The chart holder shows the popup as a blocker and calls the listener above when it
            // closes.
            holder.showAndRegisterAsBlocker(
                dialogs?.currentDialog,
                fullscreenBlockerDismissListener
            )
            return true
        }
        return false
    }

    /**
     * The feature flag selects the V2 resolver or the older one. A campaign priority of 10 handles
     * the fetch result at once. Any other priority waits until the dialog manager reports the
     * dialog closed, and the handler's Boolean is passed back; a missing resolver gives false.
     */
    fun checkInternalCampaigns() {
        if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
            if (campaignsResolverV2?.campaignPriority == 10) {
                campaignsResolverV2?.handleFetchResult()
            } else {
                dialogs?.dialogManager?.performActionAfterDialogClose {
                    campaignsResolverV2?.handleFetchResult() == true
                }
            }
        } else {
            if (campaignsResolver?.getCampaignPriority() == 10) {
                campaignsResolver?.handleFetchResult()
            } else {
                dialogs?.dialogManager?.performActionAfterDialogClose {
                    campaignsResolver?.handleFetchResult() ?: false
                }
            }
        }
    }

    /**
     * Also used as the progress dialog's dismiss action in checkAccountClassification, where it is
     * set to null.
     */
    fun setProgressDialog(progressDialog: AlertDialog?) {
        this.progressDialog = progressDialog
    }

    /**
     * Answering calls handleFetchResult on the resolver the feature flag selects, so the question
     * itself processes the fetch result. It returns true only when that call reports true. In the
     * V2 branch, a null result makes the !! throw.
     */
    override fun isShortRegistrationPending(): Boolean {
        if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
            if (campaignsResolverV2 != null) {
                if (campaignsResolverV2!!.handleFetchResult()!!) {
                    return true
                }
            }
        } else {
            if (campaignsResolver != null && campaignsResolver?.handleFetchResult() == true) {
                return true
            }
        }
        return false
    }

    override fun onActionPerformed(actionWithResult: AuthActionWithResult) {
        // Only login-with-result actions are handled here, and their result is passed to the
        // activity helper.
        actionWithResult.visit(object : AuthActionVisitorAdapter() {
            override fun processLoginWithResult(credentials: CredentialsTO, result: AuthResultTO) {
                activityHelper?.handleAuthResult(result)
            }
        })
    }

    /**
     * Every fragment opened through this method fires onFragmentOpened after the superclass has
     * opened it.
     */
    override fun open(fragment: GenericFragment) {
        super.open(fragment)
        onFragmentOpened()
    }

    open fun setBundleBackup(bundle: Bundle) {
        this.bundleBackup = bundle
    }

    /**
     * The link is kept to be checked again later (after a login or a platform switch), and the
     * screen goes back to its root.
     */
    override fun openDeepLinkScreen(data: Bundle) {
        // The bundle is stored before the stack returns to the root.
        setBundleBackup(data)
        getStackManager()?.showRoot()
    }

    /**
     * The progress shows while the switched platform loads again.
     */
    override fun reloadAfterSwitch() {
        showProgressDialog()
    }

    override fun showProQuestionnaire() {
        open(ElectiveProfessionalDescFragment())
    }

    /**
     * Runs only for users eligible for a bonus. For anyone else nothing is requested, and this
     * call never notifies the caller's listener. The internal listener removes itself after the
     * first change and passes the response to handleDepositUrlResponse.
     */
    open fun requestDepositBonuses(liveObjectListener: LiveObjectListener) {
        if (UserInfoLO.getInstance(app.registry).userInfo.isEligableForBonus) {
            CosmosDepositUrlAction(
                this, FifoUIEventPerformer(), DepositBonusRequestTypeEnum.DEPOSIT_BONUS,
                object : MultiLiveObjectListener() {
                    override fun dataChangedImpl(liveObject: LiveObject?) {
                        liveObject?.removeLiveObjectListener(this)
                        val response = liveObject?.current as DepositUrlResponseTO
                        handleDepositUrlResponse(response)
                    }
                }.addListener(liveObjectListener)
            ).execute()
        }
    }

    override fun processAppWideMenu(item: MenuItem?) {
        actionBarHelper.setShowAsAction(item, ActionBarHelper.ShowAsAction.IF_ROOM)
    }

    /**
     * Makes sure a non-cancelable progress dialog exists, then runs the classification request. A
     * NOT_STARTED, IN_PROGRESS or REJECTED status opens the professional description screen.
     */
    fun checkAccountClassification() {
        if (progressDialog == null) {
            progressDialog = CosmosProgressDialog(this)
            progressDialog?.setMessage(getString(R.string.progress_dialog_message))
            progressDialog?.setCancelable(false)
        }
        val activity = this
        val progressDismissListener = DialogInterface.OnDismissListener {
            setProgressDialog(null)
        }
        val action = AccountClassificationAction(this, null, object : SimpleLiveObjectListener() {
            // Becoming inactive, for example after the request ends, dismisses and clears the
            // progress dialog.
            override fun becomeInactive(liveObject: LiveObject?) {
                dismissProgressDialog()
            }

            override fun becomeNotUpToDate(liveObject: LiveObject?) {
                // While the data is not up to date, the progress dialog is shown as a fullscreen
                // blocker, and its dismissal clears the field.
                DataHolders.getFullscreenChartDataHolder(app)
                    .showAndRegisterAsBlocker(getProgressDialogValue(), progressDismissListener)
            }

            override fun dataChanged(liveObject: LiveObject?) {
                val response = liveObject?.current as AccountClassificationResponse
                if (QuestionnaireStatusEnum.NOT_STARTED == response.status ||
                    QuestionnaireStatusEnum.IN_PROGRESS == response.status ||
                    QuestionnaireStatusEnum.REJECTED == response.status
                ) {
                    onEvent(OpenElectiveProfessionalDescEvent(this))
                }
            }
        })
        // Runs the action on the first state change whose net part is NET_CONNECTED, then removes
        // itself from both the app state and the pending list, so it fires once.
        val netStateListener = object : ApplicationStateListener {
            override fun stateChanged(oldState: Int, newState: Int) {
                if (ApplicationStateHolder.getNetState(newState) == ApplicationStateHolder.NET_CONNECTED) {
                    action.execute()
                    activity.app.state?.removeStateListener(this)
                    classificationNetStateListeners.remove(this)
                }
            }
        }
        val currentNetState = app.state?.currentNetState
        // The request runs at once only when the current net state equals 2. A null state, or any
        // other value, waits for the listener instead.
        if (currentNetState == null || currentNetState != 2) {
            app.state?.addStateListener(netStateListener)
            classificationNetStateListeners.add(netStateListener)
        } else {
            action.execute()
        }
    }

    /**
     * Requests only the named settings, with the caller's listener chained onto a
     * DataChangeListener.
     */
    open fun requestPlatformSettings(listener: LiveObjectListener, featureNames: List<String>) {
        GetPlatformSettingsAction(this, DataChangeListener().addListener(listener))
            .addSettingNames(featureNames).execute()
    }

    /**
     * The message is the brand line followed by the localized HTML text. The only button turns off
     * the per-login PREF_KEY_SHOW_MT4_POPUP_ flag and sends a ShowInfoPopupEvent. The dialog is
     * non-cancelable, so the back key does not close it.
     */
    open fun showMT4FirstLoginPopup() {
        val message = StringBuilder()
            .append(getString(R.string.mt4_popup_brand_message, app.linksProvider?.brandName))
            .append(Utils.fromHtml(app.localizationService?.getMT4FirstLoginPopupMessage()))
        DataHolders.getFullscreenChartDataHolder(app).showAndRegisterAsBlocker(
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.mt4_popup_title))
                .setMessage(message.toString())
                .setPositiveButton(Utils.fromHtml(getString(R.string.mt4_popup_button))) { dialog, which ->
                    getUserPreferences(app).edit()?.putBoolean("PREF_KEY_SHOW_MT4_POPUP_", false)?.apply()
                    onEvent(ShowInfoPopupEvent(this))
                }
                .setCancelable(false)
                .create(),
            null
        )
    }

    /**
     * Returns false without showing anything when another current dialog exists. The positive
     * button sets switchingServer and switches with the given mode and the brand's force-switch
     * flag. The negative label depends on switchServerMode, and that button runs the caller's
     * listener.
     */
    open fun showSwitchAccountPopup(
        switchServerMode: Boolean,
        titleId: Int,
        messageId: Int,
        positiveButtonId: Int,
        negativeListener: DialogInterface.OnClickListener
    ): Boolean {
        if (dialogs?.currentDialog != null) {
            return false
        }
        val holder = DataHolders.getFullscreenChartDataHolder(app)
        val popupBuilder = MaterialAlertDialogBuilder(this)
        popupBuilder.setTitle(titleId)
        popupBuilder.setMessage(messageId)
        popupBuilder.setPositiveButton(positiveButtonId) { dialog, which ->
            setSwitchingServer(true)
            accountSwitcher.switchServerWithListener(
                SwitchServerDataHolder(switchServerMode, app.brandResourceProvider.isForceSwitchAccount),
                activityHelper?.transportManager,
                this,
                this
            )
        }
        popupBuilder.setNegativeButton(
            if (switchServerMode) R.string.switch_popup_negative_switching else R.string.switch_popup_negative,
            negativeListener
        )
        popupBuilder.setCancelable(false)
        dialogs?.currentDialog = popupBuilder.create()
        // Uses the same dismiss sequence as the low-score popup: the slot is freed, then the
        // progress dialog, if any, follows as a blocker and ends switchingServer.
        val fullscreenBlockerDismissListener = DialogInterface.OnDismissListener {
            dialogs?.currentDialog = null
            if (progressDialog != null) {
                holder.showAndRegisterAsBlocker(progressDialog, DialogInterface.OnDismissListener {
                    setSwitchingServer(false)
                })
            }
        }
        holder.showAndRegisterAsBlocker(dialogs?.currentDialog, fullscreenBlockerDismissListener)
        return true
    }

    fun getProgressDialogValue(): AlertDialog? {
        return progressDialog
    }

    open fun getBundleBackup(): Bundle {
        return bundleBackup
    }

    fun getCampaignsResolverValue(): InternalCampaignsResolver? {
        return campaignsResolver
    }

    fun getCampaignsResolverV2Value(): InternalCampaignsResolverV2? {
        return campaignsResolverV2
    }

    fun getEventsDialogHandler(): EventsDialogHandler? {
        return eventsDialogHandler
    }

    /**
     * Auth progress callbacks are ignored here; the activity shows progress through its own
     * progressDialog.
     */
    override fun hideProgress(to: AuthActionTO?) {}

    override fun showProgress(to: AuthActionTO?) {}
}
