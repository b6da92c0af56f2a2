/*
 * Keeps a watchlist's favorite instruments in step with the repository and with user edits.
 * Repository updates are traced, dropped while the last drag state was 2, mapped to items on
 * Dispatchers.Default and handed to a wrapper whose callback replaces favoriteItems and schedules
 * an empty-state refresh. Drag states pass through a one-slot channel, and a 0 followed by two
 * quiet seconds sends the current symbol order to the repository. removeItem syncs at once, while
 * moveItem only reorders locally and relies on the drag-state path.
 */
package instrument

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import accountswitch.CategoriesTreeDataManager
import accountswitch.InstrumentChartManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.instrument.list.BaseInstrumentListViewModel
import app.repository.InstrumentApi
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import instrumentlist.InstrumentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper
import java.util.Collections
import java.util.concurrent.TimeUnit

class WatchlistViewModel(private val instrumentRepository: InstrumentApi,
                         app: CosmosApplication,
                         instrumentChartManager: InstrumentChartManager,
                             private val tracePerformanceHelper: PerformanceTracker,
                             categoriesTreeDataManager: CategoriesTreeDataManager,
                             analyticsManager: AnalyticsTracker) : BaseInstrumentListViewModel(app, instrumentChartManager, "watchlist", categoriesTreeDataManager, analyticsManager) {

        companion object {
                private val favoritesType = TradingInstrumentsTypeEnum.FAVORITES
        }

        private var isDragging = false

        private val application = app

        private val favoriteItems = mutableListOf<InstrumentItem>()

        /**
         * The trace starts once per collection and is stopped on every emission and again on
         * completion. The filter keeps an incoming list from overwriting a reorder in progress.
         */
        private val itemsFlow = instrumentRepository.observeInstruments()
            .onStart { tracePerformanceHelper.startTrace(favoritesType.name) }
            .onEach { tracePerformanceHelper.stopTrace(favoritesType.name) }
            .onCompletion { tracePerformanceHelper.stopTrace(favoritesType.name) }
            .filter { !isDragging }
            .map(::mapToItems)
            .flowOn(Dispatchers.Default)

        private val instrumentListWrapper = FlowLiveDataWrapper(
            itemsFlow, GlobalScope
        ) { dataList ->
                applyChartMenuArgs(dataList)
                favoriteItems.clear()
                favoriteItems.addAll(dataList)
                // Removing before posting means a burst of emissions yields one updateEmptyState
                // call, 700 ms after the last one.
                handler.removeCallbacks(updateRunnable)
                handler.postDelayed(updateRunnable, 700L)
                true
        }

        private val isEmptyLiveData = MutableLiveData<Boolean>(false)

        val emptyLiveData: LiveData<Boolean>
                get() = isEmptyLiveData

        /**
         * With capacity 1, a send suspends while one state is already waiting.
         */
        private val dragStateChannel = Channel<Int>(1)

        /**
         * Handler() binds to the constructing thread's Looper, so the view model must be created
         * on a thread that has one.
         */
        private val handler = Handler()

        private val updateRunnable: Runnable = Runnable {
                updateEmptyState()
        }

        init {
                viewModelScope.launch {
                        // once the drag state has stayed at 0 for two seconds, the current order is synced
                        dragStateChannel.consumeAsFlow()
                            .onEach {
                                    // Any state other than 2 clears the flag, and every state
                                    // marks favorites unsynchronized.
                                    isDragging = it == 2
                                    application.globalFavoritesManager.markAsNotSynchronized()
                            }
                            .filter { it == 0 }
                            .debounce(TimeUnit.SECONDS.toMillis(2))
                            .collect {
                                    // Only zeros reach debounce, so other states sent in between
                                    // do not reset its two-second timer.
                                    instrumentRepository.syncFavorites(favoriteItems.map { it.symbol }.toMutableList())
                            }
                }
        }

        private fun updateEmptyState() {
                isEmptyLiveData.value = (favoriteItems.isNotEmpty())
                loading.set(false)
        }

        fun removeItem(item: InstrumentItem) {
                application.globalFavoritesManager.markAsNotSynchronized()
                favoriteItems.remove(item)

                // A copy is published so observers never hold the list this class mutates.
                createItemsLiveData().value = favoriteItems.toList()
                if (favoriteItems.isEmpty()) isEmptyLiveData.value = false

                // Sends the remaining symbols immediately, an empty list if the last item was
                // removed.
                instrumentRepository.syncFavorites(favoriteItems.map { it.symbol }.toMutableList())
        }

        /**
         * Adjacent swaps slide one item to its target: [A,B,C,D] with from 0, to 2 becomes
         * [B,A,C,D] then [B,C,A,D]. When from equals to, the downTo range is empty and nothing
         * changes.
         */
        fun moveItem(from: Int, to: Int) {
                if (from < to) {
                        for (i in from until to) {
                                Collections.swap(favoriteItems, i, i + 1)
                        }
                } else {
                        for (i in from downTo to + 1) {
                                Collections.swap(favoriteItems, i, i - 1)
                        }
                }
                createItemsLiveData().value = favoriteItems.toList()
        }

        fun updateDragState(newState: Int) {
                viewModelScope.launch {
                        // Launched so callers never block when the channel slot is full.
                        dragStateChannel.send(newState)
                }
        }

        /**
         * The same wrapper is returned every time, so local edits and flow updates feed one
         * LiveData.
         */
        override fun createItemsLiveData(): FlowLiveDataWrapper<List<InstrumentItem>> {
                return instrumentListWrapper
        }

        override fun onCleared() {
                super.onCleared()
                // Drops a pending refresh so it cannot touch LiveData after the view model is
                // cleared.
                handler.removeCallbacks(updateRunnable)
        }
}
