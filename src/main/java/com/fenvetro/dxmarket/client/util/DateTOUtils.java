package com.fenvetro.dxmarket.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of transfer objects (epoch millis) for display.
 */
public final class DateTOUtils {

    private DateTOUtils() {
    }

    /**
     * The time in the SimpleDateFormat pattern, in the device's zone; 0 or less gives "".
     */
    public static String getFormattedDate(long time, String pattern) {
        return time <= 0 ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
