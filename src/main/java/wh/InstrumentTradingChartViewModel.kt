/*
 * Bridges a TradingView chart to quote data: the chart calls into tradingViewHandler to pick a
 * period, load and save settings and report readiness, and updateChartData is fed each
 * SymbolDetailsResultTO. Those callbacks flip the periodChanging, settingsSaving and chartReady
 * flags, which decide whether an update rebuilds the full candle history or only moves the close
 * of the last candle. A main-thread Handler schedules a retry after a period request and a delayed
 * reset when history comes back empty, and updateCandles cancels both before acting. Results leave
 * through LiveData: reset events carry the full history JSON, chartCandleJson carries
 * single-candle updates, and a coroutine posts a timeout event unless onChartReady cancels it
 * first.
 */
package wh

import android.os.Handler
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accountswitch.InstrumentChartManager
import accountswitch.TradingViewFileManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.SymbolDetailsApi
import app.tradingview.TradingViewHistory
import app.tradingview.TradingViewInstrument
import app.ui.chart.MultiQuoteChartRequester
import chart.ChartCallback
import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum
import com.fenvetro.dxmarket.api.ChartTO
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsListener
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import com.google.gson.Gson
import event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import java.util.concurrent.TimeUnit

class InstrumentTradingChartViewModel : ViewModel, ChartParamsListener {

    private val app: CosmosApplication
    private val multiQuoteRepository: SymbolDetailsApi
    private val instrumentChartManager: InstrumentChartManager
    private val tradingViewFileManager: TradingViewFileManager
    private val analyticsManager: AnalyticsTracker

    /**
     * Latest details passed to updateChartData; reapplyDetails replays them, and getInstrumentData
     * reads their bid precision.
     */
    private var symbolDetails: SymbolDetailsResultTO? = null
    private var settingsSaving: Boolean = false
    private var periodChanging: Boolean = false
    private var chartReady: Boolean = false
    /**
     * Newest candle from the last history batch; live bids rewrite its close and it is re-sent as
     * chartCandleJson.
     */
    private var lastCandle: TradingViewHistory? = null

    private val chartParams: ChartParams
    private val defaultFavorite: ChartParamsPair

    private val _chartResetEvents: MutableLiveData<Event<String>>
    private val _chartCandleJson: MutableLiveData<String>
    private val _loadingTimeoutEvents: MutableLiveData<Event<Unit>>
    private val _selectedSymbol: MutableLiveData<Event<String>>
    private val _chartTitle: MutableLiveData<String>
    private val gson: Gson

    /**
     * Starts as the config id at construction and is replaced by the value publishChart reports
     * back; the configFlow filter compares against it.
     */
    private var settingsVersion: Int

    private val resetRunnable: Runnable
    private val retryRunnable: Runnable
    /**
     * Created with no looper argument, so it runs its runnables on the looper of the thread that
     * builds this view model.
     */
    private val handler: Handler
    private val performanceTracker: PerformanceTracker
    private val chartLoadingTimeJob: Job

    val loading: ObservableBoolean = ObservableBoolean(true)
    val chartResetEvents: LiveData<Event<String>>
        get() = _chartResetEvents

    val selectedSymbol: LiveData<Event<String>>
        get() = _selectedSymbol
    val loadingTimeoutEvents: LiveData<Event<Unit>>
        get() = _loadingTimeoutEvents
    val chartCandleJson: LiveData<String>
        get() = _chartCandleJson
    val chartTitle: LiveData<String>
        get() = _chartTitle

    val candlePeriodName: String
        get() {
            // Inverse of toAggregationPeriod for the listed values, e.g. MIN15 gives "15m", which
            // maps back to MIN15; any other period throws.
            val aggregationPeriodEnum = defaultFavorite.candlePeriod

            when (aggregationPeriodEnum) {
                ChartAggregationPeriodEnum.MIN1 -> return "1m"
                ChartAggregationPeriodEnum.MIN15 -> return "15m"
                ChartAggregationPeriodEnum.MIN30 -> return "30m"
                ChartAggregationPeriodEnum.HOUR1 -> return "1h"
                ChartAggregationPeriodEnum.HOUR2 -> return "2h"
                ChartAggregationPeriodEnum.HOUR4 -> return "4h"
                ChartAggregationPeriodEnum.DAY -> return "1d"
                ChartAggregationPeriodEnum.WEEK -> return "1w"
                ChartAggregationPeriodEnum.MONTH -> return "1mn"
                else -> throw IllegalArgumentException("Undefined candle period")
            }

        }

