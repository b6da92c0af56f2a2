/*
 * Cancellation callback that detaches the one-shot credit-cards listener from its live object.
 */
package app.account

import com.fenvetro.dxmobile.markets.model.lo.UserCreditCardsLO

internal class CreditCardsListenerCanceller(
  private val lo: UserCreditCardsLO,
  private val listener: CreditCardsOnceListener
) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    removeCreditCardsListener(cause)
  }

  private fun removeCreditCardsListener(cause: Throwable?) {
    // This runs for any cause, including null.
    lo.removeLiveObjectListener(listener)
  }
}
