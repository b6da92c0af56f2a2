/*
 * Base for the bet list pages: shows the view model's InstrumentItem list in a RecyclerView that
 * supports swipe actions, and logs screen, click and swipe events to analytics. Subclasses supply
 * the view model, the grid type and an optional extra layout. onCreate logs an opening event
 * chosen by grid type. onViewCreated binds the adapter, the list data, the swipe helper and the
 * extra layout's action button. Adapter clicks feed back into the view model's expanded flags and
 * into onSwipeStart.
 */
package ua.gartevan.cosmos.ui.bet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.resolveThemeDimension
import app.databinding.BetListBinding
import org.koin.android.ext.android.getKoin
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.ui.bet.BetProxyViewModel
import app.ui.decoration.ListDividerDecoration
import app.ui.swipe.SwipeCallback
import bet.adapter.BetAdapter
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.client.localization.LocalizationService
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import event.EventObserver
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import ua.gartevan.cosmos.core.BaseBindingFragment
import viewmodel3.BetListViewModel

/**
 * Subclasses supply viewModel, gridType and extraLayoutId; SwipeCallback reports swipes through
 * the listener methods.
 */
abstract class BetListFragment : BaseBindingFragment<BetListBinding>(), SwipeCallback.SwipeActionListener {

    /**
     * Assigned in onViewCreated; the state observer and onDestroyView use it only after that.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Both services come from Koin on first use and are then kept.
     */
    private val localizationLazy = lazy<LocalizationService>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(LocalizationService::class, null, null)
    }
    private val analyticsLazy = lazy<AnalyticsTracker>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AnalyticsTracker::class, null, null)
    }
    protected val localizationService: LocalizationService get() = localizationLazy.value

    abstract val viewModel: BetListViewModel

    /**
     * One adapter per fragment instance, kept across view re-creation; onDestroyView only unhooks
     * it from the RecyclerView.
     */
    private val adapter = BetAdapter()
    protected open fun getAdapter(): BetAdapter = adapter

    /**
     * The listeners read the abstract viewModel and gridType only when a click arrives, not while
     * the base class is being built.
     */
    init {
        adapter.setHasStableIds(true)
        // Keeps the expanded flag under the display name so bindItems can reapply it; category is
        // the grid type in lower case, e.g. POSITIONS_GRID gives "positions_grid", and null gives
        // an empty string.
        adapter.aggregationToggleListener = { instrumentDisplayName, instrumentSymbol, isExpanded ->
            viewModel.setInstrumentFlag(instrumentDisplayName, isExpanded)

            getService().logEvent(
                "bet_item_clicked",
                "category" to (gridType?.name?.toLowerCase(Locale.ROOT) ?: ""),
                "click_on" to "aggregation",
                "instrument_symbol" to instrumentSymbol
            )
        }
        // A click opens the same close action as a swipe at that position.
        adapter.itemClickListener = { position, instrumentSymbol ->
            onSwipeStart(position)

            getService().logEvent(
                "bet_item_clicked",
                "category" to (gridType?.name?.toLowerCase(Locale.ROOT) ?: ""),
                "click_on" to "close",
                "instrument_symbol" to instrumentSymbol
            )
        }
    }

    protected fun getService(): AnalyticsTracker = analyticsLazy.value

    abstract val gridType: InstrumentItem.GridType?

    abstract val extraLayoutId: Int

    override fun getLayoutId(): Int = ResourceIds.fragmentBetList

    fun trackSwipe(category: String, symbol: String, action: String) {
        getService().logEvent(
            "bet_item_swipe",
            "category" to category,
            "instrument_symbol" to symbol,
            "swipe_to" to action
        )
    }

    /**
     * A null grid type, or any type not listed, throws IllegalArgumentException before anything is
     * logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventName = when (gridType) {
            InstrumentItem.GridType.POSITIONS_GRID -> "open_positions_screen"
            InstrumentItem.GridType.ORDERS_GRID -> "open_orders_screen"
            InstrumentItem.GridType.ALERTS_GRID -> "alerts_screen"
            InstrumentItem.GridType.TAKE_TOUR_GRID -> "take_tour_started"
            else -> throw IllegalArgumentException("Grid type is not defined!")
        }

        getService().logEvent(eventName)
    }

    override fun onDestroyView() {
        // Unhooks the swipe helper and adapter so neither holds the old RecyclerView after its
        // view is gone.
        itemTouchHelper.attachToRecyclerView(null)
        binding.recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setAdapter(getAdapter())
        val context = requireContext()
        binding.recyclerView.addItemDecoration(ListDividerDecoration(context))

        // Each new list passes through bindItems together with the current expanded flags.
        viewModel.getBetsLiveData().observe(viewLifecycleOwner, ::bindItems)

        // Zero means no extra layout; any other id is inflated and appended to linearLayout.
        if (extraLayoutId != 0) {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(this.context),
                extraLayoutId,
                binding.linearLayout, true
            )
        }

        with(binding) {
            setData(this@BetListFragment.viewModel)

            // Re-attaching the touch helper resets any swiped item
            this@BetListFragment.viewModel.state.observe(viewLifecycleOwner, EventObserver {
                itemTouchHelper.attachToRecyclerView(null)
                itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            })

            val cornerRadius = requireContext().resolveThemeDimension(ColorIds.cornerRadius)
            itemTouchHelper = ItemTouchHelper(SwipeCallback(cornerRadius, this@BetListFragment))
            itemTouchHelper.attachToRecyclerView(recyclerView)

            // Only the alerts placeholder gets its own label; any other extraLayoutId, including
            // 0, shows the tour label.
            button.text = when (extraLayoutId) {
                ResourceIds.alertsPlaceholder -> localizationService.getTextForKey("alerts_placeholder_action")
                else -> localizationService.getTextForKey("take_tour")
            }

            button.setOnClickListener(::onActionClick)
        }
    }

    private fun bindItems(betItems: List<InstrumentItem>?) {
        // Passing the saved flags keeps groups the user expanded open when the list refreshes.
        getAdapter().submitWithExpandedState(betItems, viewModel.getDisplayNameFlags() as Map<String, Boolean>)
    }

    /**
     * The alerts placeholder opens price alerts; every other layout marks the tour as not finished
     * on the BetProxyViewModel that Koin shares at the hosting activity's scope.
     */
    private fun onActionClick(view: View) {
        when (extraLayoutId) {
            ResourceIds.alertsPlaceholder -> findNavController().navigate(ViewIds.toPriceAlerts)
            else -> {
                getSharedViewModel<BetProxyViewModel>()
                    .markTourIncomplete()
            }
        }
    }
}
