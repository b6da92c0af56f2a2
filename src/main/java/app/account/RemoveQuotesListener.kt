/*
 * A no-argument cleanup callback that detaches the given QuotesListener from its QuotesLO when
 * invoked.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.QuotesLO

internal class RemoveQuotesListener(
  private val quotes: QuotesLO,
  private val listener: QuotesListener
) : () -> Unit {

  override fun invoke() {
    removeQuotesListener()
  }

  private fun removeQuotesListener() {
    quotes.removeLiveObjectListener(listener)
  }
}
