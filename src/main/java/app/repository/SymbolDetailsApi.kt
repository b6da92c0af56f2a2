/*
 * Declares access to symbol details as a flow of nullable results for the given parameters, plus a
 * getter for the multi-quote details object.
 */
package app.repository

import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO
import kotlinx.coroutines.flow.Flow

interface SymbolDetailsApi {
    fun getSymbolDetails(
        symbolParams: SymbolDetailsParamsTO,
    ): Flow<SymbolDetailsResultTO?>

    fun getMultiQuoteDetails(): MultiQuoteDetailsLO
}
