package ua.gartevan.cosmos.ui.order.create

import adapters.navigateSafely
import adapters.setVisible
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import app.databinding.SettingsBinding
import event.EventObserver
import navigation.OrderNavigationActions
import ua.gartevan.cosmos.R
import ua.gartevan.cosmos.ui.order.BaseOrderFragment

open class OrderFragment : BaseOrderFragment<SettingsBinding>() {

    /**
     * Fixed for this screen; orderType always returns it.
     */
    private val chartType = BaseOrderFragment.ChartType.DEFAULT

    override val orderType: BaseOrderFragment.ChartType
        get() = chartType

    override val layoutId: Int
        get() = R.layout.item_how_to_upgrade_text

    protected open val title: String
        get() {
            val locs = orderViewModel.getLocalizationService()
            return locs.getTextForKey("new_order_title")
        }

    private fun addMarketTab() {
        val tabs = binding.tabs
        val locs = orderViewModel.getLocalizationService()

        // The tab tag holds the order type: 0 = market, 1 = limit, 2 = stop.
        val marketTab =
            tabs.newTab()
                .setText(locs.getTextForKey("order_tab_market"))
                .setTag(0)

        // Inserted at index 0 so the market tab is always first, which updateTabsForMarket relies
        // on.
        binding.tabs.addTab(marketTab, 0)
    }

    /**
     * Build order fixes positions 0, 1 and 2. Selection comes last, so it searches the full tab
     * set.
     */
    protected open fun setupTabs() {
        addMarketTab()
        addLimitTab()
        addStopTab()

        val current = orderViewModel
        val type = current.orderType
        selectTabForType(type)
    }

    protected fun addLimitTab() {
        val locs = orderViewModel.getLocalizationService()

        val limitTab =
            binding.tabs.newTab()
                .setText(locs.getTextForKey("order_tab_limit"))
                .setTag(1)

        binding.tabs.e(limitTab)
    }

    protected fun addStopTab() {
        val locs = orderViewModel.getLocalizationService()

        val stopTab =
            binding.tabs.newTab()
                .setText(locs.getTextForKey("order_tab_stop"))
                .setTag(2)

        binding.tabs.e(stopTab)
    }

    private fun setupTabListener() {
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val orderVm = orderViewModel
                val size = orderVm.sizeController
                val value = tab.i()
                // The cast needs every tab to carry an Int tag. The tabs built here use 0, 1 and
                // 2.
                size.onOrderTypeChanged(value as Int)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }

