/*
 * Streams instruments of one type and symbol set from the repository into a LiveData wrapper and
 * lets callers swap in new symbols. The loading flag gates reloads: set before a new flow is
 * installed, cleared on delivery or failure.
 */
package app.instrument.list2

import accountswitch.CategoriesTreeDataManager
import accountswitch.InstrumentChartManager
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.instrument.list.BaseInstrumentListViewModel
import app.repository.InstrumentApi
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import instrumentlist.InstrumentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper

/**
 * ViewModel for Instrument List functionality.
 */
class InstrumentListViewModel(
    private val instrumentRepository: InstrumentApi,
    app: CosmosApplication,
    instrumentChartManager: InstrumentChartManager,
    private val type: TradingInstrumentsTypeEnum,
    private var instrumentSymbols: Array<String>,
    screenName: String?,
    private val tracePerformanceHelper: PerformanceTracker,
    categoriesTreeDataManager: CategoriesTreeDataManager,
    analyticsManager: AnalyticsTracker
) : BaseInstrumentListViewModel(app, instrumentChartManager, screenName, categoriesTreeDataManager, analyticsManager) {

    /**
     * Each delivered list gets chart menu args applied before loading is cleared.
     */
    private val instrumentListLiveData = FlowLiveDataWrapper(instrumentListFlow(), viewModelScope) { items ->
        applyChartMenuArgs(items)
        loading.set(false)
        true
    }

    /**
     * Returns the single wrapper, so replaceFlow in reloadInstruments feeds observers already
     * attached.
     */
    override fun createItemsLiveData(): FlowLiveDataWrapper<List<InstrumentItem>> {
        return instrumentListLiveData
    }

    fun reloadInstruments(instrumentSymbols: Array<String>) {
        // Requests arriving while loading is true are dropped, not queued.
        if (!loading.get()) {
            loading.set(true)
            // Must be stored before instrumentListFlow() is built, because that method reads this
            // field.
            this.instrumentSymbols = instrumentSymbols
            createItemsLiveData().replaceFlow(instrumentListFlow())
        }
    }

    /**
     * flowOn moves the repository call, trace hooks and mapping upstream onto the IO dispatcher.
     */
    private fun instrumentListFlow(): Flow<List<InstrumentItem>> {
        return instrumentRepository.loadInstruments(type, instrumentSymbols)
            .onStart { tracePerformanceHelper.startTrace(type.name) }
            .onEach { tracePerformanceHelper.stopTrace(type.name) }
            .catch {
                // A failure emits nothing, so the trace is stopped and loading cleared here, or
                // later reloads would stay blocked.
                tracePerformanceHelper.stopTrace(type.name)
                loading.set(false)
            }
            .map { mapToItems(it) }
            .flowOn(Dispatchers.IO)
    }
}
