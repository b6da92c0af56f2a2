/*
 * Backs a chart screen: it owns the chart parameters, the multi-chart data source and a portfolio
 * source, and turns loaded symbol details into formatted instrument info and loading, empty and
 * content flags for data binding. applySymbolParams switches the chart to a symbol by swapping the
 * requester that forwards chart requests to the shared multi-quote live object, and
 * onSymbolDetailsLoaded feeds the result into the source and params. Data-state changes arrive
 * through the ChartParamsListener callbacks and drive the loading flags, with a delayed runnable
 * on the UI handler that shows the empty state. onCleared detaches the loading callback and
 * cancels that runnable.
 */
package app.ui.chart

import android.content.SharedPreferences
import android.os.Handler
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import accountswitch.InstrumentChartManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.SymbolDetailsApi
import app.repository.BaseDataRepository
import app.resources.DrawableRes
import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.model.chart.ChartDataSource
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsListener
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsStringProvider
import com.fenvetro.dxmarket.client.model.chart.data.ChartSettingsUtils
import com.fenvetro.dxmarket.client.model.chart.impl.LiveObjectMultiChartSource
import com.fenvetro.dxmarket.client.model.chart.impl.portfolio.DefaultPortfolioFilter
import com.fenvetro.dxmarket.client.model.chart.impl.portfolio.SymbolPortfolioDataSource
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.ui.quote.details.chart.BaseChartViewModel
import com.fenvetro.dxmarket.client.util.DefaultChartParamsStringProvider
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.model.chart.data.CosmosChartParams
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import event.Event

class InstrumentChartViewModel(private val app: CosmosApplication,
                               private val baseDataRepository: BaseDataRepository,
                               private val multiQuoteRepository: SymbolDetailsApi,
                               val instrumentChartManager: InstrumentChartManager,
                               private val tracePerformanceHelper: PerformanceTracker,
                               private val analyticsManager: AnalyticsTracker,
                               private val lightweight: Boolean
) : ViewModel(), ChartParamsListener {

    private val multiChartSource = LiveObjectMultiChartSource()
    val chartSource: ChartDataSource
        get() = multiChartSource
    /**
     * Starts on the symbol the manager has saved; applySymbolParams later replaces it with the
     * chosen symbol.
     */
    private val symbolPortfolioDataSource: SymbolPortfolioDataSource = SymbolPortfolioDataSource(DefaultPortfolioFilter())
            .apply { symbol = instrumentChartManager.getSavedSymbol() }
    val portfolioDataSource: PortfolioDataSource
        get() = symbolPortfolioDataSource

    /**
     * Each Event is a one-shot signal telling observers the chart state changed.
     */
    private val chartStateLiveData = MutableLiveData<Event<Unit>>()
    /**
     * Set to true by profileChanged; nothing in this class sets it back to false.
     */
    var profileUpdated = false
    val chartState: LiveData<Event<Unit>>
        get() = chartStateLiveData


    val paramsStringProvider: ChartParamsStringProvider = app.vendorFactory.newChartParamsStringProvider(app)

    /**
     * The view model is the params' listener, so data-state changes come back through
     * dataStateChanged below. Touches are reported forbidden while isChartInitialized is true,
     * which is its starting value, or whenever the base params forbid them.
     */
    val chartParams = object : CosmosChartParams(this, DefaultChartParamsStringProvider(app)) {
        override fun isTouchesForbidden(): Boolean {
            return isChartInitialized || super.isTouchesForbidden()
        }
    }
    val chartViewModel: BaseChartViewModel

    val loading = ObservableBoolean(true)
    val emptyState = ObservableBoolean(false)
    val contentVisible = ObservableBoolean(false)

    /**
     * Keeps contentVisible in step with loading; held as a field so onCleared can remove the same
     * instance it added.
     */
    private val loadingCallback: Observable.OnPropertyChangedCallback

    /**
     * Bound to the looper of the thread that constructs the view model; used only to post and
     * cancel hideLoadingRunnable.
     */
    private val uiHandler: Handler = Handler()

    /**
     * Runs 4000 ms after a no-data state is reported, unless dataStateChanged or onCleared cancels
     * it first, swapping the spinner for the empty state.
     */
    private val hideLoadingRunnable = Runnable {
        loading.set(false)
        emptyState.set(true)
    }
    private val preferences = app.defaultSharedPreferences
    private val instrumentInfoEvent = ObservableField<ChartSimpleInstrumentInfo>()
    val instrumentInfo: ObservableField<ChartSimpleInstrumentInfo>
        get() = instrumentInfoEvent

    var isChartInitialized = true
    init {
        tracePerformanceHelper.startTrace("chart", "Type" to "Lightweight")
        analyticsManager.logEvent("chart_tab",
                "type" to "lightway")
        // Needs chartParams and multiChartSource, which are already initialized above in
        // declaration order.
        chartViewModel = BaseChartViewModel(chartParams, multiChartSource, FifoUIEventPerformer())
        loadingCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Content shows only when loading has finished and the lightweight flag is set;
                // for example loading false with lightweight false still leaves contentVisible
                // false.
                contentVisible.set(!loading.get() && lightweight)
            }
        }
        // Registered after loading's initial true value, so contentVisible stays false until
        // loading first changes.
        loading.addOnPropertyChangedCallback(loadingCallback)
    }

    private fun onChartStateChanged() {
        // Uses setValue, so it must run on the main thread; active observers receive the event
        // immediately.
        chartStateLiveData.value = Event(Unit)
    }


    fun changeCandleType(candleType: Int) {
        chartParams.setCandleType(candleType)
        onChartStateChanged()
    }

    fun onSymbolDetailsLoaded(symbolDetails: SymbolDetailsResultTO) {
        multiChartSource.symbolDetailsResult = symbolDetails
        // 1: chart has data, 3: no data
        chartParams.dataState = if (symbolDetails.chart.dataLength > 0) 1 else 3
        onChartStateChanged()
        val quote = symbolDetails.quote
        // Decimal places for the rates: one more than the pip count, or 2 when the pip count is 0;
        // for example pipCount 4 gives 5 decimals and pipCount 0 gives 2.
        val pipCountPlusOne = if (quote.instrument.pipCount == 0) 2 else quote.instrument.pipCount + 1
        // A zero change counts as non-negative and gets the positive icon.
        val iconRes = if (LongDecimal.sign(quote.percentChange) < 0) DrawableRes.negativeChangeIcon else DrawableRes.positiveChangeIcon
        instrumentInfoEvent.set(ChartSimpleInstrumentInfo(
                instrumentName = CosmosUtils.getInstrumentDisplayName(quote.instrument),
                change = Utils.formatDecimalValue(quote.percentChange, "%"),
                changeIconRes = iconRes,
                sellRate = ValueFormatUtils.formatLongAsDouble(quote.bid, pipCountPlusOne),
                buyRate = ValueFormatUtils.formatLongAsDouble(quote.ask, pipCountPlusOne)
        ))
        // Ends the trace started in init; onCleared stops it as well.
        tracePerformanceHelper.stopTrace("chart")
    }

