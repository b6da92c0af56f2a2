/*
 * Packs the removal of a positions listener from its live object into a no-argument function.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.PositionsLO

internal class PositionsListenerRemover(
    private val lo: PositionsLO,
    private val listener: PositionsResponseListener
) : () -> Unit {

    override fun invoke() {
        lo.removeLiveObjectListener(listener)
    }
}
