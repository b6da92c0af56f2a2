package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * The leverage step after sign-up: the leverage the client picked (its ratio, sent on
 * "ApplyLeverageEvent"), the one active before, and the one the server confirmed.
 */
public class SignUpLeverageDataHolder extends DataHolder {

    public static final String APPLY_LEVERAGE_EVENT = "ApplyLeverageEvent";
    public static final String LEVERAGE_UPDATED_EVENT = "LeverageUpdatedEvent";

    private boolean firstLaunch = true;
    private long userSelectedRatio;
    private String defaultValue = "";
    private String serverLeverageValue = "";
    private boolean leverageUpdatedOnServer;

    public SignUpLeverageDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public long getUserSelectedRatio() {
        return userSelectedRatio;
    }

    /**
     * The client picked this leverage: it is to be sent to the server.
     */
    public void setSelectedLeverageRatio(long ratio) {
        userSelectedRatio = ratio;
        dataChanged(APPLY_LEVERAGE_EVENT);
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getServerLeverageValue() {
        return serverLeverageValue;
    }

    public boolean isLeverageUpdatedOnServer() {
        return leverageUpdatedOnServer;
    }

    /**
     * The server set the client's leverage to this value (e.g. "1:30").
     */
    public void setLeverageResponse(String leverageValue) {
        serverLeverageValue = leverageValue;
        leverageUpdatedOnServer = true;
        dataChanged(LEVERAGE_UPDATED_EVENT);
    }

    @Override
    public void clear() {
        firstLaunch = true;
        userSelectedRatio = 0;
        defaultValue = "";
        serverLeverageValue = "";
        leverageUpdatedOnServer = false;
    }
}
