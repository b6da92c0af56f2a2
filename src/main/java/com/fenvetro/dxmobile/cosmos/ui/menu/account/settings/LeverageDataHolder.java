package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * State of the leverage settings screen: whether the first load is still running and the error of
 * the last leverage change.
 */
public class LeverageDataHolder extends DataHolder {

    public static final String UPDATE_LEVERAGE_COMPLETED_EVENT = "updateLeverageCompletedEvent";

    private boolean firstLaunch = true;
    private ErrorTO errorTO = ErrorTO.EMPTY;

    public LeverageDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public ErrorTO getErrorTO() {
        return errorTO;
    }

    public void setErrorTO(ErrorTO errorTO) {
        this.errorTO = errorTO;
    }

    /**
     * The answer to a leverage request arrived; listeners show the saved or failed state.
     */
    public void completeUpdateLeverageEvent() {
        dataChanged(UPDATE_LEVERAGE_COMPLETED_EVENT);
    }

    @Override
    public void clear() {
        firstLaunch = true;
        errorTO = ErrorTO.EMPTY;
    }
}