    /**
     * Callbacks from the TradingView chart. The flags set here gate how updateChartData feeds
     * candles and live prices back to the chart.
     */
    // A getter: the callback reads fields that the constructor assigns after the initializers run.
    val tradingViewHandler: ChartCallback get() = object : ChartCallback {
        override fun requestHistoryData(period: String) {
            // Besides setting the period, this arms the retry: if no candles arrive within 3000
            // ms, reapplyDetails replays the last details while periodChanging is still true.
            chartParams.setPeriod(toAggregationPeriod(period))
            periodChanging = true
            handler.postDelayed(retryRunnable, 3000)
        }

        override fun onHistoryDataReceived() {
            // Clearing this stops updateChartData from rebuilding the history on each later quote.
            periodChanging = false
        }

        override fun onSubscribe() {
            // While this is true, updateChartData pushes each valid bid into the last candle.
            settingsSaving = true
        }

        override fun onUnsubscribe() {
            settingsSaving = false
        }

        override fun getInstrumentData(): String {
            // Falls back to 5 decimals until the first details arrive; afterwards the bid's own
            // precision is used.
            val precision = if (symbolDetails == null) 5 else LongDecimal.getPrecision(symbolDetails!!.quote.bid)
            val displayName = CosmosUtils.getInstrumentDisplayName(instrumentChartManager.symbolDetailsParams.instrument)
            val displaySymbol = instrumentChartManager.symbolDetailsParams.instrument.symbol
            return gson.toJson(TradingViewInstrument(displayName, precision, displaySymbol))
        }

        override fun loadChartSettings(): String {
            return tradingViewFileManager.config ?: ""
        }

        override fun saveChartSettings(settings: String) {
            viewModelScope.launch {
                // The callback stores the returned id in settingsVersion, which the configFlow
                // filter then compares against; persisting runs after publishing finishes in the
                // same coroutine.
                tradingViewFileManager.publishChart(settings) { settingsVersion = it }
                tradingViewFileManager.persistConfig()
            }
        }

        override fun onChartReady() {
            // Cancelling the timer here means the timeout event fires only when the chart is not
            // ready within the limit.
            chartLoadingTimeJob.cancel()
            loading.set(false)
            performanceTracker.stopTrace("chart")
            analyticsManager.logEvent("chart_tab", "type" to "tradingview")
        }
    }

    private fun sanitizeDouble(d: Double): Double {
        // NaN prices become 0.0, since Gson by default refuses to write NaN.
        return if (java.lang.Double.isNaN(d)) 0.0 else d
    }

    private fun toAggregationPeriod(period: String): ChartAggregationPeriodEnum {
        // Accepts "5m", which candlePeriodName has no branch for; any unlisted string throws.
        when (period) {
            "1m" -> return ChartAggregationPeriodEnum.MIN1
            "5m" -> return ChartAggregationPeriodEnum.MIN5
            "15m" -> return ChartAggregationPeriodEnum.MIN15
            "30m" -> return ChartAggregationPeriodEnum.MIN30
            "1h" -> return ChartAggregationPeriodEnum.HOUR1
            "2h" -> return ChartAggregationPeriodEnum.HOUR2
            "4h" -> return ChartAggregationPeriodEnum.HOUR4
            "1d" -> return ChartAggregationPeriodEnum.DAY
            "1w" -> return ChartAggregationPeriodEnum.WEEK
            "1mn" -> return ChartAggregationPeriodEnum.MONTH
            else -> throw IllegalArgumentException("Unknown period")
        }
    }

    private fun resetChartState() {
        // An empty payload signals a reset with no candles; runs from resetRunnable 5000 ms after
        // an empty history.
        _chartResetEvents.setValue(Event<String>(""))
        chartReady = true
    }

    constructor(app: CosmosApplication, multiQuoteRepository: SymbolDetailsApi, instrumentChartManager: InstrumentChartManager, tradingViewFileManager: TradingViewFileManager, tracePerformanceHelper: PerformanceTracker, analyticsManager: AnalyticsTracker) : super() {
        this._chartResetEvents = MutableLiveData<Event<String>>()
        this._chartCandleJson = MutableLiveData<String>()
        this._loadingTimeoutEvents = MutableLiveData<Event<Unit>>()
        this._selectedSymbol = MutableLiveData<Event<String>>()
        this._chartTitle = MutableLiveData<String>()
        this.gson = Gson()
        this.resetRunnable = Runnable { this.resetChartState() }
        this.retryRunnable = Runnable { this.reapplyDetails() }
        this.handler = Handler()
        this.app = app
        this.multiQuoteRepository = multiQuoteRepository
        this.instrumentChartManager = instrumentChartManager
        this.tradingViewFileManager = tradingViewFileManager
        this.performanceTracker = tracePerformanceHelper
        this.analyticsManager = analyticsManager
        // Taken before the configFlow collector starts, so configs carrying this id are not
        // forwarded until the id changes.
        settingsVersion = tradingViewFileManager.getConfigCustomerId()
        chartParams = app.vendorFactory.newChartParams(app, this)
        // Throws NoSuchElementException if the vendor returns no favorites; only the first one is
        // used.
        defaultFavorite = app.vendorFactory.getDefaultFavorites(app).iterator().next()
        chartLoadingTimeJob = viewModelScope.launch {
            // A missing or non-numeric property falls back to 7000 ms.
            delay(app.properties.getProperty("trading_view.loading_time.limit")?.toLongOrNull()
                    ?: 7000)
            _loadingTimeoutEvents.postValue(Event(Unit))
        }

        viewModelScope.launch {
            // only configs whose id differs from the last saved one are forwarded
            tradingViewFileManager.configFlow
                    .filter { tradingViewFileManager.getConfigCustomerId() != settingsVersion }
                    .collect { s -> _chartTitle.value = s }
        }

        // Stopped by onChartReady or onCleared.
        tracePerformanceHelper.startTrace("chart", "Type" to "TradingView")
    }

