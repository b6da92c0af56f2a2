/*
 * Pushes the quote details for one symbol request into a coroutine channel whenever the
 * multi-quote details live object changes.
 */
package app.account

import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class SymbolDetailsListener(
  private val params: SymbolDetailsParamsTO,
  private val channel: SendChannel<SymbolDetailsResultTO>
) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {
    val response = liveObject as? MultiQuoteDetailsLO

    // Details are picked by params.id; a live object of another type or no result for that id
    // sends nothing.
    val result: SymbolDetailsResultTO? = response?.getQuoteDetails(params.id)

    result?.let { channel.trySendSafely(it) }
  }
}
