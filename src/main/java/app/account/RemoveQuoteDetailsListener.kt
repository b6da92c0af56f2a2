/*
 * Cleanup callback that detaches a symbol details listener and removes its request parameters from
 * a MultiQuoteDetailsLO.
 */
package app.account

import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO

internal class RemoveQuoteDetailsListener(
  private val detailsLo: MultiQuoteDetailsLO,
  private val listener: SymbolDetailsListener,
  private val params: SymbolDetailsParamsTO
) : () -> Unit {

  override fun invoke() {
    removeQuoteDetailsListener()
  }

  private fun removeQuoteDetailsListener() {
    detailsLo.removeLiveObjectListener(listener)
    // Parameters are removed by id, the same key SymbolDetailsListener reads results by.
    detailsLo.removeParams(params.id)
  }
}
