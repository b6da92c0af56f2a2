/*
 * Drives an instrument search screen. Each change of search text starts a repository search, and
 * each list the repository emits becomes display items, marked selected when their symbol is in
 * the local selection. That selection starts from the global favorites, is rebuilt when favorites
 * change, and is edited by toggleSymbol, which pushes the whole set back to the repository. The
 * searching and noResults flags and a performance trace bracket each search, and the favorites
 * listener added in init is removed in onCleared.
 */
package app.ui.search

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.adapters.PerformanceTracker
import app.repository.InstrumentSearchRepository
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.client.util.FavoritesManager
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.ListTO
import kotlinx.coroutines.launch
import ui.search.SearchItem
import kotlin.properties.Delegates

class SearchViewModel(
    private val app: CosmosApplication,
    private val searchRepository: InstrumentSearchRepository,
    private val tracePerformanceHelper: PerformanceTracker
) : ViewModel() {

    val searching = ObservableBoolean(false)
    val noResults = ObservableBoolean(false)

    private val _results = MutableLiveData<List<SearchItem>>()
    val results: LiveData<List<SearchItem>> get() = _results
    private val _queryValid = MutableLiveData<Boolean>()
    val queryValid: LiveData<Boolean> get() = _queryValid

    // Every new search text triggers a search
    var searchText: String by Delegates.observable("") { _, _, newValue -> runSearch(newValue) }

    /**
     * Holds the symbols of the current favorites, and each element is cast to InstrumentTO, so
     * other element types throw.
     */
    private var selectedSymbols = app.globalFavoritesManager.favoritesTO.mapTo(arrayListOf<String>()) { (it as InstrumentTO).symbol }
    private val favoritesListener = FavoritesManager.SubscriptionChangeListener(::onFavoritesChanged)

    init {
        app.globalFavoritesManager.addSubscriptionChangeListener(favoritesListener)
        resetSelection()
        viewModelScope.launch {
            // Collection runs until the view model is cleared, and each emitted list replaces the
            // displayed results.
            searchRepository.observeLists().collect { handleData(it) }
        }
    }

    fun resetSelection() {
        searchRepository.setSelectedIds(null)
    }

    /**
     * The favSelected flag is unused: the selection is rebuilt from the new favorites and the
     * current text is searched again.
     */
    private fun onFavoritesChanged(favoritesManager: FavoritesManager, favSelected: Boolean) {
        searching.set(false)
        applyFavorites(favoritesManager.favoritesTO)
    }

    override fun onCleared() {
        super.onCleared()
        tracePerformanceHelper.stopTrace(SEARCH_RESULTS_TRACE_NAME)

        noResults.set(false)
        searching.set(false)
        selectedSymbols = arrayListOf()
        _results.setValue(arrayListOf())
        app.globalFavoritesManager.removeSubscriptionChangeListener(favoritesListener)
    }

    private fun applyFavorites(list: ListTO<*>?) {
        selectedSymbols.clear()
        list?.run {
            val symbols = map { (it as InstrumentTO).symbol }
            symbols.toCollection(selectedSymbols)
        }
        runSearch(searchText)
    }

    private fun handleData(list: ListTO<*>) {
        viewModelScope.launch {
            val items = toSearchItems(list)
            _results.setValue(items)
            noResults.set(items.isEmpty() && _results.value != null)
            searching.set(false)
            // The trace is stopped only while the query is valid, which pairs it with the start in
            // runSearch.
            if (_queryValid.value == true) {
                tracePerformanceHelper.stopTrace(SEARCH_RESULTS_TRACE_NAME)
            }
        }
    }

    private fun runSearch(text: String) {
        // A query shorter than two characters, such as "a", only marks the query invalid and
        // resets noResults, while "ab" sets searching, starts the trace and asks the repository.
        val valid = text.length >= 2
        _queryValid.setValue(valid)
        noResults.set(false)
        if (valid) {
            searching.set(true)
            tracePerformanceHelper.startTrace(SEARCH_RESULTS_TRACE_NAME)
            searchRepository.setSearchText(text)
        }
    }

    private fun toSearchItems(list: ListTO<*>) = list.map { to ->
        to as InstrumentTO
        SearchItem(
            to.hashCode().toLong(),
            CosmosUtils.getInstrumentDisplayName(to),
            to.symbol,
            selectedSymbols.contains(to.symbol)
        )
    }

    fun toggleSymbol(instrumentSymbol: String) {
        // The searching flag is cleared again in handleData when the repository next emits.
        searching.set(true)
        if (selectedSymbols.contains(instrumentSymbol)) {
            selectedSymbols.remove(instrumentSymbol)
        } else {
            selectedSymbols.add(instrumentSymbol)
        }
        searchRepository.setSelectedIds(selectedSymbols)
    }

    companion object {
        private const val SEARCH_RESULTS_TRACE_NAME = "search_results"
    }
}
