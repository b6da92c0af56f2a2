/*
 * Inflates its own data-binding layout and fills a spinner with the localized labels of the chart
 * types, in the order ChartTypeSettings gives them. The spinner then selects the stored index. A
 * spinner position is used directly as the chart type index, so the labels and setChartType must
 * keep the same order. ChartMenuFragment reads the choice again in its onStart.
 */
package ua.gartevan.cosmos.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import accountswitch.ChartTypeSettings
import app.databinding.SpinnerToolbarBinding
import app.resources.ResourceIds
import com.fenvetro.dxmarket.client.localization.LocalizationService
import org.koin.android.ext.android.inject

/**
 * The chart settings screen: picks the chart shown for instruments, the lightweight chart or
 * TradingView. A pick is stored at once.
 */
class ChartSettingsFragment : Fragment() {
    private val chartSettings: ChartTypeSettings by inject()
    private val localizationService: LocalizationService by inject()
    private lateinit var binding: SpinnerToolbarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, ResourceIds.fragment_chart_settings, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = localizationService.getTextForKey("chart_settings_title")
        binding.titleText.text = localizationService.getTextForKey("chart_settings_chart_type")
        val labels = chartSettings.getChartTypes().map { localizationService.getTextForKey(it.labelKey) }
        binding.spinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, labels)
        // A negative stored index falls back to position 0; passing false shows the selection
        // without animation.
        binding.spinner.setSelection(chartSettings.getSelectedChartTypeIndex().coerceAtLeast(0), false)
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                // The spinner also reports its first selection after layout, and this check stops
                // that report, or picking the current type again, from storing anything. For
                // example, a stored -1 is shown as 0, and that first report then stores 0.
                if (position != chartSettings.getSelectedChartTypeIndex()) {
                    chartSettings.setChartType(SOURCE, position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private companion object {
        /**
         * Passed with each change to name this screen as the source of the pick.
         */
        const val SOURCE = "chart_settings"
    }
}
