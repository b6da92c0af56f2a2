/*
 * Bridges a credit-cards live object to a suspended coroutine. The first data change resumes the
 * continuation with the cards, and then the listener unregisters itself.
 */
package app.account

import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.model.lo.UserCreditCardsLO
import com.fenvetro.mobtr.model.LiveObject
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CreditCardsOnceListener(
  private val continuation: CancellableContinuation<List<CreditCardTO>>,
  private val lo: UserCreditCardsLO
) : SimpleLiveObjectListener() {
  override fun dataChanged(liveObject: LiveObject?) {
    val response = liveObject?.current as UserCreditCardsResponseTO
    val cards = response.creditCards
    // Each card is cast to CreditCardTO, so an element of another type throws ClassCastException.
    continuation.resume(
      cards.map { it as CreditCardTO }
    )
    // This runs after resuming, so later changes no longer reach this listener.
    lo.removeLiveObjectListener(this)
  }
}
