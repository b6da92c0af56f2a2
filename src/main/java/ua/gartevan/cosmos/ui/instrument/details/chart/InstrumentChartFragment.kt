/*
 * Shows one instrument's chart inside a parent fragment and links a chart view to two view models.
 * The parent's InstrumentDetailsViewModel supplies symbol details, the saved name and symbol, and
 * full-screen state. This fragment's own InstrumentChartViewModel holds the chart params, candle
 * type and period. onViewCreated creates the own view model, registers observers, builds the
 * period dialog and then binds the buttons, in that order. onResume unlocks screen rotation, and
 * onPause restores the orientation saved there.
 */
package ua.gartevan.cosmos.ui.instrument.details.chart

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.R
import app.ui.chart.InstrumentChartViewModel
import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.databinding.ChartTradingContentBinding
import app.databinding.QuoteChartBinding
import instrument.details.InstrumentDetailsViewModel
import app.binding.adapters.navigateToTrade
import app.binding.adapters.requireContextOrThrow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.ui.chart.ChartOrderFragment

/**
 * Fragment to display a CHART.
 */
class InstrumentChartFragment : ChartOrderFragment<QuoteChartBinding>() {


    /**
     * Assigned in onViewCreated before any observer or listener that reads it is registered.
     */
    private lateinit var viewModel: InstrumentChartViewModel


    private lateinit var alertDialog: AlertDialog


    private lateinit var periodsAdapter: PopupListAdapter<ChartAggregationPeriodEnum>
    /**
     * objectVersion of the last details seen, starting at 0. For versions 3, 3, 4, dataChanged
     * runs on the first and third emissions only.
     */
    private var lastObjectVersion = 0

    /**
     * Stays null until the first onResume, so a pause before that leaves the activity's
     * orientation unchanged.
     */
    private var savedOrientation: Int? = null

    /**
     * Resolved from the parent fragment on first access; requireParentFragment throws if this
     * fragment is not nested in another.
     */
    private val chartViewModel: InstrumentDetailsViewModel by lazy {
        val parent = requireParentFragment()
        parent.getViewModel()
    }

    private val app: CosmosApplication by inject()


    override fun getInstrumentName(): String {
        return chartViewModel.chartManager.getSavedName()
    }

    override fun getInstrumentSymbol(): String {
        return chartViewModel.chartManager.getSavedSymbol()
    }

    override fun getTradingContentBinding(): ChartTradingContentBinding {
        return binding.chartTradingContent
    }


