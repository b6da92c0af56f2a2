/*
 * Gives every one of the eight RegistrationModelListener methods an empty body, so an instance can
 * be passed wherever a listener is required and no notification has any effect.
 */
package com.fenvetro.dxmobile.markets.model.registration;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingVolumeEnum;

/**
 * A registration model listener that ignores every notification; subclasses override the ones
 * they need.
 */
public class EmptyRegistrationModelListener implements RegistrationModelListener {

    /**
     * The four visibility callbacks receive the new visible state as a boolean and are ignored
     * here.
     */
    @Override
    public void forexTradingFrequencyVisibilityChanged(boolean forexTradingFrequencyVisible) {
    }

    @Override
    public void cfdTradingFrequencyVisibilityChanged(boolean cfdTradingFrequencyVisible) {
    }

    @Override
    public void forexTradingVolumeVisibilityChanged(boolean forexTradingVolumeVisible) {
    }

    @Override
    public void cfdTradingVolumeVisibilityChanged(boolean cfdTradingVolumeVisible) {
    }

    /**
     * The four value callbacks carry the newly chosen frequency or volume and are likewise
     * ignored.
     */
    @Override
    public void forexTradingFrequencyChanged(MarketsTradingFrequencyEnum tradingFrequency) {
    }

    @Override
    public void cfdTradingFrequencyChanged(MarketsTradingFrequencyEnum tradingFrequency) {
    }

    @Override
    public void forexTradingVolumeChanged(MarketsTradingVolumeEnum tradingVolume) {
    }

    @Override
    public void cfdTradingVolumeChanged(MarketsTradingVolumeEnum tradingVolume) {
    }
}
