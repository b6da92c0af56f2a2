package com.fenvetro.dxmobile.cosmos.common.util;

import android.text.TextUtils;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils;
import com.fenvetro.dxmobile.markets.api.sm.BonusMapTO;
import com.fenvetro.dxmobile.markets.api.sm.BonusStateEnum;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the client's bonuses: the amount configured per bonus type (LongDecimal text in the
 * bonus configuration), the first-deposit offers and the progress of pending bonuses.
 */
public final class BonusUtils {

    private BonusUtils() {
    }

    /**
     * The amount of the bonus (LongDecimal); zero when it is not configured.
     */
    public static long getBonusAmount(MapTO bonusConfiguration, BonusType type) {
        String value = bonusConfiguration == null ? null : bonusConfiguration.lookup(type.name());
        return TextUtils.isEmpty(value) ? LongDecimal.ZERO : LongDecimal.parse(value);
    }

    /**
     * A bonus is active when it is configured with an amount above zero.
     */
    public static boolean isBonusActive(MapTO bonusConfiguration, BonusType type) {
        return LongDecimal.sign(getBonusAmount(bonusConfiguration, type)) > 0;
    }

    public static List<FirstDepositBonusTO> getFirstDepositBonusList(BonusMapTO bonusMap) {
        List<FirstDepositBonusTO> result = new ArrayList<>();
        if (bonusMap != null) {
            for (Object bonus : bonusMap.getFirstDepositBonuses()) {
                result.add((FirstDepositBonusTO) bonus);
            }
        }
        return result;
    }

    /**
     * True when the client is offered no first-deposit bonus.
     */
    public static boolean isBonusMapEmpty(UserInfoResponse userInfo) {
        return getFirstDepositBonusList(userInfo.getBonusMap()).isEmpty();
    }

    /**
     * As isBonusMapEmpty, with the bonuses that apply to the currency of the trading account.
     */
    public static boolean isBonusMapEmpty(CosmosApplication app, UserInfoResponse userInfo, String platformAccountId) {
        BonusMapTO bonusMap = userInfo.getBonusConfiguration().get(ManageAccountUtils.getCurrencyTO(app, platformAccountId));
        return getFirstDepositBonusList(bonusMap == null ? userInfo.getBonusMap() : bonusMap).isEmpty();
    }

    /**
     * True when some bonus is still being earned.
     */
    public static boolean isBonusStatusInProgress(BonusesProgressResponse response) {
        if (response != null) {
            for (Object bonus : response.getBonuses()) {
                if (((PendingBonusTO) bonus).getState() == BonusStateEnum.IN_PROGRESS) {
                    return true;
                }
            }
        }
        return false;
    }
}
