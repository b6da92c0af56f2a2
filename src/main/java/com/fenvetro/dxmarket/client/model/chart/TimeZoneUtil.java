package com.fenvetro.dxmarket.client.model.chart;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone ids and offsets of the chart and of the user's time zone setting.
 */
public final class TimeZoneUtil {

    public static final String GMT = "GMT";

    /**
     * The zone id the server uses for "follow the device's zone".
     */
    public static final String DEVICE_ZONE_ID = "DEVICE";

    private TimeZoneUtil() {
    }

    /**
     * The device zone's current offset from GMT in millis, daylight saving included.
     */
    public static long getLocalOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * For example 10_800_000 gives "GMT+03:00", -16_200_000 gives "GMT-04:30" and 0 gives
     * "GMT+00:00".
     */
    public static String buildDisplayOffset(long millisOffset) {
        long minutes = Math.abs(millisOffset) / 60000;
        return String.format(Locale.US, "%s%s%02d:%02d", GMT, millisOffset < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
