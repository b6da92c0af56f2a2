/*
 * Shows one instrument's details as a toolbar menu above a pager whose tabs are a chart page,
 * statistics, positions and orders. onViewCreated builds the menu and tabs, binds the view model
 * and observes it, so the watchlist title and the buy and sell items follow its LiveData. When the
 * "old.chart.enabled" property is off, a page callback shows a chart-switch menu item only while
 * the first page is selected. Switching toggles the chart setting and gives the adapter a new
 * first fragment. onDestroyView removes the observers, the callback and the adapter before the
 * view goes away.
 */
package ua.gartevan.cosmos.ui.instrument.details

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import accountswitch.ChartTypeSettings
import accountswitch.OrderDataManager
import app.R
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.FeatureFlags
import app.binding.adapters.adjustTabModeForWrap
import app.binding.adapters.canTradeAlways
import app.binding.adapters.canTradeNow
import app.binding.adapters.navigateToTrade
import app.databinding.TabPagerBinding
import app.tabs.TabItem
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import event.EventObserver
import instrument.details.ActionInstrumentDetailsArgs
import instrument.details.InstrumentDetailsViewModel
import instrument.details.InstrumentPagerAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.chart.ChartOrderFragment
import ua.gartevan.cosmos.ui.instrument.details.chart.InstrumentChartFragment
import ua.gartevan.cosmos.ui.instrument.details.orders.InstrumentOrdersFragment
import ua.gartevan.cosmos.ui.instrument.details.positions.InstrumentPositionsFragment
import ua.gartevan.cosmos.ui.instrument.details.statistics.StatisticsFragment
import ua.gartevan.cosmos.ui.instrument.details.tradingchart.InstrumentTradingChartFragment

class InstrumentDetailsFragment : BaseBindingFragment<TabPagerBinding>() {

    private val localizationService: LocalizationService by inject()
    private val app: CosmosApplication by inject()
    private val tradingService: OrderDataManager by inject()
    private val chartSettings: ChartTypeSettings by inject()
    private val analytics: AnalyticsTracker by inject()
    /**
     * Assigned in onViewCreated; every member that reads it must run after that, or the lateinit
     * access throws.
     */
    private lateinit var viewModel: InstrumentDetailsViewModel
    /**
     * Nullable so onDestroyView can release it; the tab title lambda and switchToChart reach it
     * with safe calls.
     */
    private var adapter: InstrumentPagerAdapter? = null

    /**
     * Registered in observeViewModel only when the old chart is disabled, and unregistered in
     * onDestroyView.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // If first tab and new chart is enabled (old chart disabled by feature)
            if (position == 0 && !app.properties.isFeatureEnabled("old.chart.enabled")) {
                // Add chart menu item
                binding.toolbar.menu.add(
                    Menu.NONE,
                    MENU_CHART,
                    Menu.NONE,
                    localizationService.getTextForKey(chartSettings.switchActionKey)
                )
                // A new observer is attached on each visit to page 0; the else branch drops all of
                // this view owner's observers on navigationEvent, so they do not pile up across
                // visits.
                viewModel.navigationEvent.observe(viewLifecycleOwner, EventObserver {
                    showChartSwitchDialog()
                })
            } else {
                viewModel.navigationEvent.removeObservers(viewLifecycleOwner)
                binding.toolbar.menu.removeItem(MENU_CHART)
            }
        }
    }

    /**
     * Aliases for resource ids, used both when items are added to the menu and when clicks are
     * dispatched.
     */
    companion object {
        val MENU_WATCHLIST = R.id.menu_watchlist
        val MENU_BUY = R.id.menu_buy
        val MENU_SELL = R.id.menu_sell
        val MENU_ALERT = R.id.menu_alert
        val MENU_CHART = R.id.menu_chart
    }

    /**
     * Re-evaluated on every read, so after toggleChartType it returns the other class: with
     * TradingView selected it gives InstrumentTradingChartFragment, otherwise
     * InstrumentChartFragment.
     */
    private val chartFragmentClass: Class<out ChartOrderFragment<out ViewDataBinding>>
        get() = if (chartSettings.isTradingViewSelected())
            InstrumentTradingChartFragment::class.java
        else
            InstrumentChartFragment::class.java

    // MARK: - Lifecycle methods

