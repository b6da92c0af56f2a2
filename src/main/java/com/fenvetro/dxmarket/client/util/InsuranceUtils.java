package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.position.PositionInsuranceTO;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.Date;

/**
 * The trade-guard insurance of instruments, orders and positions.
 */
public final class InsuranceUtils {

    private InsuranceUtils() {
    }

    /**
     * An offer is a LongDecimal price; NaN, infinite, zero or negative means none.
     */
    public static boolean isInsuranceAvailable(long insuranceOffer) {
        return !LongDecimal.isNaN(insuranceOffer) && !LongDecimal.isInfinite(insuranceOffer) && LongDecimal.sign(insuranceOffer) > 0;
    }

    public static boolean isInsuranceAvailable(InstrumentTO instrument) {
        return isInsuranceAvailable(instrument.getInsuranceOffer());
    }

    /**
     * A position is insured while its insurance has an expiry.
     */
    public static boolean isInsuranceEnabledForPosition(PositionInsuranceTO insurance) {
        return insurance.getExpiredDateTime() > 0;
    }

    public static String getFormattedDate(Context context, PositionInsuranceTO insurance) {
        return formatDate(context, insurance.getExpiredDateTime());
    }

    public static String getFormattedDate(Context context, ProtectedOrder order) {
        return formatDate(context, order.getInsuranceExpiration());
    }

    /**
     * Shows the indicator only for instruments that offer insurance.
     */
    public static void updateInstrumentInsuranceIndicator(ImageView indicator, InstrumentTO instrument) {
        indicator.setVisibility(isInsuranceAvailable(instrument) ? View.VISIBLE : View.GONE);
    }

    /**
     * Date and time in the device's format; an unset time (0 or less) gives "".
     */
    private static String formatDate(Context context, long time) {
        if (time <= 0) {
            return "";
        }
        Date date = new Date(time);
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
