package com.fenvetro.dxmobile.markets.model.registration;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingVolumeEnum;

/**
 * Told by the registration model when a trading answer changes and when the follow-up questions
 * (trading frequency, trading volume) are to be shown or hidden.
 */
public interface RegistrationModelListener {

    void forexTradingFrequencyVisibilityChanged(boolean forexTradingFrequencyVisible);

    void cfdTradingFrequencyVisibilityChanged(boolean cfdTradingFrequencyVisible);

    void forexTradingVolumeVisibilityChanged(boolean forexTradingVolumeVisible);

    void cfdTradingVolumeVisibilityChanged(boolean cfdTradingVolumeVisible);

    void forexTradingFrequencyChanged(MarketsTradingFrequencyEnum tradingFrequency);

    void cfdTradingFrequencyChanged(MarketsTradingFrequencyEnum tradingFrequency);

    void forexTradingVolumeChanged(MarketsTradingVolumeEnum tradingVolume);

    void cfdTradingVolumeChanged(MarketsTradingVolumeEnum tradingVolume);
}
