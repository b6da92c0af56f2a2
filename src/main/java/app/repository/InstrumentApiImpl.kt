/*
 * Implements InstrumentApi with two sources. Instrument flows come from MarketsApi, while
 * favourites are read and written through the application's global favourites manager. Adding or
 * removing a favourite rebuilds the whole symbol list from the current favourites and syncs that
 * list back to the manager.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import kotlinx.coroutines.flow.Flow

class InstrumentApiImpl(
    private val transportApiService: MarketsApi,
    private val app: CosmosApplication
) : InstrumentApi {
    override fun observeInstruments(): Flow<List<TradingInstrumentItemTO>> {
        return transportApiService.observeTradingInstruments()
    }

    override fun addFavorite(instrumentSymbol: String) {
        val favoritesManager = app.globalFavoritesManager
        // Every favourite must be an InstrumentTO, or the cast throws. add appends without
        // checking, so a symbol that is already present appears twice.
        val list = favoritesManager.getFavoritesTO()
            .map { (it as InstrumentTO).getSymbol() }.toMutableList()
        list.add(instrumentSymbol)
        favoritesManager.syncFavorites(list, app)
    }

    override fun removeFavorite(instrumentSymbol: String) {
        val favoritesManager = app.globalFavoritesManager
        val list = favoritesManager.getFavoritesTO()
            .map { (it as InstrumentTO).getSymbol() }.toMutableList()
        // remove drops only the first matching symbol and does nothing if the symbol is absent.
        list.remove(instrumentSymbol)
        favoritesManager.syncFavorites(list, app)
    }

    override fun isFavorite(instrumentSymbol: String): Boolean {
        val favoritesManager = app.globalFavoritesManager
        // Compares a new InstrumentTO with only the symbol set against the favourites, so the
        // result depends on how InstrumentTO defines equals.
        return favoritesManager.getFavoritesTO()
            .contains(InstrumentTO().apply { symbol = instrumentSymbol })
    }

    /**
     * Unlike add and remove, this sends the list to MarketsApi.updateSymbols and not to the
     * favourites manager.
     */
    override fun syncFavorites(list: MutableList<String>?) {
        transportApiService.updateSymbols(list)
    }

    override fun loadInstruments(type: TradingInstrumentsTypeEnum, instrumentSymbols: Array<String>): Flow<List<TradingInstrumentItemTO>> {
        return transportApiService.observeInstrumentsByType(type, instrumentSymbols)
    }
}
