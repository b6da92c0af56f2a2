/*
 * Bridges a live-object update to a suspended coroutine by handing the current
 * DepositAmountsResponse to the continuation on the first change.
 */
package app.account

import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/***
 *
 * Listener for LiveObject containing DepositAmountsResponse
 */
internal class DepositAmountsListener(
    private val continuation: Continuation<DepositAmountsResponse>
) : MultiLiveObjectListener() {

    override fun dataChangedImpl(liveObject: LiveObject) {
        // Unsubscribing before resuming stops a later change from resuming the same continuation
        // again, which would throw.
        liveObject.removeLiveObjectListener(this)
        continuation.resume(liveObject.current as DepositAmountsResponse)
    }

}
