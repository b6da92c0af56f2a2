/*
 * Forwards every user info update into a producer channel by casting the current value and
 * offering it through trySendSafely.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.ProducerScope

class UserInfoResponseListener(private val channel: ProducerScope<UserInfoResponse>) :
    SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject) {
        channel.trySendSafely(liveObject.current as UserInfoResponse)
    }
}
