package com.fenvetro.dxmobile.cosmos.withdrawal.callbacks;

import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;

/**
 * Told when the trading account to withdraw from is chosen.
 */
public interface AccountChooserCallbacks {
    void onAccountChanged(TradingAccountTO account);
}
