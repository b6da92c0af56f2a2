package ua.gartevan.cosmos.ui.bet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import app.binding.adapters.AnalyticsTracker
import util.contextOf
import util.resolveThemeDimension
import app.databinding.BetListBinding
import app.order.getKoin
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.ui.bet.BetProxyViewModel
import app.ui.decoration.ListDividerDecoration
import app.ui.swipe.SwipeCallback
import bet.adapter.BetAdapter
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.client.localization.LocalizationService
import provider.resolveViewModel
import event.EventObserver
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import ua.gartevan.cosmos.core.BaseBindingFragment
import viewmodel.StoreHolder
import viewmodel3.BetListViewModel

/**
 * Base for a swipeable bet list; subclasses supply the view model, grid type and an optional extra
 * layout.
 */
abstract class BetListFragment : BaseBindingFragment<BetListBinding>(), SwipeCallback.SwipeActionListener {

    private lateinit var itemTouchHelper: ItemTouchHelper
    private val localizationLazy = lazy<LocalizationService>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().container.rootScope.get(LocalizationService::class, null, null)
    }
    private val analyticsLazy = lazy<AnalyticsTracker>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().container.rootScope.get(AnalyticsTracker::class, null, null)
    }
    protected fun getLocalizationService(): LocalizationService = localizationLazy.value

    abstract fun getViewModel(): BetListViewModel

    private val adapter = BetAdapter()
    protected open fun getAdapter(): BetAdapter = adapter

    /**
     * Listeners call getViewModel and getGridType only when clicked, not while the base
     * constructor runs before subclass fields exist.
     */
    init {
        // Stable ids let the list keep item views and animations across updates.
        adapter.setHasStableIds(true)
        adapter.setAggregationToggleListener { instrumentDisplayName, instrumentSymbol, isExpanded ->
            getViewModel().setInstrumentFlag(instrumentDisplayName, isExpanded)

            getService().logEvent(
                "bet_item_clicked",
                "category" to (getGridType()?.name?.toLowerCase(Locale.ROOT) ?: ""),
                "click_on" to "aggregation",
                "instrument_symbol" to instrumentSymbol
            )
        }
        adapter.setItemClickListener { position, instrumentSymbol ->
            onSwipeStart(position)

            getService().logEvent(
                "bet_item_clicked",
                "category" to (getGridType()?.name?.toLowerCase(Locale.ROOT) ?: ""),
                "click_on" to "close",
                "instrument_symbol" to instrumentSymbol
            )
        }
    }

    protected fun getService(): AnalyticsTracker = analyticsLazy.value

    abstract fun getGridType(): InstrumentItem.GridType?

    abstract fun getExtraLayoutId(): Int

    override fun getLayoutId(): Int = ResourceIds.fragmentBetList

    fun trackSwipe(category: String, symbol: String, action: String) {
        getService().logEvent(
            "bet_item_swipe",
            "category" to category,
            "instrument_symbol" to symbol,
            "swipe_to" to action
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must return one of these four grid types by onCreate, or creation fails with
        // IllegalArgumentException.
        val eventName = when (getGridType()) {
            InstrumentItem.GridType.POSITIONS_GRID -> "open_positions_screen"
            InstrumentItem.GridType.ORDERS_GRID -> "open_orders_screen"
            InstrumentItem.GridType.ALERTS_GRID -> "alerts_screen"
            InstrumentItem.GridType.TAKE_TOUR_GRID -> "take_tour_started"
            else -> throw IllegalArgumentException("Grid type is not defined!")
        }

        getService().logEvent(eventName)
    }

    override fun onDestroyView() {
        // Done before super so the binding is still readable; detaching stops the helper holding
        // the old RecyclerView.
        itemTouchHelper.attachToRecyclerView(null)
        binding.recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setAdapter(getAdapter())
        val context = contextOf(this)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(context))

        getViewModel().getBetsLiveData().observe(viewLifecycleOwner, ::bindItems)

        // Zero means no extra layout; otherwise it is inflated straight into the container.
        if (getExtraLayoutId() != 0) {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(this.context),
                getExtraLayoutId(),
                binding.container, true
            )
        }

        with(binding) {
            setViewModel(this@BetListFragment.getViewModel())

            // Re-attaching the touch helper resets any swiped item
            this@BetListFragment.getViewModel().getState().observe(viewLifecycleOwner, EventObserver {
                itemTouchHelper.attachToRecyclerView(null)
                itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            })

            val cornerRadius = requireContext().resolveThemeDimension(ColorIds.cornerRadius)
            itemTouchHelper = ItemTouchHelper(SwipeCallback(cornerRadius, this@BetListFragment))
            itemTouchHelper.attachToRecyclerView(recyclerView)

            // The action button matches the extra layout: the alerts placeholder opens price
            // alerts, anything else starts the tour.
            actionButton.text = when (getExtraLayoutId()) {
                ResourceIds.alertsPlaceholder -> getLocalizationService().getTextForKey("alerts_placeholder_action")
                else -> getLocalizationService().getTextForKey("take_tour")
            }

            actionButton.setOnClickListener(::onActionClick)
        }
    }

    private fun bindItems(betItems: List<InstrumentItem>) {
        // Expanded flags come from the view model, so aggregation state survives new list
        // submissions.
        getAdapter().submitWithExpandedState(betItems, getViewModel().getDisplayNameFlags())
    }

    private fun onActionClick(view: View) {
        when (getExtraLayoutId()) {
            ResourceIds.alertsPlaceholder -> findNavController().navigate(ViewIds.toPriceAlerts)
            else -> {
                // Resolved from the activity store, so the proxy view model is shared with other
                // screens of the activity.
                resolveViewModel(null, { StoreHolder.fromStoreOwner(requireActivity()) }, BetProxyViewModel::class, null)
                    .markTourIncomplete()
            }
        }
    }
}
