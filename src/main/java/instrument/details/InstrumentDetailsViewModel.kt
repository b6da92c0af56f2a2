/*
 * Holds the state of the instrument details screen. A details request with a random id is turned
 * into LiveData that follows viewModelScope, and the same params are handed to the chart manager
 * so both refer to one request. Favorite state comes from a listener on the global favorites
 * manager, registered at construction and removed in onCleared; it is re-read whenever the manager
 * reports it is synchronized. Tab selection drives the full-screen flag, and reloadDetails
 * restarts both the details request and the favorites sync.
 */
package instrument.details

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import accountswitch.InstrumentChartManager

import app.repository.InstrumentApi
import app.repository.SymbolDetailsApi

import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.util.FavoritesManager
import com.fenvetro.dxmobile.cosmos.CosmosApplication

import event.Event

import kotlin.random.Random
import kotlinx.coroutines.flow.filterNotNull

import ua.gartevan.cosmos.utils.FlowLiveDataWrapper

class InstrumentDetailsViewModel(
    private val instrumentChartManager: InstrumentChartManager,
    private val multiQuoteRepository: SymbolDetailsApi,
    private val app: CosmosApplication,
    private val instrumentRepository: InstrumentApi
) : ViewModel() {
    /**
     * Each params object gets a random id; reloadDetails creates a new one so every reload is a
     * distinct request.
     */
    private var detailsParams: SymbolDetailsParamsTO = SymbolDetailsParamsTO().apply {
        id = Random.nextInt().toString()
    }
    /**
     * Must be declared after detailsParams because property initializers run in order; nulls from
     * the repository flow never reach observers.
     */
    private val detailsResultWrapper: FlowLiveDataWrapper<SymbolDetailsResultTO> =
        FlowLiveDataWrapper(multiQuoteRepository.getSymbolDetails(detailsParams).filterNotNull(), viewModelScope)
    private val fullScreenObservable: ObservableBoolean =
        ObservableBoolean(false)
    private var isFavorite: Boolean = false
    private val tabPositionLiveData: MutableLiveData<Int> =
        MutableLiveData()
    private val favoriteLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val navigationEventLiveData: MutableLiveData<Event<Unit>> =
        MutableLiveData()
    /**
     * A var because reloadDetails swaps in a new listener; it is declared before the init block so
     * it is set when registered there.
     */
    private var subscriptionListener: FavoritesManager.SubscriptionChangeListener =
        createSubscriptionListener()

    private fun createSubscriptionListener() =
        FavoritesManager.SubscriptionChangeListener { favoritesManager, userAction ->
            onSubscriptionChanged(favoritesManager, userAction)
        }

    private fun onSubscriptionChanged(favoritesManager: FavoritesManager?, userAction: Boolean) {
        // A null manager or one not yet synchronized leaves the flag as is; postValue lets this
        // callback run off the main thread.
        if (favoritesManager?.isSynchronized == true) {
            isFavorite = instrumentRepository.isFavorite(chartManager.getSavedSymbol())
            favoriteLiveData.postValue(isFavorite)
        }
    }

    init {
        instrumentChartManager.symbolDetailsParams = detailsParams
        app.globalFavoritesManager.addSubscriptionChangeListener(subscriptionListener)
        instrumentRepository.syncFavorites(null)
    }

    val chartManager: InstrumentChartManager get() = instrumentChartManager

    val fullScreen: ObservableBoolean get() = fullScreenObservable

    val detailsResult: LiveData<SymbolDetailsResultTO> get() = detailsResultWrapper

    val tabPosition: LiveData<Int> get() = tabPositionLiveData

    val navigationEvent: LiveData<Event<Unit>> get() = navigationEventLiveData

    /**
     * Backed by favoriteLiveData, so it emits the favorite state set by onSubscriptionChanged and
     * toggleFullScreen.
     */
    val fullScreenLiveData: LiveData<Boolean> get() = favoriteLiveData

    fun postNavigationEvent() {
        // Uses value directly, so callers must be on the main thread; each call wraps a fresh
        // Event.
        navigationEventLiveData.value = Event(Unit)
    }

    override fun onCleared() {
        super.onCleared()
        app.globalFavoritesManager.removeSubscriptionChangeListener(subscriptionListener)
    }

    fun onTabSelected(position: Int) {
        // Position 1 clears full screen and 2 sets it and logs analytics; any other position keeps
        // the current flag but is still published.
        when (position) {
            1 -> fullScreenObservable.set(false)
            2 -> {
                fullScreenObservable.set(true)
                app.vendorFactory.analyticsManager.trackFullScreenChart()
            }
        }
        tabPositionLiveData.value = position
    }

    fun toggleFullScreen() {
        // Flips and publishes the local flag before calling the repository, then adds or removes
        // the saved symbol to match the new value.
        isFavorite = !isFavorite
        favoriteLiveData.postValue(isFavorite)
        if (isFavorite) {
            instrumentRepository.addFavorite(instrumentChartManager.getSavedSymbol())
        } else {
            instrumentRepository.removeFavorite(instrumentChartManager.getSavedSymbol())
        }
    }

    fun reloadDetails() {
        // The new params feed both the replaced flow and the chart manager; the listener is then
        // re-registered and a sync requested so favorite state is read again.
        detailsParams = SymbolDetailsParamsTO().apply {
            id = Random.nextInt().toString()
        }
        detailsResultWrapper.replaceFlow(multiQuoteRepository.getSymbolDetails(detailsParams).filterNotNull())
        instrumentChartManager.symbolDetailsParams = detailsParams
        app.globalFavoritesManager.removeSubscriptionChangeListener(subscriptionListener)
        subscriptionListener = createSubscriptionListener()
        app.globalFavoritesManager.addSubscriptionChangeListener(subscriptionListener)
        instrumentRepository.syncFavorites(null)
    }
}