    private fun initObservers() {

        // The bid rate and the view model are updated on every emission, but the chart data is
        // refreshed only when the chart object version differs from the last one.
        chartViewModel.detailsResult.observe(viewLifecycleOwner) {symbolDetails->
            viewModel.onSymbolDetailsLoaded(symbolDetails)
            binding.chartView.setCurrentRate(symbolDetails.quote.bid)
            if (lastObjectVersion != symbolDetails.chart.objectVersion) {

                binding.chartView.dataChanged()
                // profileUpdated is consumed once: it is checked only on a version change and
                // cleared right after invalidateState.
                if (viewModel.profileUpdated) {
                    binding.chartView.invalidateState()
                    viewModel.profileUpdated = false
                }
            }
            lastObjectVersion = symbolDetails.chart.objectVersion
        }
        // Candle types 2, 1 and 0 select the first, second and third image buttons, matching the
        // click handlers in setupChartViews.
        viewModel.chartState.observe(viewLifecycleOwner) {
            binding.chartView.invalidate()
            val symbol = viewModel.chartParams.instrument.symbol
            binding.firstButton.text = ChartParamsPair.toString(viewModel.chartParams.period, viewModel.paramsStringProvider)
            binding.firstImageButton.isSelected =
                    viewModel.chartParams.candleType == 2
            binding.secondImageButton.isSelected =
                    viewModel.chartParams.candleType == 1
            binding.thirdImageButton.isSelected =
                    viewModel.chartParams.candleType == 0
        }
        chartViewModel.fullScreenLiveData.observe(viewLifecycleOwner) { isFullScreen ->
            binding.iconView.isSelected = isFullScreen
        }
        viewLifecycleOwner.lifecycleScope.launch {

            // chartArgs is collected only while the view is STARTED; collection is cancelled on
            // stop and restarted on the next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.instrumentChartManager.chartArgs.collect {
                    viewModel.applySymbolParams(it)
                }
            }
        }
    }


    override fun getLayoutId(): Int {
           return R.layout.fragment_instrument_chart
    }






    private fun setupPeriodsDialog() {
        // Period titles use the same formatter as firstButton's label, so the dialog and the
        // button show matching text.
        periodsAdapter = object : PopupListAdapter<ChartAggregationPeriodEnum>(requireContextOrThrow(), viewModel.getPeriods()) {
            override fun getItemTitle(item: ChartAggregationPeriodEnum): String {
                return ChartParamsPair.toString(item, viewModel.paramsStringProvider)
            }
        }
        // The checked row is taken from the period current when this dialog is built, and the
        // dialog is built once per view.
        alertDialog = AlertDialog.Builder(requireContextOrThrow())
                .setSingleChoiceItems(
                        periodsAdapter,
                        periodsAdapter.getPosition(viewModel.chartParams.period)
                ) { _, which ->
                    alertDialog.dismiss()
                    // which is a row position of periodsAdapter, so getItem is asserted non-null.
                    viewModel.changePeriod(periodsAdapter.getItem(which)!!)
                }
                .create()
    }



    private fun setupChartViews() {
        binding.setModel(viewModel)
        binding.chartView.setChartParams(viewModel.chartParams, viewModel.chartViewModel)
        binding.chartView.setDataSource(viewModel.chartSource, viewModel.portfolioDataSource)
        binding.firstButton.setOnClickListener {
            alertDialog.show()
        }


        if (viewModel.shouldShowTips()) {
            Toast.makeText(context, R.string.chart_tips_scroll_zoom, Toast.LENGTH_LONG).show()
        }
        binding.firstImageButton.setOnClickListener {
            viewModel.changeCandleType(2)
        }
        binding.secondImageButton.setOnClickListener {
            viewModel.changeCandleType(1)
        }
        binding.thirdImageButton.setOnClickListener {
            viewModel.changeCandleType(0)
        }
        // Full-screen state is read once here; later changes only update iconView's selection
        // through the observer.
        binding.setVisible(chartViewModel.fullScreen)
        binding.thirdButton.setOnClickListener {
            // The two trade buttons pass the same arguments except the flag: true for thirdButton,
            // false for secondButton.
            navigateToTrade(app,host,getTradingViewModel(),chartViewModel.chartManager.getSavedSymbol(),chartViewModel.chartManager.getSavedName(),true, findNavController())
        }
        binding.secondButton.setOnClickListener {

            navigateToTrade(app,host,getTradingViewModel(),chartViewModel.chartManager.getSavedSymbol(),chartViewModel.chartManager.getSavedName(),false, findNavController())
        }
        binding.iconView.setOnClickListener {
                    chartViewModel.toggleFullScreen()
        }
        binding.executePendingBindings()
    }

    override fun setSheetExpanded(expanded: Boolean) {
            // Sheet expansion is forwarded as the chart's initialized flag, so a collapsed sheet
            // sets it to false.
            viewModel.isChartInitialized = expanded
    }

    override fun onPause() {
        super.onPause()
        this.savedOrientation?.also { orientation ->
            activity?.requestedOrientation = orientation
        }
    }

    override fun onResume() {
        super.onResume()
        val orientation: Int? =
                activity?.resources?.configuration?.orientation
        // The current configuration orientation is reported to the parent view model each time the
        // fragment resumes.
        orientation?.also { chartViewModel.onTabSelected(it) }

        // Saved before the override below, so onPause can restore the orientation the activity
        // requested before this screen.
        this.savedOrientation = activity
                ?.requestedOrientation

        // Unlock rotation while the chart is shown; restored in onPause
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or bundle gives false, because the boolean is compared with true.
        viewModel = getViewModel { parametersOf(arguments?.getBoolean(ARG_TITLE) == true) }
        initObservers()
        // Must run before setupChartViews, whose period button shows the lateinit alertDialog.
        setupPeriodsDialog()
        setupChartViews()

    }


    /**
     * Stores the flag under ARG_TITLE, which onViewCreated reads when it creates the view model.
     */
    fun newInstance(showInstrumentName: Boolean): Fragment =
            InstrumentChartFragment().apply {
                arguments = bundleOf(ARG_TITLE to showInstrumentName)
            }

    companion object {

        private const val ARG_TITLE = "show_instrument_name"
    }
}
