package com.fenvetro.dxmobile.cosmos.ui.sms;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * Whether the bonus offers open once the phone is verified (when the verification was started
 * from the registration's SMS step).
 */
public class CosmosSmsVerificationDataHolder extends DataHolder {

    private boolean showBonusOffersAfterPhoneVerification;

    public CosmosSmsVerificationDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isShowBonusOffersAfterPhoneVerification() {
        return showBonusOffersAfterPhoneVerification;
    }

    public void setShowBonusOffersAfterPhoneVerification(boolean showBonusOffersAfterPhoneVerification) {
        this.showBonusOffersAfterPhoneVerification = showBonusOffersAfterPhoneVerification;
    }
}
