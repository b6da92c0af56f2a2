/*
 * Uses the SafeCharge base to catch a path containing "/success" and reports a
 * CreditCardDepositSuccessEvent that carries the full result url.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.interseptors.safecharge;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.CreditCardDepositSuccessEvent;

/**
 * The SafeCharge cashier's "/success" page: The card payment went through.
 */
public class SafeChargeSuccessInterceptor extends SafeChargeUrlInterceptor {

    public SafeChargeSuccessInterceptor(UIEventListener listener) {
        // The marker is matched in the base, ignoring case and anywhere in the path.
        super(listener, "/success");
    }

    @Override
    protected UIEvent newEvent(String url) {
        // Passes the whole url, query included, not just the path that matched.
        return new CreditCardDepositSuccessEvent(this, url);
    }
}
