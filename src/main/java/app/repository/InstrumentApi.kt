/*
 * Declares access to instruments: a flow of instruments of one type for the given symbols, a flow
 * of all trading instruments, and calls that read and change the favourites.
 */
package app.repository

import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import kotlinx.coroutines.flow.Flow

interface InstrumentApi {
    fun loadInstruments(type: TradingInstrumentsTypeEnum, instrumentSymbols: Array<String>): Flow<List<TradingInstrumentItemTO>>
    fun observeInstruments(): Flow<List<TradingInstrumentItemTO>>
    fun addFavorite(instrumentSymbol: String)
    fun removeFavorite(instrumentSymbol: String)
    fun isFavorite(instrumentSymbol: String): Boolean
    fun syncFavorites(list: MutableList<String>?)
}
