/*
 * Implements SymbolDetailsApi. Detail flows come straight from MarketsApi, while multi-quote
 * details come from MultiQuoteDetailsLO.getInstance using the application's registry.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import kotlinx.coroutines.flow.Flow

class SymbolDetailsApiImpl(
    private val transportApiService: MarketsApi,
    private val app: CosmosApplication
) : SymbolDetailsApi {
    override fun getSymbolDetails(
        symbolParams: SymbolDetailsParamsTO,
    ): Flow<SymbolDetailsResultTO?> {
        return transportApiService.observeSymbolDetails(symbolParams)
    }

    override fun getMultiQuoteDetails(): MultiQuoteDetailsLO {
        // getInstance is called again on each request, and the result is not kept in a field.
        return MultiQuoteDetailsLO.getInstance(app.getRegistry())
    }
}
