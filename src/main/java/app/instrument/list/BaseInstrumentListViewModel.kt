/*
 * Shared base for instrument list screens: subclasses supply the items stream, and mapToItems
 * turns trading quotes into InstrumentItem rows with formatted prices and percent-change text. It
 * keeps a per-symbol id map so rows keep their ids across updates. It may save the last listed
 * instrument as the chart's instrument when this screen is the saved home tab. It also logs a
 * screen event named from the category tree.
 */
package app.instrument.list

import accountswitch.CategoriesTreeDataManager
import accountswitch.InstrumentChartManager
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.NavigationPrefs
import app.binding.adapters.TabKey
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import instrumentlist.InstrumentItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.launch
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper

abstract class BaseInstrumentListViewModel(
    private val app: CosmosApplication,
    private val instrumentChartManager: InstrumentChartManager,
    private val screenName: String?,
    private val categoriesTreeDataManager: CategoriesTreeDataManager,
    private val analyticsManager: AnalyticsTracker
) : ViewModel() {
    private val priceTextHelper = PriceTextHelper(app)

    /**
     * Two decimals with HALF_UP rounding and a fixed '.' separator regardless of locale, e.g.
     * 0.126 is formatted as "0.13".
     */
    private val format: DecimalFormat = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.HALF_UP
        maximumFractionDigits = 2
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
        }
    }

    val loading = ObservableBoolean(true)

    // Stable item ids per instrument symbol, kept across list updates
    private val sym2Id = ConcurrentHashMap<String, Long>()

    /**
     * This is a getter, so every read calls createItemsLiveData again rather than returning a
     * stored object.
     */
    val items: LiveData<List<InstrumentItem>> get() = createItemsLiveData()

    protected abstract fun createItemsLiveData(): FlowLiveDataWrapper<List<InstrumentItem>>

    fun applyChartMenuArgs(items: List<InstrumentItem>) {
        // The last item's symbol and name are saved for the chart only when all of these hold: the
        // user has not set one, this screen is the home tab's saved tag, the list is not empty,
        // and the symbol differs from the saved one. An unchanged last item therefore causes no
        // write.
        if (!instrumentChartManager.isManuallySet() && NavigationPrefs.getSavedTag(
                app, TabKey.HOME
            ) == screenName && items.isNotEmpty() && items.last()
                .symbol != instrumentChartManager.getSavedSymbol()
        ) {
            viewModelScope.launch {
                instrumentChartManager.saveInstrumentArgs(
                    items.last().symbol, items.last().name
                )
            }
        }
    }

    protected fun mapToItems(instrumentList: List<TradingInstrumentItemTO>): List<InstrumentItem> {
        val items = ArrayList<InstrumentItem>(instrumentList.size)
        instrumentList.forEach {
            val symbol = it.quote.instrument
            var id: Long = sym2Id[symbol.symbol] ?: -1
            // A symbol seen for the first time gets a random id, stored so that later calls reuse
            // it.
            if (id == -1L) {
                id = Random.nextLong()
                sym2Id[symbol.symbol] = id
            }

            val longDecimal = LongDecimal(it.quote.percentChange.toLong())
            val percentChange = if (longDecimal.floatValue().isNaN()) {
                "0.00"
            } else {
                format.format(longDecimal.floatValue())
            }

            // When the percent value is NaN or infinite, the absolute change text is also "0.00";
            // otherwise netChange is formatted by Utils.
            val diffPercentage = if (longDecimal.floatValue().isNaN() || longDecimal.floatValue()
                    .isInfinite()
            ) "0.00" else Utils.formatDecimalValue(it.quote.netChange)

            val item = InstrumentItem(
                id = id,
                name = CosmosUtils.getInstrumentDisplayName(symbol),
                buyText = formatPrice(it.quote.instrument, it.quote.ask),
                sellText = formatPrice(it.quote.instrument, it.quote.bid),
                diff = it.quote.percentChange.toInt(),
                diffText = "$percentChange%",
                pipCount = symbol.pipCount,
                absoluteToPercentText = "$diffPercentage / $percentChange%",
                canSell = InstrumentUtils.isInstrumentCanTrade(symbol, false),
                canBuy = InstrumentUtils.isInstrumentCanTrade(symbol, true),
                buyRateDirection = it.quote.askDirection,
                sellRateDirection = it.quote.bidDirection,
                symbol = symbol.symbol
            )
            items.add(item)
        }
        return items
    }

    fun trackScreen() {
        screenName?.let {
            // The event name uses the category of the screen's tree item, or the screen name
            // itself when that category is empty, e.g. screen "favorites" with no category logs
            // "favorites_screen". Nothing is logged when screenName is null.
            val item = categoriesTreeDataManager.getCategoryItem(it)
            val prefix = item.category
            val name = prefix.ifEmpty { it }
            analyticsManager.logEvent("${name}_screen")
        }
    }

    private fun formatPrice(symbol: InstrumentTO, price: Long) =
        priceTextHelper.getPriceString(symbol, null, price, null).toString()
}
