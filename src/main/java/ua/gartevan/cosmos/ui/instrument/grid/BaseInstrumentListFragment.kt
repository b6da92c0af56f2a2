/*
 * Shows trading instruments in a RecyclerView, with the data and the adapter supplied by
 * subclasses, and routes the adapter's buy, sell and row taps to navigation and analytics.
 * onViewCreated registers this fragment as the adapter's listener and feeds the view model's items
 * into the adapter. Subclasses call setupRecyclerView to attach that adapter. Because the adapter
 * can outlive the view, onDestroyView detaches it and its listener so the next view can rebind
 * cleanly.
 */
package ua.gartevan.cosmos.ui.instrument.grid

import android.os.Bundle
import android.view.View
import accountswitch.InstrumentChartManager
import accountswitch.OrderDataManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.navigateSafely
import app.binding.adapters.navigateToTrade
import app.binding.adapters.resolveThemeDrawable
import app.home.HomeNavActions
import app.instrument.list.BaseInstrumentListViewModel
import app.resources.ColorIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import instrumentlist.InstrumentAdapter
import instrumentlist.InstrumentItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import ua.gartevan.cosmos.core.BaseBindingFragment

abstract class BaseInstrumentListFragment<B> : BaseBindingFragment<B>(), InstrumentAdapter.Listener
        where B : ViewDataBinding {
    // May be null, in which case no items are observed and no screen is tracked on resume.
    protected abstract val listViewModel : BaseInstrumentListViewModel?
    protected abstract val adapter: InstrumentAdapter

    // These dependencies are resolved from Koin on first use rather than at construction.
    private val instrumentChartManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<InstrumentChartManager>()
    }
    private val orderDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OrderDataManager>()
    }
    private val app by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CosmosApplication>()
    }
    private val analyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsTracker>()
    }

    // Set only between setupRecyclerView and onDestroyView, so it is null whenever no view exists.
    private var recyclerView: RecyclerView? = null

    // With a null rv this only clears the stored reference and attaches nothing.
    protected fun setupRecyclerView(rv: RecyclerView?) {
        this.recyclerView = rv
        rv?.let {
            it.adapter = adapter
            // Vertical divider, using the theme's divider drawable when one is set
            val divider = DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL)
            // When the theme gives no drawable, the decoration keeps its default divider.
            it.context.resolveThemeDrawable(ColorIds.listDivider)?.let { drawable ->
                divider.setDrawable(drawable)
            }
            it.addItemDecoration(divider)
        }
    }

    override fun onSellClick(instrumentSymbol: String, instrumentName: String) {
        // Sell passes false where buy passes true; the event is logged only after navigation is
        // requested.
        navigateToTrade(app, host, orderDataManager, instrumentSymbol, instrumentName, false, findNavController())
        analyticsTracker.logEvent(
            "grid_item_clicked",
            "click_on" to "sell",
            "instrument_symbol" to instrumentSymbol
        )
    }

    override fun onRowClick(instrumentSymbol: String, instrumentName: String) {
        // The save runs in lifecycleScope without being awaited, so navigation proceeds at once
        // and the destination may open before the args are stored.
        lifecycleScope.launch {
            instrumentChartManager.saveInstrumentArgs(instrumentSymbol, instrumentName, manually = true)
        }
        findNavController().navigateSafely(HomeNavActions.create())

        analyticsTracker.logEvent(
            "grid_item_clicked",
            "click_on" to "item",
            "instrument_symbol" to instrumentSymbol
        )
    }

    override fun onBuyClick(instrumentSymbol: String, instrumentName: String) {
        navigateToTrade(app, host, orderDataManager, instrumentSymbol, instrumentName, true, findNavController())
        analyticsTracker.logEvent(
            "grid_item_clicked",
            "click_on" to "buy",
            "instrument_symbol" to instrumentSymbol
        )
    }

    // The adapter is held by the fragment and survives view recreation, so its listener and its
    // RecyclerView link are cleared before base teardown, keeping it from referencing the
    // destroyed view.
    override fun onDestroyView() {
        adapter.listener = null
        recyclerView?.adapter = null
        super.onDestroyView()
        recyclerView = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to the screen is tracked again.
        listViewModel?.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.listener = this

        // Bound to viewLifecycleOwner so the observer is dropped with each view and re-added for
        // the next.
        listViewModel?.items?.observe(viewLifecycleOwner, ::submitGridList)
    }

    private fun submitGridList(list: List<InstrumentItem>?) {
        adapter.submitList(list)
    }
}
