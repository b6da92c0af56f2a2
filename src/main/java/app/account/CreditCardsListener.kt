/*
 * Resumes a waiting coroutine with the user's credit cards, taken from the current value of the
 * live object that reports new data.
 */
package app.account

import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CreditCardsListener(private val continuation: Continuation<List<CreditCardTO>>) :
    SimpleLiveObjectListener() {
    override fun dataChanged(liveObject: LiveObject?) {
        val response = liveObject?.current as UserCreditCardsResponseTO
        // Each card entry is cast on its own, so the resumed list holds CreditCardTO items; an
        // entry of another type throws ClassCastException here.
        continuation.resume(response.creditCards.map { it as CreditCardTO })
    }
}
