/*
 * Builds and drives the app's side menu. It starts with a list holding only a log-out entry. Once
 * the properties holder reports ready, it rebuilds the full list every time the user-info flow
 * emits. Menu actions from that emission are stored in stateMachineItems before the rebuild,
 * because both the build step (deposit, verification center) and deposit clicks look them up by
 * id. Each rebuild clears menuItems, appends sections in a fixed order, posts the list and stops
 * the "main_menu" trace. Clicks are routed by tag to Event-wrapped LiveData streams observed by
 * the view, and every click except deposit is logged to analytics.
 */
package app.viewmodel2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker
import app.navigation2.Destination
import app.repository.UserInfoApi
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.R
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.StateMachineNavigationItem
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Holds the menu state and click routing. The application supplies login info, properties, brand
 * flags, localization links and data holders, and the repository supplies user info and time zone.
 */
class MenuViewModel(
    private val application: CosmosApplication,
    private val repository: UserInfoApi,
    private val tracePerformanceHelper: PerformanceTracker,
    private val analyticsManager: AnalyticsTracker
) : ViewModel() {

    /**
     * Its value is the menuItems list instance itself, set once in init and posted again after
     * each rebuild, so observers receive the same mutable list reference each time.
     */
    private val _menuItemsData = MutableLiveData<List<ExpandableMenuItem>>()
    private val _fragmentNavigation = MutableLiveData<Event<Bundle>>()
    private val _intentEvent = MutableLiveData<Event<Intent>>()
    /**
     * Carries a title key and a body key for the complaint screen, currently only
     * "menu_item_how_to_file_a_complaint" with "how_to_file_a_complaint_a".
     */
    private val _complaintEvent = MutableLiveData<Event<Pair<String, String>>>()
    private val _logOutEvent = MutableLiveData<Event<Unit>>()
    private val _tourEvent = MutableLiveData<Event<Unit>>()
    private val _internalLegalEvent = MutableLiveData<Event<Unit>>()
    private val _uiEvent = MutableLiveData<Event<AbstractUIEvent>>()
    private val _navigationItemEvent = MutableLiveData<Event<StateMachineNavigationItem>>()
    /**
     * Pairs a navigation destination id with optional arguments, for example R.id.news_screen with
     * a bundle naming the tab to open first, or R.id.verification_center_screen with null.
     */
    private val _screenEvent = MutableLiveData<Event<Pair<Int, Bundle?>>>()

    /**
     * Starts true and is set to false inside the collector after the first user-info emission is
     * processed; nothing in this class sets it back to true.
     */
    private val _progressVisible = ObservableBoolean(true)
    /**
     * Rebuilt from stateMachine.menuActions on each emission. Deposit and verification-center
     * entries appear only when an action with id ".deposit" or ".upload_documents" is present
     * here.
     */
    private val stateMachineItems: MutableList<StateMachineNavigationItem> = mutableListOf()
    /**
     * Backing list for _menuItemsData. Display order equals the order of the add calls in
     * initNavigationItems.
     */
    private val menuItems: MutableList<ExpandableMenuItem> = mutableListOf()

    /**
     * The log-out entry is added and published synchronously so the menu is never empty while
     * properties or user info are still loading. The first full rebuild clears it and appends it
     * again at the end.
     */
    init {
        addLogOutMenu()
        _menuItemsData.value = menuItems
        observeProperties()
    }

    /**
     * Read from the current credentials on every access, so each rebuild and click uses the
     * account type in effect at that moment.
     */
    private val accountType: AccountTypeEnum
        get() =
            application.loginInfo.currentCredentials.accountType

    /**
     * Nothing is collected until the properties-ready listener fires. The collection runs in
     * viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    private fun observeProperties() {
        val propertiesDataHolder = DataHolders.getPropertiesDataHolder(application)

        propertiesDataHolder.addPropertiesReadyListener {
            viewModelScope.launch {
                // The trace starts once, before collection begins. It is stopped after each
                // rebuild in initNavigationItems, and also in onCleared.
                tracePerformanceHelper.startTrace("main_menu")
                // flowOn(Dispatchers.IO) moves only the upstream flow to IO. The collect block
                // still runs on viewModelScope's dispatcher.
                repository.observeUserInfo()
                    .flowOn(Dispatchers.IO)
                    .collect {
                        // Clearing first keeps repeated emissions from accumulating duplicate
                        // navigation items.
                        stateMachineItems.clear()
                        // Each action is cast to StateMachineActionTO, so an element of any other
                        // type throws a ClassCastException and ends the collection.
                        it.stateMachine.menuActions
                            .map { action -> action as StateMachineActionTO }
                            .forEach { item ->
                                stateMachineItems.add(StateMachineNavigationItem(item))
                            }
                        // Must run after stateMachineItems is refilled, because addDepositMenu and
                        // addVerificationCenterMenu search that list.
                        initNavigationItems(it)
                        getProgressVisible().set(false)
                    }

            }
        }
    }

    /**
     * Wraps the clicked tag under "default_fragment_key". For example, the tag "LEVERAGE" yields a
     * Bundle {default_fragment_key = "LEVERAGE"}.
     */
    private fun createFragmentBundle(key: String): Event<Bundle> {
        val args = Bundle()
        args.putString("default_fragment_key", key)
        return Event(args)
    }

    fun getFragmentNavigation(): LiveData<Event<Bundle>> = _fragmentNavigation

    fun getComplaintEvent(): LiveData<Event<Pair<String, String>>> = _complaintEvent

    fun getIntentEvent(): LiveData<Event<Intent>> = _intentEvent

    fun getInternalLegalEvent(): LiveData<Event<Unit>> = _internalLegalEvent

    fun getLogOutEvent(): LiveData<Event<Unit>> = _logOutEvent

    fun getMenuItemsData(): LiveData<List<ExpandableMenuItem>> = _menuItemsData

    fun getScreenEvent(): LiveData<Event<Pair<Int, Bundle?>>> = _screenEvent

    fun getTourEvent(): LiveData<Event<Unit>> = _tourEvent

    fun getNavigationItemEvent(): LiveData<Event<StateMachineNavigationItem>> = _navigationItemEvent

    fun getUiEvent(): LiveData<Event<AbstractUIEvent>> = _uiEvent

    /**
     * Delegates straight to the repository. It does not read the list being collected in
     * observeProperties.
     */
    fun getUserInfo(): UserInfoResponse = repository.getUserInfo()

    /**
     * Rebuilds the whole menu from one user-info emission. If the time-zone holder still has
     * TimeZoneTO.EMPTY, it first asks the repository for the time zone. The return value is not
     * used here; the displayed zone is read afterwards from the holder's displayTimeZone.
     */
    private suspend fun initNavigationItems(userInfo: UserInfoResponse) {
        val isRealAccount = accountType == AccountTypeEnum.REAL_ACCOUNT
        val timeZoneDataHolder = DataHolders.getTimeZonesDataHolder(application)
        if (timeZoneDataHolder.currentTimeZone == TimeZoneTO.EMPTY) {
            repository.getTimeZone()
        }

        // Clearing also removes the provisional log-out item added in init. It is appended again
        // last, so exactly one log-out entry remains.
        menuItems.clear()

        val currentTimeZone: String = timeZoneDataHolder.displayTimeZone

        addBrandMenu(currentTimeZone)
        addManageAccountsMenu()
        addClosedPositionsMenu()
        addDepositMenu()
        addWithdrawalMenu(isRealAccount)
        addLeverageMenu(userInfo)
        addPendingBonusesMenu()
        addSwitchAccountMenu()
        addAccountSettingsMenu(userInfo, isRealAccount)
        addSupportMenu()
        addVerificationCenterMenu()
        addTradingAnnouncementsMenu()
        addTradingToolsMenu()
        addLogOutMenu()
        // postValue is used so the update is valid from any thread. Observers then get the rebuilt
        // list, for example brand header, closed positions, switch account, support and log out
        // for a demo account with no optional features.
        _menuItemsData.postValue(menuItems)

        tracePerformanceHelper.stopTrace("main_menu")
    }

    /**
     * Only real accounts get this section. Once past that check, the parent is added even when
     * every child is filtered out, leaving an empty child list.
     */
    private fun addAccountSettingsMenu(userInfo: UserInfoResponse, isRealAccount: Boolean) {
        if (!isRealAccount) return
        val children = mutableListOf<MenuChildItem>()
        val properties = application.properties
        // Both the user's elective-professional flag and the feature property must be true. With
        // the property on but isElectiveProfessionalEnabled false, the classification child is
        // omitted.
        val isAccountClassificationEnabled =
            userInfo.isElectiveProfessionalEnabled && properties
                .isFeatureEnabled("account-settings.account_classification.enabled")

        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_customer_information")) {
            children.add(
                MenuChildItem(
                    title = "menu_item_customer_information",
                    isDefaultFeature = true,
                    tag = Destination.CUSTOMER_INFORMATION.name
                )
            )
        }

        if (isAccountClassificationEnabled) {
            children.add(
                MenuChildItem(
                    title = "menu_item_client_classification",
                    isDefaultFeature = true,
                    tag = Destination.ACCOUNT_CLASSIFICATION.name
                )
            )
        }

        if (application.account.isSpreadRebateEnabled && properties
                .isFeatureEnabled("account-settings.spread-rebate.enabled")
        ) {
            children.add(
                MenuChildItem(
                    title = "menu_item_spread_rebate",
                    isDefaultFeature = true,
                    tag = Destination.SPREAD_REBATE.name
                )
            )
        }

        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_change_password")
            && properties.isFeatureEnabled("account-settings.password.enabled")
        ) {
            children.add(
                MenuChildItem(
                    title = "menu_item_change_password",
                    isDefaultFeature = true,
                    tag = Destination.CHANGE_PASSWORD.name
                )
            )
        }

        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_notification_settings")
            && properties.isFeatureEnabled("account-settings.notifications.enabled")
        ) {
            children.add(
                MenuChildItem(
                    title = "menu_item_notification_settings",
                    isDefaultFeature = true,
                    tag = Destination.NOTIFICATION_SETTINGS.name
                )
            )
        }

        // Shown only when the old chart flag is off. Its tag is not a Destination name, so clicks
        // reach the "menu_item_chart_settings" branch of handleMenuItemClick and open
        // R.id.chart_settings_screen.
        if (!application.properties.isFeatureEnabled("old.chart.enabled")) {
            children.add(
                MenuChildItem(
                    title = "menu_item_chart_settings",
                    isDefaultFeature = false,
                    tag = "menu_item_chart_settings"
                )
            )
        }

        // The description is captured from the holder at build time and changes only on the next
        // rebuild.
        if (properties.isFeatureEnabled("user.timezone.enabled")) {
            children.add(
                MenuChildItem(
                    title = "menu_item_time_zone",
                    description = DataHolders.getTimeZonesDataHolder(application).displayTimeZone,
                    isDefaultFeature = true,
                    tag = Destination.TIME_ZONE.name
                )
            )
        }

        menuItems.add(
            MenuParentItem(
                title = "menu_item_account_settings",
                tag = "menu_item_account_settings",
                childItems = children,
                icon = R.drawable.ic_cabinet_menu_account_settings
            )
        )
    }

    /**
     * Added only when the banner holder's pending bonus is in progress according to BonusUtils.
     */
    private fun addPendingBonusesMenu() {
        val pendingBonus = DataHolders.getCosmosBannerDataHolder(application).pendingBonusResponse
        if (BonusUtils.isBonusStatusInProgress(pendingBonus)) {
            menuItems.add(
                MenuParentItem(
                    title = "menu_item_pending_bonuses",
                    tag = Destination.PENDING_BONUS.name,
                    childItems = emptyList(),
                    isExpanded = true,
                    icon = R.drawable.ic_bonus
                )
            )
        }
    }

    /**
     * Added on every rebuild, with no flag or account-type check.
     */
    private fun addClosedPositionsMenu() {
        menuItems.add(
            MenuParentItem(
                title = "menu_item_closed_positions",
                tag = Destination.POSITION_HISTORY.name,
                childItems = emptyList(),
                isExpanded = true,
                icon = R.drawable.ic_cabinet_menu_trading_history
            )
        )
    }

    /**
     * Requires both that the brand does not hide deposit and that the state machine supplied a
     * ".deposit" action. If either check fails, no deposit entry appears.
     */
    private fun addDepositMenu() {
        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_deposit")) {
            val depositItem = stateMachineItems.firstOrNull { it.id == ".deposit" }
            depositItem?.let {
                menuItems.add(
                    MenuParentItem(
                        title = "menu_item_deposit",
                        tag = Destination.DEPOSIT.name,
                        childItems = emptyList(),
                        isExpanded = true,
                        icon = R.drawable.ic_cabinet_menu_deposit
                    )
                )
            }
        }
    }

    /**
     * Header row showing the brand name together with the time zone resolved in
     * initNavigationItems.
     */
    private fun addBrandMenu(currentTimeZone: String) {
        menuItems.add(
            MenuTimezoneItem(
                title = application.brandResourceProvider.brandName,
                timeZone = currentTimeZone
            )
        )
    }

    /**
     * Needs both a completed full registration and the leverage feature property.
     */
    private fun addLeverageMenu(userInfo: UserInfoResponse) {
        val propertiesDataHolder = DataHolders.getPropertiesDataHolder(application)
        if (userInfo.isFullRegistrationCompleted && propertiesDataHolder
                .isFeatureEnabled("account-settings.leverage.enabled")
        ) {
            menuItems.add(
                MenuParentItem(
                    title = "menu_item_leverage_settings",
                    tag = Destination.LEVERAGE.name,
                    childItems = emptyList(),
                    isExpanded = true,
                    icon = R.drawable.ic_leverage_stage_3
                )
            )
        }
    }

    /**
     * Called from init and as the final step of every rebuild, which keeps log-out the last item.
     */
    private fun addLogOutMenu() {
        menuItems.add(
            MenuParentItem(
                title = "menu_item_log_out",
                tag = "menu_item_log_out",
                childItems = emptyList(),
                icon = R.drawable.ic_cabinet_menu_logout
            )
        )
    }

    /**
     * All three must hold: not hidden by the brand, not a low-scored demo account, and the
     * manage-accounts property enabled.
     */
    private fun addManageAccountsMenu() {
        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_manage_accounts")
            && !AccountUtils.isLowScoredDemoAccount(application)
            && application.properties.isFeatureEnabled("manage.accounts.menu.enabled")
        ) {
            menuItems.add(
                MenuParentItem(
                    title = "menu_item_manage_accounts",
                    tag = Destination.MANAGE_ACCOUNTS.name,
                    childItems = emptyList(),
                    isExpanded = true,
                    icon = R.drawable.ic_cabinet_menu_manage_accounts
                )
            )
        }
    }

    /**
     * Contact us, FAQ, legal documents and the tour are always included. Live chat and the
     * complaint entry depend on properties.
     */
    private fun addSupportMenu() {
        val supportItemChildren = mutableListOf<MenuChildItem>()
        val propertiesDataHolder = DataHolders.getPropertiesDataHolder(application)

        supportItemChildren.add(
            MenuChildItem(
                title = "menu_item_contact_us",
                tag = "menu_item_contact_us"
            )
        )

        supportItemChildren.add(
            MenuChildItem(
                title = "menu_item_faq",
                tag = "menu_item_faq"
            )
        )

        if (propertiesDataHolder.isFeatureEnabled("live.chat.enabled")) {
            supportItemChildren.add(
                MenuChildItem(
                    title = "menu_item_live_chat",
                    isDefaultFeature = true,
                    tag = Destination.LIVE_CHAT.name
                )
            )
        }

        if (propertiesDataHolder.isFeatureEnabled("file.complaint.enabled")) {
            supportItemChildren.add(
                MenuChildItem(
                    title = "menu_item_how_to_file_a_complaint",
                    tag = "menu_item_how_to_file_a_complaint"
                )
            )
        }

        // The legal-documents title is the same either way; only the tag changes. With the
        // external flag off, the tag "internal_legal_documents" fires _internalLegalEvent. With it
        // on, "external_legal_documents" fires a VIEW intent to the localized link.
        if (!propertiesDataHolder.isFeatureEnabled("external.legal_documents.enabled")) {
            supportItemChildren.add(
                MenuChildItem(
                    title = "menu_item_legal_documents",
                    tag = "internal_legal_documents"
                )
            )
        } else {
            supportItemChildren.add(
                MenuChildItem(
                    title = "menu_item_legal_documents",
                    tag = "external_legal_documents"
                )
            )
        }

        supportItemChildren.add(
            MenuChildItem(
                title = "positions_take_tour",
                tag = "positions_take_tour"
            )
        )

        menuItems.add(
            MenuParentItem(
                title = "menu_item_support",
                tag = "menu_item_support",
                childItems = supportItemChildren,
                icon = R.drawable.ic_cabinet_menu_support
            )
        )
    }

    /**
     * Any account that is not DEMO_ACCOUNT gets the "switch to practice" title and no highlight
     * color. A demo account gets "switch to real" with R.color.switch_account_highlight.
     */
    private fun addSwitchAccountMenu() {
        val isDemo = accountType == AccountTypeEnum.DEMO_ACCOUNT

        menuItems.add(
            MenuParentItem(
                title = if (isDemo) "menu_item_switch_to_real" else "menu_item_switch_to_practice",
                tag = "switch_account",
                childItems = emptyList(),
                icon = R.drawable.ic_cabinet_menu_switch_account,
                color = if (isDemo) R.color.switch_account_highlight else null
            )
        )
    }

    private fun addTradingAnnouncementsMenu() {
        if (application.properties
                .isFeatureEnabled("support.trading.announcement.link.enabled")
        ) {
            menuItems.add(
                MenuParentItem(
                    title = "menu_item_trading_announcements",
                    tag = "menu_item_trading_announcements",
                    childItems = emptyList(),
                    icon = R.drawable.ic_cabinet_trading_announcements
                )
            )
        }
    }

    /**
     * The parent is added only if at least one of the news or commentary properties is enabled. If
     * both are off, the section is omitted entirely.
     */
    private fun addTradingToolsMenu() {
        val tradingToolChildren = mutableListOf<MenuChildItem>()
        val propertiesDataHolder = DataHolders.getPropertiesDataHolder(application)

        if (propertiesDataHolder.isFeatureEnabled("news.enabled")) {
            tradingToolChildren.add(
                MenuChildItem(
                    title = "tab_financial_news",
                    tag = "tab_financial_news"
                )
            )
        }

        if (propertiesDataHolder.isFeatureEnabled("commentary.enabled")) {
            tradingToolChildren.add(
                MenuChildItem(
                    title = "tab_commentary_news",
                    tag = "tab_commentary_news"
                )
            )
        }

        if (tradingToolChildren.isNotEmpty()) {
            menuItems.add(
                MenuParentItem(
                    title = "menu_item_trading_tools",
                    tag = "menu_item_trading_tools",
                    childItems = tradingToolChildren,
                    icon = R.drawable.ic_cabinet_trading_tools
                )
            )
        }
    }

    /**
     * Shown only when the brand does not hide it and the state machine supplied
     * ".upload_documents". Clicks map to R.id.verification_center_screen.
     */
    private fun addVerificationCenterMenu() {
        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_verification_center")) {
            val uploadDocumentsItem =
                stateMachineItems.firstOrNull { it.id == ".upload_documents" }
            uploadDocumentsItem?.let {
                menuItems.add(
                    MenuParentItem(
                        title = "menu_item_verification_center",
                        tag = "menu_item_verification_center",
                        childItems = emptyList(),
                        isExpanded = false,
                        icon = R.drawable.ic_cabinet_menu_verification
                    )
                )
            }
        }
    }

    /**
     * Nothing is added for non-real accounts or when the brand hides withdrawal.
     */
    private fun addWithdrawalMenu(isRealAccount: Boolean) {
        val withdrawalItemChildren = mutableListOf<MenuChildItem>()
        val propertiesDataHolder = DataHolders.getPropertiesDataHolder(application)

        if (!application.brandResourceProvider.isMenuItemHidden("menu_item_withdraw") && isRealAccount) {
            // With automatic withdrawal on, the result is an expandable parent with three
            // children. Otherwise it is a single expanded entry tagged WITHDRAWAL_CHOOSE_METHOD,
            // which only navigates through the fragment bundle.
            if (propertiesDataHolder.isFeatureEnabled("automatic.withdrawal.enabled")) {
                withdrawalItemChildren.add(
                    MenuChildItem(
                        title = "menu_item_withdraw",
                        isDefaultFeature = true,
                        tag = Destination.WITHDRAWAL.name
                    )
                )
                withdrawalItemChildren.add(
                    MenuChildItem(
                        title = "menu_item_manage_payment_methods",
                        isDefaultFeature = true,
                        tag = Destination.MANAGE_WITHDRAWAL.name
                    )
                )
                withdrawalItemChildren.add(
                    MenuChildItem(
                        title = "menu_item_withdrawal_requests_status",
                        isDefaultFeature = true,
                        tag = Destination.WITHDRAWAL_HISTORY.name
                    )
                )
                menuItems.add(
                    MenuParentItem(
                        title = "menu_item_withdrawal",
                        tag = "menu_item_withdrawal",
                        childItems = withdrawalItemChildren,
                        icon = R.drawable.ic_cabinet_menu_withdraw
                    )
                )
            } else {
                menuItems.add(
                    MenuParentItem(
                        title = "menu_item_withdrawal",
                        tag = Destination.WITHDRAWAL_CHOOSE_METHOD.name,
                        childItems = emptyList(),
                        isExpanded = true,
                        icon = R.drawable.ic_cabinet_menu_withdraw
                    )
                )
            }
        }
    }

    fun getProgressVisible(): ObservableBoolean = _progressVisible

    /**
     * Dispatches a click by tag. When shouldNavigate is true, the fragment bundle is emitted
     * before the when block runs, so one click can set both _fragmentNavigation and a matching
     * event. Tags with no branch, such as LEVERAGE, only produce the optional navigation and the
     * analytics log. The LiveData values are set with setValue, which must run on the main thread.
     */
    fun handleMenuItemClick(tag: String, shouldNavigate: Boolean) {
        // Deposit bypasses fragment navigation and analytics. It emits the stored ".deposit"
        // state-machine item, or nothing if that action is absent.
        if (tag == Destination.DEPOSIT.name) {
            val event = stateMachineItems.firstOrNull { it.id == ".deposit" }
            event?.let {
                _navigationItemEvent.value = Event(it)
            }

            // Deposit clicks are not logged
            return
        }

        if (shouldNavigate) {
            _fragmentNavigation.value = createFragmentBundle(tag)
        }

        // Each branch sets exactly one stream. Unmatched tags fall through with no effect here.
        when (tag) {
            "menu_item_faq" ->
                _intentEvent.value =
                    Event(Intent("android.intent.action.VIEW", Uri.parse(application.localizationService.faqLink)))

            "menu_item_trading_announcements" ->
                _intentEvent.value =
                    Event(Intent("android.intent.action.VIEW", Uri.parse(application.localizationService.linkTradingAnnouncement)))

            "menu_item_contact_us" ->
                _intentEvent.value =
                    Event(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(
                                application.localizationService.getLinkContactUs(repository.getUserInfo().isFirstDeposit)
                            )
                        )
                    )

            "menu_item_how_to_file_a_complaint" ->
                _complaintEvent.value =
                    Event(
                        Pair("menu_item_how_to_file_a_complaint", "how_to_file_a_complaint_a")
                    )

            "menu_item_verification_center" ->
                _screenEvent.value =
                    Event(Pair(R.id.verification_center_screen, null))

            "tab_financial_news" ->
                _screenEvent.value =
                    Event(
                        Pair(R.id.news_screen, bundleOf("should_open_first" to "tab_financial_news"))
                    )

            "tab_commentary_news" ->
                _screenEvent.value =
                    Event(
                        Pair(R.id.news_screen, bundleOf("should_open_first" to "tab_commentary_news"))
                    )

            "switch_account" -> _uiEvent.value = Event(SwitchAccountRequestedEvent(this))
            "menu_item_log_out" -> _logOutEvent.value = Event(Unit)
            "positions_take_tour" -> _tourEvent.value = Event(Unit)
            "menu_item_chart_settings" -> _screenEvent.value =
                Event(Pair(R.id.chart_settings_screen, null))

            "external_legal_documents" ->
                _intentEvent.value =
                    Event(Intent("android.intent.action.VIEW", Uri.parse(application.localizationService.getLegalDocumentsLink())))

            "internal_legal_documents" -> _internalLegalEvent.value =
                Event(Unit)
        }

        // Reached for every tag except deposit, including tags with no branch. For example, a
        // "menu_item_faq" click logs click_on = "menu_item_faq".
        analyticsManager.logEvent(
            "main_menu_item_clicked",
            "click_on" to tag
        )
    }

    /**
     * Stops the "main_menu" trace here as well, which covers the case where the trace was started
     * but the ViewModel was cleared before any emission completed a rebuild.
     */
    override fun onCleared() {
        super.onCleared()
        tracePerformanceHelper.stopTrace("main_menu")
    }
}
