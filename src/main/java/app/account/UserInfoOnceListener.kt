/*
 * Resumes a coroutine with the first up-to-date user info and unsubscribes itself at that moment.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserInfoOnceListener(
    private val lo: UserInfoLO,
    private val continuation: Continuation<UserInfoResponse>
) : SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject) {
        // Updates that are not yet up to date are ignored; removing the listener before resuming
        // keeps later updates from resuming the continuation a second time.
        if (liveObject.isUpToDate) {
            lo.removeLiveObjectListener(this)
            continuation.resume(liveObject.current as UserInfoResponse)
        }
    }
}
