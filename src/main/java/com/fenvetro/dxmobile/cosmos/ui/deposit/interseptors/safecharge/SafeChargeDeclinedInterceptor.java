/*
 * Uses the SafeCharge base to catch a path containing "/declined" and reports the decline as a
 * DepositErrorEvent, the same event an error page produces.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositErrorEvent;

/**
 * The SafeCharge cashier's "/declined" page: The card was declined.
 */
public class SafeChargeDeclinedInterceptor extends SafeChargeUrlInterceptor {

    public SafeChargeDeclinedInterceptor(UIEventListener listener) {
        // The marker is matched in the base, ignoring case and anywhere in the path.
        super(listener, "/declined");
    }

    @Override
    protected UIEvent newEvent(String url) {
        // The url is not used; the event carries no data.
        return new DepositErrorEvent(this);
    }
}
