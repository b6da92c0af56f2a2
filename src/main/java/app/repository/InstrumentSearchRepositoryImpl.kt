/*
 * Implements InstrumentSearchRepository on top of MarketsApi. Every method is a single delegating
 * call, and the observe methods return the service's flows unchanged.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.mobtr.api.ListTO
import kotlinx.coroutines.flow.Flow

class InstrumentSearchRepositoryImpl(
    private val api: MarketsApi,
) : InstrumentSearchRepository {
    override fun observeLists(): Flow<ListTO<*>> = api.observeLists()

    override fun setSearchText(searchText: String) {
        api.selectAccount(searchText)
    }

    /**
     * A null list is passed straight to updateSymbols; the repository does not turn it into an
     * empty list.
     */
    override fun setSelectedIds(ids: List<String>?) {
        api.updateSymbols(ids)
    }

    /**
     * The return type is inferred from observeInstrumentList and must stay compatible with the
     * Flow<ListTO<*>> declared by the interface.
     */
    override fun observeListsForInstrument(instrumentTO: InstrumentTO) =
        api.observeInstrumentList(instrumentTO)
}