    fun applyChartParams(params: Triple<String, String, ChartAggregationPeriodEnum?>) {
        // Reads the current params before detaching, so the old id is removed from the multi-quote
        // details before a requester is built for the new instrument.
        val symbolDetailsParams = instrumentChartManager.symbolDetailsParams
        multiQuoteRepository.getMultiQuoteDetails().removeParams(symbolDetailsParams.id)
        // The requester is detached while instrument and period change and a new one is attached
        // afterwards; only params.first is read, and period and range come from defaultFavorite.
        chartParams.chartRequester = null
        val instrumentTO = InstrumentTO()
        instrumentTO.symbol = params.first
        chartParams.setInstrument(instrumentTO)
        chartParams.setPeriodAndRange(defaultFavorite.candlePeriod, defaultFavorite.chartRange)
        chartParams.chartRequester = MultiQuoteChartRequester(multiQuoteRepository.getMultiQuoteDetails(), instrumentChartManager.symbolDetailsParams)
        _selectedSymbol.setValue(Event<String>(params.first))
        // Blocks live close updates until fresh history has been applied.
        chartReady = false
    }

    fun updateChartData(symbolDetailsResultTO: SymbolDetailsResultTO) {
        // Stored before the coroutine runs, so a later reapplyDetails always replays the newest
        // details.
        this.symbolDetails = symbolDetailsResultTO
        viewModelScope.launch(Dispatchers.Main) {
            val chart = symbolDetailsResultTO.chart

            if (periodChanging) {
                updateCandles(chart)
            }

            val bid = LongDecimal.toDouble(symbolDetailsResultTO.quote.bid)
            // Live updates need all three: subscription active, a real bid and a chart that has
            // history; a NaN bid is skipped rather than sanitized.
            if (settingsSaving && !java.lang.Double.isNaN(bid) && chartReady) {
                // Only close changes; open, high, low and volume keep their history values.
                lastCandle = lastCandle?.copy(close = bid)
                lastCandle?.let { _chartCandleJson.value = gson.toJson(it) }
            }
        }
    }

    private fun updateCandles(to: ChartTO) {
        // Either runnable may still be pending from an earlier request; clearing both keeps one
        // outcome per batch.
        handler.removeCallbacks(resetRunnable)
        handler.removeCallbacks(retryRunnable)
        if (to.dataLength == 0) {
            // With no candles the chart gets an empty reset after 5000 ms unless a non-empty batch
            // cancels it first.
            handler.postDelayed(resetRunnable, 5000)
            chartReady = false
            return
        }

        val list = ArrayList<TradingViewHistory>()

        for (i in 0 until to.dataLength) {
            // Timestamps come in seconds and the chart gets milliseconds, e.g. 60 becomes 60000.
            list.add(TradingViewHistory(sanitizeDouble(to.closePrices.getDouble(i)), sanitizeDouble(to.highPrices.getDouble(i)), sanitizeDouble(to.lowPrices.getDouble(i)), sanitizeDouble(to.openPrices.getDouble(i)), TimeUnit.SECONDS.toMillis(to.timestamps.getInt(i).toLong()), to.volumes.getInt(i)))
        }

        // Stays null for this batch only when the list is empty, which the early return already
        // excludes.
        lastCandle = list.lastOrNull()
        // The full history goes out as one reset event, and chartReady then allows live close
        // updates.
        _chartResetEvents.setValue(Event<String>(gson.toJson(list)))
        chartReady = true
    }

    private fun reapplyDetails() {
        // Live updates stop until the replayed details rebuild the candles, which only happens
        // while periodChanging is still true.
        chartReady = false
        symbolDetails?.let { updateChartData(it) }
    }

    override fun onCleared() {
        // viewModelScope is cancelled on clearing, so the final persist runs in its own IO scope.
        CoroutineScope(Dispatchers.IO).launch { tradingViewFileManager.persistConfig() }
        super.onCleared()
        performanceTracker.stopTrace("chart")
        chartLoadingTimeJob.cancel()
        handler.removeCallbacks(resetRunnable)
        handler.removeCallbacks(retryRunnable)
    }

    /**
     * ChartParamsListener callbacks: this class reacts to none of them.
     */
    override fun showIndicatorsChanged() {}

    override fun beforeRequestChange() {}

    override fun candleTypeChanged() {}

    override fun showPortfolioChanged() {}

    override fun dataStateChanged() {}

    override fun compactModeChanged() {}

    override fun indicatorsChanged() {}

    override fun showTipsChanged() {}

    override fun profileChanged() {}

    override fun showLegendChanged() {}

    override fun zoomToFitChanged() {}

    override fun fullscreenChanged() {}

    override fun chartConfigurationChanged() {}

    fun getInstrumentChartManager(): InstrumentChartManager {
        return instrumentChartManager
    }

    companion object
}
