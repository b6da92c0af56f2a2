/*
 * Stores each customer's chosen chart type in user shared preferences under
 * "<customerId>.selectedChartType" and reports switches to analytics. The init block writes
 * LIGHTWEIGHT whenever the "old.chart.enabled" feature is on, and otherwise only when no choice is
 * stored yet. getSavedChartType falls back to TRADINGVIEW when the key is missing, while
 * isTradingViewSelected compares against the raw stored value. setChartType and toggleChartType
 * store the new type's name by its index in getChartTypes, then track the from and to names in
 * lowercase.
 */
package accountswitch

import app.resources.StringIds
import app.repository.BaseDataRepository
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import java.util.Locale

class ChartTypeSettings(
    private val app: CosmosApplication,
    baseDataRepository: BaseDataRepository
) {
    /**
     * Read once at construction; every preference key below is scoped by it.
     */
    private val customerId = baseDataRepository.getUserInfo().customerId

    init {
        if (app.properties.isFeatureEnabled("old.chart.enabled")) {
            app.userSharedPreferences.edit()
                .putString(
                    "$customerId.selectedChartType",
                    ChartType.LIGHTWEIGHT.name
                )
                .apply()
        } else {
            if (!app.userSharedPreferences.contains("$customerId.selectedChartType")) {
                app.userSharedPreferences.edit()
                    .putString(
                        "$customerId.selectedChartType",
                        ChartType.LIGHTWEIGHT.name
                    )
                    .apply()
            }
        }
    }

    /**
     * The TRADINGVIEW default applies only when the key is absent.
     */
    private fun getSavedChartType() = app.userSharedPreferences.getString(
        "$customerId.selectedChartType",
        ChartType.TRADINGVIEW.name
    )
        ?: ChartType.TRADINGVIEW.name

    private fun trackChartTypeSwitch(from: String, to: String, source: String) {
        app.vendorFactory.analyticsManager.trackEventsHubEvent(
            StringIds.eventsHubChartTypeCategory,
            StringIds.eventsHubChartTypeName,
            StringIds.eventsHubChartTypeAction,
            app.getString(StringIds.analyticsParamChartTypeFrom, from),
            app.getString(StringIds.analyticsParamChartTypeTo, to),
            app.getString(StringIds.analyticsParamSource, source)
        )
    }

    /**
     * Names the action that switches to the type not currently selected.
     */
    val switchActionKey get() = if (isTradingViewSelected())
        "chart_settings_switch_to_lightweight"
    else
        "chart_settings_switch_to_trading_view"

    fun getChartTypes() = arrayOf(
        ChartType.LIGHTWEIGHT,
        ChartType.TRADINGVIEW,
    )

    /**
     * Positions follow getChartTypes, e.g. a stored LIGHTWEIGHT gives 0 and TRADINGVIEW gives 1;
     * -1 when the stored name matches neither.
     */
    fun getSelectedChartTypeIndex(): Int {
        val chartTypes = getChartTypes()
        for (index in chartTypes.indices) {
            if (chartTypes[index].name == getSavedChartType()) return index
        }

        return -1
    }

    /**
     * Uses a null default, so a missing key counts as not TradingView.
     */
    fun isTradingViewSelected() =
        app.userSharedPreferences.getString("$customerId.selectedChartType", null) ==
                ChartType.TRADINGVIEW.name

    /**
     * from is read before the write. An index outside getChartTypes throws
     * ArrayIndexOutOfBoundsException before anything is stored or tracked.
     */
    fun setChartType(source: String, chartTypeIndex: Int) {
        val from = getSavedChartType().lowercase(Locale.getDefault())

        app.userSharedPreferences.edit()
            .putString("$customerId.selectedChartType", getChartTypes()[chartTypeIndex].name)
            .apply()

        val to = getChartTypes()[chartTypeIndex].name.lowercase(Locale.getDefault())
        trackChartTypeSwitch(from, to, source)
    }

    /**
     * Picks the other type's index, e.g. a stored TRADINGVIEW leads to index 0 (LIGHTWEIGHT).
     */
    fun toggleChartType(source: String) {
        setChartType(
            source = source,
            getChartTypes().indexOf(
                if (isTradingViewSelected()) ChartType.LIGHTWEIGHT else ChartType.TRADINGVIEW
            )
        )
    }

    enum class ChartType(val labelKey: String) {
        LIGHTWEIGHT(labelKey = "chart_settings_lightweight"),
        TRADINGVIEW(labelKey = "chart_settings_trading_view")
    }
}
