/*
 * Static helpers around the trading data holder: they choose the screen title, fetch the TradingLO
 * for an instrument type, and tell whether the holder is on the main screen.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;

import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

import app.resources.StringIds;

public class MyTradingUtils {
    public static String getTitle(MyTradingDataHolder dataHolder, Context context) {
        TradingInstrumentsTypeEnum type = dataHolder.getType();

        // Category type wins over any filter; filter 2 selects the filtered title, and any other
        // filter gets the default title.
        if (type.equals(TradingInstrumentsTypeEnum.CATEGORY)) {
            return dataHolder.getScreenTitle().toString();
        }

        int filter = dataHolder.getFilter();
        if (filter == 2) {
            return context.getString(StringIds.trading_filtered_title);
        }

        return context.getString(StringIds.trading_title);
    }

    public static TradingLO getTradingLO(LiveObjectRegistry lor, TradingInstrumentsTypeEnum type) {
        // The registry key is built from the enum name, for example MyTrading_POPULAR, and the
        // type is set again on every call.
        TradingLO lo = TradingLO.getInstance(lor, "MyTrading_" + type.name());
        lo.setType(type);
        return lo;
    }

    public static boolean isMainScreen(MyTradingDataHolder dataHolder) {
        // The main screen means neither filter 2 nor category type, matching the default branch of
        // getTitle.
        return dataHolder.getFilter() != 2
                && dataHolder.getType() != TradingInstrumentsTypeEnum.CATEGORY;
    }
}
