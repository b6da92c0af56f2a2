/*
 * Drives a tabbed order-entry screen whose tabs carry integer order-type tags, and forwards the
 * selected tag to the view model's sizeController. Buy, sell and submit clicks also go to the view
 * model. onViewCreated builds the toolbar, then the tabs, then the tab listener. The order-item
 * sections are wired by the setupViews, setupListeners and refreshOrderState overrides, and
 * releaseViews detaches what refreshOrderState attaches. Each quote emission rewrites the
 * instrument, price and spread texts and adds or removes the market tab according to trading
 * hours, while an order-placed event pops the screen off the navigation back stack.
 */
package ua.gartevan.cosmos.ui.order.create

import app.binding.adapters.navigateSafely
import app.binding.adapters.setVisible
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
import app.navigation3.NavigationDirections
import ua.gartevan.cosmos.R
import ua.gartevan.cosmos.ui.order.BaseOrderFragment

/**
 * Open so subclasses can replace title, setupTabs and updateTabsForMarket.
 */
open class OrderFragment : BaseOrderFragment<SettingsBinding>() {

    /**
     * Fixed to DEFAULT and exposed through orderType; nothing in this class changes it.
     */
    private val chartType = BaseOrderFragment.ChartType.DEFAULT

    override val orderType: BaseOrderFragment.ChartType
        get() = chartType

    override fun getLayoutId(): Int = R.layout.fragment_order_tabs

    protected open val title: String
        get() {
            return orderViewModel.getLocalizationService().getTextForKey("new_order_title")
        }

    /**
     * Inserts at position 0 rather than appending, so the market tab is first both on initial
     * setup and when updateTabsForMarket puts it back.
     */
    private fun addMarketTab() {
        val tabs = binding.tabs
        val locs = orderViewModel.getLocalizationService()

        // The tab tag holds the order type: 0 = market, 1 = limit, 2 = stop.
        val marketTab =
            tabs.newTab()
                .setText(locs.getTextForKey("order_tab_market"))
                .setTag(0)

        binding.tabs.addTab(marketTab, 0)
    }

    /**
     * Adding in market, limit, stop order makes positions 0, 1, 2 match tags 0, 1, 2. It then
     * selects the tab whose tag equals the view model's order type; if none matches, the selection
     * stays as the TabLayout left it.
     */
    protected open fun setupTabs() {
        addMarketTab()
        addLimitTab()
        addStopTab()

        selectTabForType(orderViewModel.getOrderType())
    }

    protected fun addLimitTab() {
        val locs = orderViewModel.getLocalizationService()

        val limitTab =
            binding.tabs.newTab()
                .setText(locs.getTextForKey("order_tab_limit"))
                .setTag(1)

        binding.tabs.addTab(limitTab)
    }

    protected fun addStopTab() {
        val locs = orderViewModel.getLocalizationService()

        val stopTab =
            binding.tabs.newTab()
                .setText(locs.getTextForKey("order_tab_stop"))
                .setTag(2)

        binding.tabs.addTab(stopTab)
    }

    private fun setupTabListener() {
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast relies on every tab being created by addMarketTab, addLimitTab or
                // addStopTab, which each set an Int tag.
                orderViewModel.sizeController.onOrderTypeChanged(tab.tag as Int)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }

