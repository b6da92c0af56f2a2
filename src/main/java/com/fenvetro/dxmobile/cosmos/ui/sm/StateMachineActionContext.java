package com.fenvetro.dxmobile.cosmos.ui.sm;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;

/**
 * What a state-machine action needs from the screen that starts it; screens override the deposit
 * event to say whether the first-deposit bonus table applies.
 */
public class StateMachineActionContext {

    public UIEvent prepareDepositEvent() {
        return new DepositRequestedEvent(this);
    }
}
