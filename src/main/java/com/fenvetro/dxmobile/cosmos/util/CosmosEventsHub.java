package com.fenvetro.dxmobile.cosmos.util;

import com.fenvetro.dxmarket.client.event.EventsHub;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;

/**
 * The Cosmos events hub: one instance for the process. Events go out as the Android app of this
 * package, tagged with the account type of the current credentials.
 */
public class CosmosEventsHub extends EventsHub {

    public static synchronized CosmosEventsHub getInstance() {
        if (instance == null) {
            instance = new CosmosEventsHub();
        }
        return (CosmosEventsHub) instance;
    }

    @Override
    protected String getAppSource() {
        return String.format(appSource, "ANDROID");
    }

    @Override
    protected String getPlatformId() {
        return String.format(platformId, app.getPackageName());
    }

    /**
     * DEMO or REAL while an account is signed in, empty otherwise.
     */
    @Override
    protected String getTradingAccountType() {
        String type = "";
        if (app.getLoginInfo().isFilled()) {
            type = AccountTypeEnum.DEMO_ACCOUNT.equals(app.getLoginInfo().getCurrentCredentials().getAccountType()) ? "DEMO" : "REAL";
        }
        return String.format(tradingAccountType, type);
    }
}
