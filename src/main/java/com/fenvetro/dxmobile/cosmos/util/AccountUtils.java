package com.fenvetro.dxmobile.cosmos.util;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

/**
 * What kind of account the client is on (real or demo, as the current credentials say) and what
 * the registration score allows.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    private static AccountTypeEnum getAccountType(DXMarketApplication app) {
        return ((CosmosCredentialsTO) ((CosmosApplication) app).getLoginInfo().getCurrentCredentials()).getAccountType();
    }

    private static UserInfoResponse getUserInfo(DXMarketApplication app) {
        return UserInfoLO.getInstance(app.getRegistry()).getUserInfo();
    }

    public static boolean isRealAccount(DXMarketApplication app) {
        return AccountTypeEnum.REAL_ACCOUNT.equals(getAccountType(app));
    }

    public static boolean isDemoAccount(DXMarketApplication app) {
        return AccountTypeEnum.DEMO_ACCOUNT.equals(getAccountType(app));
    }

    /**
     * A demo client whose registration scored low (kept on demo).
     */
    public static boolean isLowScoredDemoAccount(DXMarketApplication app) {
        return isDemoAccount(app) && MarketsScoreLevelEnum.LOW.equals(getUserInfo(app).getScoreLevel());
    }

    /**
     * A medium registration score asks the client to accept a risk caution (with the brand's new
     * medium-score warning).
     */
    public static boolean isMediumScoreCautionEnabled(DXMarketApplication app) {
        return MarketsScoreLevelEnum.MEDIUM.equals(getUserInfo(app).getScoreLevel())
                && ((CosmosApplication) app).getProperties().isFeatureEnabled(PropertiesDataHolder.RISK_WARNING_MIDDLE_SCORE_NEW_MESSAGE);
    }

    /**
     * The client finished the registration with a medium score and did not accept the caution, so
     * stays on demo.
     */
    public static boolean isMediumScoreCautionRejected(DXMarketApplication app) {
        UserInfoResponse userInfo = getUserInfo(app);
        return isMediumScoreCautionEnabled(app) && userInfo.isFullRegistrationCompleted() && !userInfo.isRiskCautionAccepted();
    }
}
