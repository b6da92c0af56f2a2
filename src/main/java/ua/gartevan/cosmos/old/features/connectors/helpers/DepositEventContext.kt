/*
 * Supplies the state machine with a deposit-requested event built from the user info it holds. The
 * event's flag is true exactly when that response has a non-empty bonus map.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse

class DepositEventContext(
    private val response: UserInfoResponse
) : StateMachineActionContext() {

    override fun prepareDepositEvent(): UIEvent? {
        return DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(response))
    }
}
