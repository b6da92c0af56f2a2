/*
 * Shows an instrument's trading chart inside a parent details fragment, whose view model supplies
 * the symbol, name and details results. The chart is loaded once per view, after the parent's
 * first details result, and is then fed by this fragment's own view model streams. These cover
 * history resets, last-candle JSON, symbol and settings changes, and chart parameters collected
 * while the view is started. When created with shouldSaveState, the binding and chart view are
 * kept across onDestroyView and reused by onCreateView. While resumed, the activity's orientation
 * lock is lifted and then restored on pause.
 */
package ua.gartevan.cosmos.ui.instrument.details.tradingchart

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.R
import app.databinding.TradingLayoutBinding
import wh.InstrumentTradingChartViewModel
import event.EventObserver
import instrument.details.InstrumentDetailsViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.ui.chart.ChartOrderFragment
import ua.gartevan.tradingview.TradingView

class InstrumentTradingChartFragment : ChartOrderFragment<TradingLayoutBinding>() {
    /**
     * Lazy, so the parent is looked up on first use rather than at construction;
     * requireParentFragment throws if this fragment is not nested in another.
     */
    private val parentViewModel: InstrumentDetailsViewModel by lazy {
        requireParentFragment().getViewModel<InstrumentDetailsViewModel>()
    }
    private val viewModel by viewModel<InstrumentTradingChartViewModel>()

    /**
     * The activity's requested orientation as captured in onResume; stays null until the first
     * resume, so onPause restores nothing before then.
     */
    private var savedOrientation: Int? = null
    /**
     * Blocks repeated loadChart calls; it is reset only when the binding is released, so a kept
     * view never reloads.
     */
    private var chartDataLoaded: Boolean = false

    private var retainedBinding: TradingLayoutBinding? = null

    /**
     * [shouldSaveState] tells whether the chart view and its binding are kept when the view is destroyed.
     *
     * If [shouldSaveState] is `true`, no cleanup is performed and the binding is reused by [onCreateView].
     *
     * If [shouldSaveState] is `false`, the chart is cleared and the binding released in [onDestroyView].
     */
    private var shouldSaveState = false

    companion object {
        /**
         * The flag travels in the arguments bundle, so a fragment recreated by the system reads
         * the same value in onCreate.
         */
        fun newInstance(shouldSaveState: Boolean): InstrumentTradingChartFragment {
            val fragment = InstrumentTradingChartFragment()
            fragment.arguments = bundleOf("shouldSaveState" to shouldSaveState)
            return fragment
        }
    }

    override fun getInstrumentSymbol() = parentViewModel.chartManager.getSavedSymbol()
    override fun getInstrumentName() = parentViewModel.chartManager.getSavedName()
    override fun getTradingContentBinding() = binding.toolbar

    override fun getLayoutId() = R.layout.fragment_instrument_trading_chart
    override fun setSheetExpanded(isExpanded: Boolean) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the flag keeps its default of false, so the view is cleaned up on
        // destroy.
        arguments?.let {
            shouldSaveState = it.getBoolean("shouldSaveState")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the retained binding if the view is created again
        if (retainedBinding == null) {
            // Inflated only when nothing is retained; with a kept state, later calls return the
            // same root and chart view.
            retainedBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        }
        setBinding(retainedBinding)
        // Reassigned every time because a reused binding would otherwise point at the previous,
        // destroyed view lifecycle.
        peekBinding()?.lifecycleOwner = viewLifecycleOwner

        return peekBinding()?.root
    }

    override fun onDestroyView() {

        // Unless the state is kept, clear the chart view and reset the data loaded tracker
        if (!shouldSaveState && retainedBinding != null) {

            // Runs before setBinding(null), while binding still resolves to the retained instance.
            binding.chartView.clearHandler()
            // Marks the view model as loading again, so the next view starts in the loading state
            // until the chart is reloaded.
            viewModel.loading.set(true)
            chartDataLoaded = false

            setBinding(null)
            retainedBinding = null
        }

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        savedOrientation?.let {
            activity?.requestedOrientation = it
        }
    }

    override fun onResume() {
        super.onResume()

        // Captured on every resume; for example, an activity locked to portrait can rotate while
        // this chart is shown, and portrait is reapplied in onPause.
        savedOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        viewModel.chartResetEvents.observe(viewLifecycleOwner, EventObserver {
            binding.chartView.setHistoryData(it)
        })
        // Each details result updates the chart data, but only the first one per view loads the
        // chart with the handler, saved name and candle period.
        parentViewModel.detailsResult.observe(viewLifecycleOwner) {
            viewModel.updateChartData(it)
            // The chart is loaded only once per view
            if (!chartDataLoaded) {
                binding.chartView.loadChart(
                    viewModel.tradingViewHandler,
                    parentViewModel.chartManager.getSavedName(),
                    viewModel.candlePeriodName
                )
                chartDataLoaded = true
            }
        }

        viewModel.apply {
            chartCandleJson.observe(viewLifecycleOwner, TradingViewUpdater(binding.chartView))
            // A loading timeout is passed to the parent as a navigation event.
            loadingTimeoutEvents.observe(viewLifecycleOwner, EventObserver {
                parentViewModel.postNavigationEvent()
            })
            selectedSymbol.observe(viewLifecycleOwner, EventObserver {
                if (it != null) {
                    binding.chartView.setInstrumentSymbol(it)
                }
            })
            chartTitle.observe(viewLifecycleOwner) {
                binding.chartView.setChartSettings(it)
            }
        }

        // Apply chart state updates while the view is started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so chart parameters
            // are applied only while the view is visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getInstrumentChartManager().chartArgs.collect {
                    viewModel.applyChartParams(it)
                }
            }
        }
    }

    private class TradingViewUpdater<T>(
        private val view: TradingView
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // The value is cast to String, so this observer only suits LiveData of JSON strings
            // such as chartCandleJson.
            view.updateLastCandle(value as String)
        }
    }

}