    override fun getLayoutId() = R.layout.fragment_instrument_details

    /**
     * The view model gets the new orientation first. Landscape sets the fullscreen window flag and
     * portrait clears it. Any other orientation value leaves the window as it is, and a null
     * activity makes both branches do nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.onTabSelected(newConfig.orientation)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * viewModel is fetched first because the title, presenter and observers all read it.
     * populateMenu runs before observeViewModel so the observers' findItem calls find the buy,
     * sell and watchlist items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel()
        binding.toolbar.title = viewModel.chartManager.getSavedName()
        binding.toolbar.setNavigationOnClickListener { onNavigateUp(it) }
        populateMenu(binding.toolbar.menu)
        setupTabs()
        binding.setPresenter(viewModel)
        observeViewModel()
        adjustTabModeForWrap(binding.tabLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the event is logged once per fragment instance, not again when only
        // the view is recreated.
        analytics.logEvent("instrument_info")
    }

    override fun onDestroyView() {
        // Cleanup happens before super.onDestroyView, while viewLifecycleOwner and binding are
        // still available.
        viewModel.fullScreenLiveData.removeObservers(viewLifecycleOwner)
        viewModel.detailsResult.removeObservers(viewLifecycleOwner)
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        // Detaching the adapter means the pager no longer holds the adapter or its tab fragments
        // after the view is destroyed.
        binding.pager.adapter = null
        adapter = null
        super.onDestroyView()
    }

    // MARK: - Setup UI

    private fun populateMenu(menu: Menu) {
        // Clearing first keeps repeated calls from adding duplicate items.
        menu.clear()
        menu.add(Menu.NONE, MENU_WATCHLIST, Menu.NONE, localizationService.getTextForKey("action_add_to_watchlist"))
        menu.add(Menu.NONE, MENU_BUY, Menu.NONE, localizationService.getTextForKey("action_new_order_buy"))
        menu.add(Menu.NONE, MENU_SELL, Menu.NONE, localizationService.getTextForKey("action_new_order_sell"))
        // The alert item is added only when price alerts are enabled and the account is a real
        // one; otherwise MENU_ALERT never appears.
        if (FeatureFlags.forApp(app).isPriceAlertEnabled && AccountUtils.isRealAccount(app)) {
            menu.add(Menu.NONE, MENU_ALERT, Menu.NONE, localizationService.getTextForKey("action_add_alert"))
        }
    }

    /**
     * Returns four tabs in the order chart, details, positions, orders: the three fixed tabs are
     * built first and the chart tab is inserted at index 0.
     */
    private fun createTabs(): List<TabItem> {
        val items = arrayOf(
            TabItem(
                StatisticsFragment(),
                localizationService.getTextForKey("tab_details")
            ),
            TabItem(
                InstrumentPositionsFragment(),
                localizationService.getTextForKey("positions")
            ),
            TabItem(
                InstrumentOrdersFragment(),
                localizationService.getTextForKey("orders")
            )
        )
        return items.toMutableList().apply {
            // newInstance creates the fragment by reflection, so both chart classes need a
            // no-argument constructor.
            add(0, TabItem(chartFragmentClass.newInstance(),
                localizationService.getTextForKey("tab_chart")))
        }
    }