        val tabs = binding.tabs
        tabs.d(listener)
    }

    /**
     * Each watcher and switch listener set here is undone in releaseViews. Keep the two lists in
     * step.
     */
    override fun refreshOrderState() {
        val container = binding.orderItemsContainer

        container.orderQuantitySection.addQuantityTextWatcher()
        container.orderPriceSection.addPriceTextWatcher()
        container.orderSlSection.addSlTextWatcher()
        container.orderTpSection.addTpTextWatcher()

        val slSwitch = container.orderSlSection.mSwitch
        slSwitch.setOnCheckedChangeListener(firstCheckedListener)

        val tpSwitch = container.orderTpSection.enabledSwitch
        tpSwitch.setOnCheckedChangeListener(secondCheckedListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        val header = binding.orderItemsContainer
        header.viewModel = orderViewModel

        header.orderSellBuySection.initPositionSection()

        header.orderQuantitySection.initQuantitySection()

        header.orderPriceSection.initPriceSection()

        header.orderSlSection.initSlSection()

        header.orderTpSection.initTpSection()
    }

    override fun releaseViews() {
        val container = binding.orderItemsContainer

        container.orderQuantitySection.removeQuantityTextWatcher()
        container.orderPriceSection.removePriceTextWatcher()
        container.orderSlSection.removeSlTextWatcher()
        container.orderTpSection.removeTpTextWatcher()

        val slSwitch = container.orderSlSection.mSwitch
        // Clearing the switch listeners stops later checked changes from reaching the shared
        // listeners.
        slSwitch.setOnCheckedChangeListener(null)

        val tpSwitch = container.orderTpSection.enabledSwitch
        tpSwitch.setOnCheckedChangeListener(null)
    }

    override fun setupListeners() {
        val headerBinding = binding.orderItemsContainer

        headerBinding.navigateButton.setOnClickListener(this::onNavigateClick)
        headerBinding.orderSellBuySection.secondButton.setOnClickListener(this::onSellClick)
        headerBinding.orderSellBuySection.firstButton.setOnClickListener(this::onBuyClick)

        headerBinding.orderQuantitySection.bindQuantitySection()
        headerBinding.orderPriceSection.bindPriceSection()
        headerBinding.orderSlSection.bindSlSection()
        headerBinding.orderTpSection.bindTpSection()

        val note = headerBinding.noteText
        note.movementMethod = LinkMovementMethod.getInstance()

        headerBinding.submitButton.setOnClickListener(this::onSubmitClick)
    }

    /**
     * Only tab position 0 is checked. The flag is true when that tab's i() value is 0, the market
     * tag, so it means the market tab is present rather than that it is chosen.
     */
    protected open fun updateTabsForMarket(outOfHours: Boolean) {
        val tabs = binding.tabs
        val marketTab = tabs.y(0)

        val isMarketSelected =
            marketTab?.i() == 0

        // When market is out of hours, remove the market tab.
        if (marketTab != null && outOfHours && isMarketSelected) {
            val idx = binding.tabs.selectedTabPosition
            // Worked mapping: selected position 0 gives next 1 and target 0; any other position
            // gives next 0 and target orderViewModel.orderType.
            val next = if (idx == 0) 1 else 0
            binding.tabs.G(marketTab)

            val target = if (next == 0) orderViewModel.orderType else 0
            selectTabForType(target)
        }

        // When market becomes available again, re-insert the market tab and reselect the current order type.
        else if (!outOfHours && !isMarketSelected) {
            addMarketTab()
            val type = orderViewModel.orderType
            selectTabForType(type)
        }
    }

    /**
     * The first tab whose value equals tabType wins. With no tabs, or no match, the selection
     * stays unchanged.
     */
    private fun selectTabForType(tabType: Int) {
        val tabsCount = binding.tabs.tabCount
        if (tabsCount <= 0) return

        for (i in 0 until tabsCount) {
            val tab = binding.tabs.y(i)
            val ty = tab?.i() as Int
            if (ty == tabType) {
                binding.tabs.J(tab)
                return
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val quoteData = orderViewModel.quoteInfoLive
        quoteData.p(
            viewLifecycleOwner
        ) { data ->
            val outOfHours = data.isOutOfTradingHours
            // Runs on every quote update, so the market tab follows the trading-hours flag.
            updateTabsForMarket(outOfHours)

            binding.orderItemsContainer.instrumentNameText.setText(
                data.instrumentName
            )

            binding.orderItemsContainer.absoluteToPercentText.setText(
                data.absoluteToPercent
            )
            binding.orderItemsContainer.orderSellBuySection.secondButton.setText(
                data.sellPrice
            )
            binding.orderItemsContainer.orderSellBuySection.firstButton.setText(
                data.buyPrice
            )
            binding.orderItemsContainer.orderSellBuySection.spreadView.setText(
                data.spread
            )

            // TextUtils.isEmpty is true for both null and "", and either one hides the container.
            val valuef = data.gsl
            binding.orderItemsContainer.orderQuantitySection.orderGslContainer.setVisible(
                !TextUtils.isEmpty(valuef)
            )

            // The text is set even when it is empty; only the container's visibility depends on
            // it.
            binding.orderItemsContainer.orderQuantitySection.titleView.setText(valuef)
        }

        val placed = orderViewModel.orderPlacedEvents
        placed.p(
            viewLifecycleOwner,
            EventObserver(this::onOrderPlaced)
        )
    }

    private fun onOrderPlaced(unit: Unit) {
        findNavController().K()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orderViewModel.lossLabelState.g(true)
        binding.viewModel = orderViewModel

        setupToolbar()
        setupTabs()
        setupTabListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.order_menu, menu)

        // The save item is inflated from the shared menu but hidden on this screen.
        val menuItem = menu.findItem(R.id.menuItemSave)
        menuItem.setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId
        // Consumed with no action, so it never reaches the superclass.
        if (menuItemId == R.id.menuItemSave) {
            return true
        }

        if (menuItemId == R.id.menuItemInfo) {
            OrderNavigationActions.orderDirections().also {
                navigateSafely(findNavController(), it)
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        // The host must be an AppCompatActivity, or this cast throws.
        val activity = activity as AppCompatActivity
        val tvb = binding.toolbarBinding

        activity.setSupportActionBar(tvb.toolbar)

        val supportActionBar = activity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.z(true)
        }

        val supportActionBar2 = activity.supportActionBar
        if (supportActionBar2 != null) {
            supportActionBar2.B(true)
        }

        // Subclasses can override title to change the toolbar text.
        val textValue = title
        binding.toolbarBinding.titleText.text = textValue
    }

    private fun onNavigateClick(view: View) {
        findNavController().D(R.id.actionOpenSettings)
    }

    private fun onSellClick(view: View) {
        orderViewModel.sizeController.onPurchasingChanged(false)
    }

    private fun onBuyClick(view: View) {
        orderViewModel.sizeController.onPurchasingChanged(true)
    }

    private fun onSubmitClick(view: View) {
        orderViewModel.submitOrder()
    }
}
