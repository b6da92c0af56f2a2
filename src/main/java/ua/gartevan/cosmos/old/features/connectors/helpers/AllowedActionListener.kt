/*
 * Acts once on a user-info update. When the watched live object changes, it reads the current
 * UserInfoResponse and scans its state machine's allowed actions. It hands every entry whose
 * action equals the configured one to the activity to perform.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.mobtr.model.LiveObject

class AllowedActionListener(
    private val action: StateMachineActionEnum,
    private val uiActivity: UIConnectorActivity
) : SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject?) {
        val userInfo = (liveObject?.getCurrent() as UserInfoResponse)
        val list = userInfo.stateMachine.allowedActions
        val size = list.size

        for (i in 0 until size) {
            val allowedAction = list[i] as StateMachineActionTO
            if (action == allowedAction.action) {
                uiActivity.performStateMachineAction(allowedAction)
            }
        }
        // Unregistering after the first update keeps later changes from performing the action
        // again.
        liveObject?.removeLiveObjectListener(this)
    }
}
