/*
 * Uses the SafeCharge base to catch a path containing "/error" and reports it as a
 * DepositErrorEvent.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositErrorEvent;

/**
 * The SafeCharge cashier's "/error" page: The payment failed.
 */
public class SafeChargeErrorInterceptor extends SafeChargeUrlInterceptor {

    public SafeChargeErrorInterceptor(UIEventListener listener) {
        // The marker is matched in the base, ignoring case and anywhere in the path.
        super(listener, "/error");
    }

    @Override
    protected UIEvent newEvent(String url) {
        // The url is not used; the event carries no data.
        return new DepositErrorEvent(this);
    }
}
