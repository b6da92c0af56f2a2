package ua.gartevan.cosmos.ui.chart

import accountswitch.ChartTypeSettings
import accountswitch.InstrumentChartManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.adapters.FeatureFlags
import app.databinding.MainContainerBinding
import app.navigation.ActionChartMenuFragmentDirections
import app.resources.R
import app.resources.ResourceIds
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import instrument.details.InstrumentDetailsViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.instrument.details.chart.InstrumentChartFragment
import ua.gartevan.cosmos.ui.instrument.details.tradingchart.InstrumentTradingChartFragment

/**
 * The chart tab: the chart of the saved chart instrument (InstrumentChartManager; a list row, a
 * search result or the home list saves it) with its order panel, lightweight or TradingView as
 * ChartTypeSettings says. The charts read the instrument's details from this screen's
 * InstrumentDetailsViewModel, as they do on the instrument details screen. The menu searches
 * another instrument, opens the chart settings and, with price alerts on a real account, the alert
 * editor.
 */
class ChartMenuFragment : BaseBindingFragment<MainContainerBinding>() {

    private val chartManager: InstrumentChartManager by inject()
    private val chartSettings: ChartTypeSettings by inject()
    private val localizationService: LocalizationService by inject()
    private val app: CosmosApplication by inject()

    override fun getLayoutId(): Int = ResourceIds.fragment_chart_menu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until a chart instrument is saved the busy indicator shows in place of the chart.
        viewLifecycleOwner.lifecycleScope.launch {
            chartManager.getHasSavedArgsFlow().collect { waiting ->
                binding.progressBar.isVisible = waiting
                binding.fragmentContainer.isVisible = !waiting
            }
        }
    }

    override fun onStart() {
        // Another screen (the instrument details) may have taken the chart manager's details
        // params: this screen's details follow the chart again, before the chart starts.
        getViewModel<InstrumentDetailsViewModel>().reloadDetails()
        super.onStart()
        // The chart type may have changed in the chart settings.
        val tradingView = chartSettings.isTradingViewSelected()
        val shown = childFragmentManager.findFragmentById(binding.fragmentContainer.id)
        if (shown == null || (shown is InstrumentTradingChartFragment) != tradingView) {
            childFragmentManager.beginTransaction()
                .replace(
                    binding.fragmentContainer.id,
                    if (tradingView) InstrumentTradingChartFragment.newInstance(true)
                    else InstrumentChartFragment().newInstance(true)
                )
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, localizationService.getTextForKey("action_search"))
        menu.add(Menu.NONE, R.id.chart_settings_screen, Menu.NONE, localizationService.getTextForKey("menu_item_chart_settings"))
        if (FeatureFlags.forApp(app).isPriceAlertEnabled && AccountUtils.isRealAccount(app)) {
            menu.add(Menu.NONE, R.id.menu_alert, Menu.NONE, localizationService.getTextForKey("action_add_alert"))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search -> findNavController().navigate(R.id.chartMenuSearchScreen)
            R.id.chart_settings_screen -> findNavController().navigate(R.id.chart_settings_screen)
            R.id.menu_alert -> findNavController().navigate(
                ActionChartMenuFragmentDirections.create(chartManager.getSavedSymbol())
            )
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