        val tabs = binding.tabs
        tabs.addOnTabSelectedListener(listener)
    }

    /**
     * Attaches four text watchers and two switch listeners; releaseViews removes the same watchers
     * and clears both switch listeners, so the two methods must be kept in step when a section is
     * added.
     */
    override fun refreshOrderState() {
        val container = binding.orderItemsContainer

        addQuantityTextWatcher(container.orderQuantitySection)
        addPriceTextWatcher(container.orderPriceSection)
        addSlTextWatcher(container.orderSlSection)
        addTpTextWatcher(container.orderTpSection)

        val slSwitch = container.orderSlSection.mSwitch
        slSwitch.setOnCheckedChangeListener(firstCheckedListener)

        val tpSwitch = container.orderTpSection.enabledSwitch
        tpSwitch.setOnCheckedChangeListener(secondCheckedListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        val header = binding.orderItemsContainer
        header.setOrderViewModel(orderViewModel)

        initPositionSection(header.orderSellBuySection)

        initQuantitySection(header.orderQuantitySection)

        initPriceSection(header.orderPriceSection)

        initSlSection(header.orderSlSection)

        initTpSection(header.orderTpSection)
    }

    override fun releaseViews() {
        val container = binding.orderItemsContainer

        removeQuantityTextWatcher(container.orderQuantitySection)
        removePriceTextWatcher(container.orderPriceSection)
        removeSlTextWatcher(container.orderSlSection)
        removeTpTextWatcher(container.orderTpSection)

        val slSwitch = container.orderSlSection.mSwitch
        slSwitch.setOnCheckedChangeListener(null)

        val tpSwitch = container.orderTpSection.enabledSwitch
        tpSwitch.setOnCheckedChangeListener(null)
    }

    override fun setupListeners() {
        val headerBinding = binding.orderItemsContainer

        // secondButton acts as sell and firstButton as buy, matching the sell and buy prices
        // written to them in observeViewModel.
        headerBinding.navigateButton.setOnClickListener(this::onNavigateClick)
        headerBinding.orderSellBuySection.secondButton.setOnClickListener(this::onSellClick)
        headerBinding.orderSellBuySection.firstButton.setOnClickListener(this::onBuyClick)

        bindQuantitySection(headerBinding.orderQuantitySection)
        bindPriceSection(headerBinding.orderPriceSection)
        bindSlSection(headerBinding.orderSlSection)
        bindTpSection(headerBinding.orderTpSection)

        val note = headerBinding.noteText
        // LinkMovementMethod lets links inside noteText respond to taps.
        note.movementMethod = LinkMovementMethod.getInstance()

        headerBinding.submitButton.setOnClickListener(this::onSubmitClick)
    }

    protected open fun updateTabsForMarket(outOfHours: Boolean) {
        val tabs = binding.tabs
        val marketTab = tabs.getTabAt(0)

        // True whenever position 0 holds a tag-0 tab, whichever tab is actually selected; this
        // check stops repeated quote updates from removing or inserting the market tab a second
        // time.
        val isMarketSelected =
            marketTab?.tag == 0

        // When market is out of hours, remove the market tab.
        if (marketTab != null && outOfHours && isMarketSelected) {
            // Worked cases: with the stop tab at position 2 selected, next is 0, so after removal
            // the view model's order type is looked up and reselected; with position 0 selected,
            // next is 1 and target becomes 0.
            val idx = binding.tabs.selectedTabPosition
            val next = if (idx == 0) 1 else 0
            binding.tabs.removeTab(marketTab)

            val target = if (next == 0) orderViewModel.getOrderType() else 0
            selectTabForType(target)
        }

        // When market becomes available again, re-insert the market tab and reselect the current order type.
        else if (!outOfHours && !isMarketSelected) {
            addMarketTab()
            val type = orderViewModel.getOrderType()
            selectTabForType(type)
        }
    }

    /**
     * Searches by tag, not position, because positions shift when the market tab is removed or
     * reinserted. It returns at the first match and leaves the selection unchanged when no tab
     * carries tabType.
     */
    private fun selectTabForType(tabType: Int) {
        val tabsCount = binding.tabs.tabCount
        if (tabsCount <= 0) return

        for (i in 0 until tabsCount) {
            val tab = binding.tabs.getTabAt(i)
            val type = tab?.tag as Int
            if (type == tabType) {
                binding.tabs.selectTab(tab)
                return
            }
        }
    }

    override fun observeViewModel() {
        // Base-class observers are registered before this screen's own.
        super.observeViewModel()

        val quoteData = orderViewModel.getQuoteInfoLive()
        quoteData.observe(
            viewLifecycleOwner
        ) { data ->
            val outOfHours = data.isOutOfTradingHours
            // Runs on every quote emission, not only when trading hours change, which is why
            // updateTabsForMarket inspects the current tabs first.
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
            binding.orderItemsContainer.orderSellBuySection.titleText.setText(
                data.spread
            )

            // TextUtils.isEmpty treats both null and empty gsl as empty, so the amount container's
            // visibility follows whether any gsl text exists.
            val valuef = data.gsl
            setVisible(binding.orderItemsContainer.orderQuantitySection.amountContainer,
                !TextUtils.isEmpty(valuef)
            )

            binding.orderItemsContainer.orderQuantitySection.titleView.setText(valuef)
        }

        val placed = orderViewModel.getOrderPlacedEvents()
        placed.observe(
            viewLifecycleOwner,
            EventObserver(this::onOrderPlaced)
        )
    }

    /**
     * The Unit payload carries nothing; the event only signals that this screen should leave the
     * back stack.
     */
    private fun onOrderPlaced(unit: Unit) {
        findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orderViewModel.lossLabelState.set(true)
        binding.setViewModel(orderViewModel)

        setupToolbar()
        // setupTabs runs before setupTabListener, so the initial tab selection never reaches
        // sizeController.onOrderTypeChanged; only later selections do.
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

        val menuItem = menu.findItem(R.id.menuItemSave)
        // The save item is inflated but hidden, and onOptionsItemSelected still consumes it with
        // no action.
        menuItem.setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId
        if (menuItemId == R.id.menuItemSave) {
            return true
        }

        if (menuItemId == R.id.menuItemInfo) {
            // Info opens order details through navigateSafely; any other item falls through to the
            // superclass.
            NavigationDirections.orderDetailsDirections().also {
                findNavController().navigateSafely(it)
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        // The cast throws if the host is not an AppCompatActivity, so this screen requires one.
        val activity = activity as AppCompatActivity

        activity.setSupportActionBar(binding.toolbarBinding.toolbar)

        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        activity.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Reads the open title property, so a subclass changes the toolbar text by overriding it.
        binding.toolbarBinding.titleText.text = title
    }

    private fun onNavigateClick(view: View) {
        findNavController().navigate(R.id.actionOpenSettings)
    }

    /**
     * Sell passes false and buy passes true to onPurchasingChanged.
     */
    private fun onSellClick(view: View) {
        orderViewModel.sizeController.onPurchasingChanged(false)
    }

    private fun onBuyClick(view: View) {
        orderViewModel.sizeController.onPurchasingChanged(true)
    }

    private fun onSubmitClick(view: View) {
        // This call does not close the screen; closing happens only when an order-placed event
        // arrives in observeViewModel.
        orderViewModel.submitOrder()
    }
}
