package com.fenvetro.dxmobile.cosmos.withdrawal.callbacks;

import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;

/**
 * Told when the withdrawal method is chosen.
 */
public interface MethodChooserCallbacks {
    void onMethodChanged(WithdrawalMethodTO method);
}
