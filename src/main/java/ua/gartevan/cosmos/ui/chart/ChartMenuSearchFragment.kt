/*
 * A search screen for the chart tab. Picking a result records that instrument as the chart's
 * choice, closes the soft keyboard and goes back to the previous screen.
 */
package ua.gartevan.cosmos.ui.chart

import accountswitch.InstrumentChartManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import app.ui.search.MainTab
import ua.gartevan.cosmos.ui.search.BaseSearchFragment
import app.binding.adapters.KeyboardHelper

class ChartMenuSearchFragment : BaseSearchFragment() {

    private val instrumentChartManager by lazy<InstrumentChartManager>(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<InstrumentChartManager>()
    }
    override fun getSearchType(): MainTab {
        return MainTab.CHART
    }

    /**
     * Inside one coroutine, saveInstrumentArgs runs before navigateUp. This way the choice is
     * stored before the chart screen returns. Every pick from this list passes manually = true.
     */
    override fun onItemClicked(instrumentName: String, instrumentSymbol: String) {
        lifecycleScope.launch {
            instrumentChartManager.saveInstrumentArgs(instrumentSymbol, instrumentName, manually = true)
            KeyboardHelper.hideKeyboard(activity)
            findNavController().navigateUp()
        }
    }
}
