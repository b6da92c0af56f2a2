/*
 * Keeps the instrument shown on the chart, persisted as JSON under "instrument_args" in user
 * shared preferences, and exposes it as a StateFlow of symbol, name and period. When no args are
 * saved, symbol and name fall back to selectedInstrument and then to "EUR/USD". selectedInstrument
 * is set by an observer from the first instrument of "trending_now.popular" once the categories
 * tree reports true. saveInstrumentArgs writes the JSON, replaces symbolDetailsParams with a fresh
 * random id, lowers the flag that says nothing is saved, and emits the re-read values.
 */
package accountswitch

import androidx.lifecycle.Observer
import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import kotlin.random.Random

class InstrumentChartManager(
    private val app: CosmosApplication,
    private val categoriesTreeDataManager: CategoriesTreeDataManager
) {
    private var selectedInstrument: InstrumentTO? = null

    /**
     * Property initializers run before the init block, so selectedInstrument is still null here
     * and the initial triple uses saved args or "EUR/USD".
     */
    private val chartArgsFlow =
        MutableStateFlow(Triple(getSavedSymbol(), getSavedName(), getSavedPeriod()))
    val chartArgs: StateFlow<Triple<String, String, ChartAggregationPeriodEnum?>> = chartArgsFlow
    var symbolDetailsParams = createDefaultSymbolParams()

    /**
     * Despite the name, this is true while nothing is saved; saveInstrumentArgs turns it false
     * once.
     */
    private val hasSavedArgsFlow = MutableStateFlow(!hasSavedArgs())

    // Once the categories tree is loaded, the first popular instrument becomes the fallback selection
    private val completionObserver = Observer<Boolean> { isComplete ->
        if (isComplete) {
            // The lookup returns a default item rather than null when the path is absent.
            val category = categoriesTreeDataManager.getCategoryItem("trending_now.popular")

            if (category.instruments.any()) {
                // as? yields null if the first instrument is not an InstrumentTO.
                selectedInstrument = category.instruments.first() as? InstrumentTO
            }
        }
    }

    init {
        // Registered without a lifecycle owner, so the observer receives every value, starting
        // with the current one.
        categoriesTreeDataManager.getEmptyStateLiveData().observeForever(completionObserver)
    }

    private fun hasSavedArgs() = getSavedArgs() != null

    /**
     * getString throws JSONException if the saved JSON lacks "symbol"; the same holds for "name"
     * below.
     */
    fun getSavedSymbol() =
        getSavedArgs()?.getString("symbol") ?: selectedInstrument?.symbol ?: "EUR/USD"

    fun getSavedName() =
        getSavedArgs()?.getString("name") ?: selectedInstrument?.displayName ?: "EUR/USD"

    /**
     * A null period is dropped from the JSON by put, so optString returns "" and the result is
     * null. An unknown name makes valueOf throw IllegalArgumentException.
     */
    private fun getSavedPeriod() = getSavedArgs()?.optString("period")?.let {
        if (it.isNotBlank())
            ChartAggregationPeriodEnum.valueOf(it)
        else
            null
    }

    /**
     * Parses preferences on every call; malformed JSON throws JSONException.
     */
    private fun getSavedArgs() =
        app.userSharedPreferences.getString("instrument_args", null)
            ?.let {
                if (it.isNotBlank())
                    JSONObject(it)
                else
                    null
            }

    private fun createDefaultSymbolParams() =
        SymbolDetailsParamsTO().also {
            // Every instance gets a new random id.
            it.id = Random.nextInt().toString()
        }

    fun getHasSavedArgsFlow(): StateFlow<Boolean> = hasSavedArgsFlow

    private fun refreshSymbolDetailsParams() {
        symbolDetailsParams = createDefaultSymbolParams()
    }

    suspend fun saveInstrumentArgs(
        symbol: String,
        name: String,
        period: ChartAggregationPeriodEnum? = null,
        manually: Boolean = false
    ) {
        val json = JSONObject().apply {
            put("symbol", symbol)
            put("name", name)
            put("period", period?.name)
            put("manually", manually)
        }

        // apply updates the in-memory preferences at once, so the reads further down see the new
        // JSON.
        app.userSharedPreferences.edit()
            .putString("instrument_args", json.toString())
            .apply()

        refreshSymbolDetailsParams()

        // Emits only on the first save, while the flag is still true.
        if (hasSavedArgs() && hasSavedArgsFlow.value) {
            hasSavedArgsFlow.emit(false)
        }

        chartArgsFlow.emit(Triple(getSavedSymbol(), getSavedName(), getSavedPeriod()))
    }

    /**
     * Leaves chartArgs and the saved-args flag as they are.
     */
    fun clearSavedArgs() {
        app.userSharedPreferences.edit()
            .remove("instrument_args")
            .apply()
    }

    /**
     * Returns false when nothing is saved or the key is missing.
     */
    fun isManuallySet() = getSavedArgs()?.optBoolean("manually") ?: false
}