// ============================ ChartParamsListener ===========================
    override fun dataStateChanged() {
        // A pending empty-state switch is cancelled first, so only the latest no-data report can
        // trigger it.
        uiHandler.removeCallbacks(hideLoadingRunnable)
        with(chartParams.dataState) {
            // 3: no data, 2: loading
            if (this == 3) {
                // The spinner stays up for 4 seconds before the empty state replaces it; a data or
                // loading state arriving within that window cancels the switch.
                uiHandler.postDelayed(hideLoadingRunnable, 4000)
                loading.set(true)
            } else {
                // Spinner only for state 2; every state other than 3 also clears the empty state.
                loading.set(chartParams.dataState == 2)
                emptyState.set(false)
            }
        }
    }
    override fun fullscreenChanged() {
    }
    override fun chartConfigurationChanged() {
    }
    override fun showTipsChanged() {}
    override fun candleTypeChanged() {}
    override fun compactModeChanged() { }
    override fun indicatorsChanged() { }
    override fun showLegendChanged() { }
    override fun zoomToFitChanged() { }
    override fun beforeRequestChange() { }
    override fun showPortfolioChanged() { }
    override fun showIndicatorsChanged() {
    }
// ============================================================================

    fun shouldShowTips(): Boolean {
        // Reads the flag and then sets it, so tips are offered at most once per preferences store:
        // the first call returns isShowTips, every later call returns false.
        val shown = preferences.getBoolean(SHOW_TIP, false)
        preferences.edit().putBoolean(SHOW_TIP, true).apply()
        return chartParams.isShowTips && !shown
    }

    fun changePeriod(period: ChartAggregationPeriodEnum) {
        chartParams.setPeriod(period)
        // postValue allows calling off the main thread; the event is delivered later on the main
        // thread, and several posts before delivery collapse into the last one.
        chartStateLiveData.postValue(Event(Unit))
    }

    override fun profileChanged() {
        profileUpdated = true
    }

    fun getPeriods(): List<ChartAggregationPeriodEnum> {
        // Each element is cast to ChartAggregationPeriodEnum; any other element type throws
        // ClassCastException.
        val periods: List<*> = ChartSettingsUtils.getPeriods()
        val list = ArrayList<ChartAggregationPeriodEnum>(periods.size)
        for (period in periods) {
            list.add(period as ChartAggregationPeriodEnum)
        }
        return list.toList()
    }

    fun applySymbolParams(params: Triple<String, String, ChartAggregationPeriodEnum?>) {
        with(instrumentChartManager) {
            // Removes the current symbol-details params from the shared multi-quote live object by
            // id, since the new requester below reuses the same params object.
            multiQuoteRepository.getMultiQuoteDetails().removeParams(symbolDetailsParams.id)
        }
        // The requester is detached while instrument, period and range change, and a new one is
        // attached only afterwards.
        chartParams.setChartRequester(null)
        chartParams.setInstrument(InstrumentTO().apply {
            setSymbol(params.first)
        })
        // Default period and range come from the first favorite; iterator().next() throws
        // NoSuchElementException on empty favorites, and the cast fails if the element is not a
        // ChartParamsPair.
        val pair = app.vendorFactory.getDefaultFavorites(app).iterator().next() as ChartParamsPair
        chartParams.setPeriodAndRange(pair.candlePeriod, pair.chartRange)
        chartParams.setChartRequester(MultiQuoteChartRequester(
                multiQuoteRepository.getMultiQuoteDetails(), instrumentChartManager.symbolDetailsParams
        ))
        // A caller-supplied period is applied after the favorite's period, so it takes precedence.
        params.third?.also { chartParams.setPeriod(it) }
        symbolPortfolioDataSource.symbol = params.first
        // Chart times follow the user's time zone taken from the repository.
        multiChartSource.getTimeZoneHolder().updateCustomTimeZone(baseDataRepository.getUserInfo().userTimeZone)
    }

    override fun onCleared() {
        super.onCleared()
        tracePerformanceHelper.stopTrace("chart")
        loading.removeOnPropertyChangedCallback(loadingCallback)
        // Cancels a pending empty-state switch so it cannot change the flags after the view model
        // is cleared.
        uiHandler.removeCallbacks(hideLoadingRunnable)
    }

    companion object {
        private const val SHOW_TIP = "chart_tip"
    }
}
