/*
 * Declares instrument search state and results: setters for the search text and the selected ids,
 * and streams of lists, either general or for one instrument.
 */
package app.repository

import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.mobtr.api.ListTO
import kotlinx.coroutines.flow.Flow

interface InstrumentSearchRepository {
    fun observeLists(): Flow<ListTO<*>>

    fun setSearchText(searchText: String)

    fun setSelectedIds(ids: List<String>?)

    fun observeListsForInstrument(instrumentTO: InstrumentTO): Flow<ListTO<*>>
}