    private fun setupTabs() {
        // firstFragmentEnabled uses the same selection check as chartFragmentClass, so the flag
        // and the chart fragment passed in agree.
        adapter = InstrumentPagerAdapter(
            fragmentManager = childFragmentManager,
            lifecycle = viewLifecycleOwner.lifecycle,
            firstFragmentEnabled = chartSettings.isTradingViewSelected(),
            tabs = createTabs()
        )
        binding.pager.adapter = adapter
        // Tab titles come from the adapter; if the adapter is null the tab gets a null title.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = adapter?.titleAt(position)
        }.attach()
        // Disable swipe between tabs
        binding.pager.isUserInputEnabled = false
    }

    private fun observeViewModel() {
        // The fullscreen value decides whether the watchlist item reads "remove" or "add".
        viewModel.fullScreenLiveData.observe(viewLifecycleOwner) {
            updateWatchlistTitle(it)
        }
        viewModel.detailsResult.observe(viewLifecycleOwner) { details ->
            updateTradeMenuVisibility(details)
        }
        // Every toolbar click goes through onMenuItemClicked, including the chart item added later
        // by the page callback.
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClicked(it) }
        // register page change observer to enable chart if needed
        if (!app.properties.isFeatureEnabled("old.chart.enabled")) {
            binding.pager.registerOnPageChangeCallback(pageChangeListener)
        }
    }

    // MARK: - Utils

    private fun updateWatchlistTitle(isAdded: Boolean) {
        // True selects the remove label and false the add label; if the watchlist item is missing,
        // findItem returns null and nothing changes.
        val value = if (isAdded) {
            "action_remove_from_watchlist"
        } else {
            "action_add_to_watchlist"
        }
        binding.toolbar.menu.findItem(MENU_WATCHLIST)?.let {
            it.title = localizationService.getTextForKey(value)
        }
    }

    private fun updateTradeMenuVisibility(details: SymbolDetailsResultTO) {
        binding.toolbar.menu.apply {
            // findItem is used without a null check; populateMenu always adds both buy and sell,
            // so they are present. Buy follows canTradeNow and sell follows canTradeAlways.
            findItem(MENU_BUY).isVisible = canTradeNow(details.quote.instrument)
            findItem(MENU_SELL).isVisible = canTradeAlways(details.quote.instrument)
        }
    }

    private fun onNavigateUp(view: View) {
        findNavController().navigateUp()
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        // Unmatched ids fall through without an action, but they are still logged and still
        // reported as handled.
        when (item.itemId) {
            MENU_WATCHLIST -> viewModel.toggleFullScreen()
            MENU_SELL -> {
                // Sell and buy differ only in isBuy; both take the symbol and name saved in the
                // chart manager.
                navigateToTrade(
                    app = app,
                    eventProvider = host,
                    orderDataManager = tradingService,
                    instrumentSymbol = viewModel.chartManager.getSavedSymbol(),
                    instrumentName = viewModel.chartManager.getSavedName(),
                    isBuy = false,
                    navController = findNavController()
                )
            }
            MENU_BUY -> {
                navigateToTrade(
                    app = app,
                    eventProvider = host,
                    orderDataManager = tradingService,
                    instrumentSymbol = viewModel.chartManager.getSavedSymbol(),
                    instrumentName = viewModel.chartManager.getSavedName(),
                    isBuy = true,
                    navController = findNavController()
                )
            }
            MENU_ALERT -> {
                // The alert screen receives only the saved symbol.
                val action = ActionInstrumentDetailsArgs(
                    symbol = viewModel.chartManager.getSavedSymbol()
                )
                findNavController().navigate(action)
            }
            MENU_CHART -> {
                switchToChart()
            }
        }
        // Each click is logged with the item's current title, so the watchlist label shows whether
        // it read add or remove.
        analytics.logEvent("instrument_popup_menu", "click_on" to item.title.toString())
        // Returning true marks every click as consumed.
        return true
    }

    private fun showChartSwitchDialog() {
        // The wait button has a null listener, so it only closes the dialog; the switch-now button
        // calls onChartSwitchConfirmed.
        MaterialAlertDialogBuilder(requireContext()).setMessage(
            localizationService.getTextForKey("chart_loading_delay_message")
        ).setPositiveButton(
            localizationService.getTextForKey("chart_wait"), null
        ).setNegativeButton(
            localizationService.getTextForKey("chart_switch_now")
        ) { dialog, which ->
            onChartSwitchConfirmed(dialog, which)
        }.show()
    }

    private fun onChartSwitchConfirmed(dialog: DialogInterface, which: Int) {
        switchToChart()
    }

    /**
     * The toggle comes first so that switchActionKey, isTradingViewSelected and chartFragmentClass
     * all reflect the new type. For example, if TradingView was selected, after the toggle the
     * flag is false and InstrumentChartFragment is passed to the adapter.
     */
    private fun switchToChart() {
        // Switch chart type
        chartSettings.toggleChartType("instrument_details")
        // Update view
        binding.toolbar.menu.findItem(MENU_CHART).title =
            localizationService.getTextForKey(chartSettings.switchActionKey)
        // Pass new fragment to adapter
        adapter?.setFirstFragment(chartSettings.isTradingViewSelected(), chartFragmentClass)
        // Rebinds page 0 so the pager shows the replaced chart fragment.
        adapter?.notifyItemChanged(0)
    }
}
