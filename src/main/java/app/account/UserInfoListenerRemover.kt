/*
 * Packs the removal of a user info listener from its live object into a no-argument function.
 */
package app.account

import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObjectListener

internal class UserInfoListenerRemover(
    private val lo: UserInfoLO,
    private val listener: LiveObjectListener
) : () -> Unit {

    override fun invoke() {
        lo.removeLiveObjectListener(listener)
    }
}
