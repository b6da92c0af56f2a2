/*
 * Wraps the removal of one listener from an order editor live object in a no-argument function
 * that can be stored and run later.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.OrderEditorLO
import com.fenvetro.mobtr.model.LiveObjectListener

internal class OrderEditorListenerRemover(private val lo: OrderEditorLO, private val listener: LiveObjectListener) :
    () -> Unit {

    override fun invoke() {
        lo.removeLiveObjectListener(listener)
    }
}
