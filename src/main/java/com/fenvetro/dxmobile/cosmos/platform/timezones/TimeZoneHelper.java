/*
 * Static helpers that read the user's chosen time zone from the user info live object and turn it
 * into calendars, shifted timestamps and display strings. A zone id equal to the device marker
 * (ignoring case) takes the device's local offset from TimeZoneUtil. Any other zone uses the
 * millisecond offset carried on its TimeZoneTO, or the Java TimeZone for its id.
 * buildTimeZoneModel maps a zone to a model whose display name comes from a localization key built
 * from the id, and prepareDisplayText later joins that name and its bracket text through a string
 * resource.
 */
package com.fenvetro.dxmobile.cosmos.platform.timezones;

import android.content.Context;

import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.chart.TimeZoneUtil;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.FormatTextUtils;
import com.fenvetro.dxmobile.cosmos.rest.model.TimeZoneModel;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.StringIds;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneHelper {

    public static final String TIMEZONE_KEY_PREFIX = "user.timezone.";
    /**
     * Matches any single character outside ASCII letters, digits, underscore and hyphen.
     */
    public static final String FORBIDDEN_SYMBOLS_PATTERN = "[^a-zA-Z0-9_-]";


    /**
     * The publish time is shifted by the user's offset before formatting, and the offset label is
     * appended, so the text shows the time in the user's chosen zone.
     */
    public static String buildCommentaryPublishDate(CosmosApplication app, Date publishDate) {
        long offsetTime = offsetTime(app, publishDate.getTime());
        String displayOffset = buildDisplayOffset(app);
        return app.getString(StringIds.commentary_publish_date, FormatTextUtils.formatFeedDate(offsetTime, app), displayOffset);
    }

    public static String buildDisplayOffset(TimeZoneTO timeZoneTO) {
        if (timeZoneTO.getZoneId().equalsIgnoreCase(TimeZoneUtil.DEVICE_ZONE_ID)) {
            long millis = TimeZoneUtil.getLocalOffset();
            return TimeZoneUtil.buildDisplayOffset(millis);
        }
        return TimeZoneUtil.buildDisplayOffset(timeZoneTO.getZoneMillisOffset());
    }

    /**
     * Only the zone id is set; display name, bracket text and offset stay at the model's defaults.
     */
    public static TimeZoneModel buildLocalTimeZoneModel(CosmosApplication app) {
        TimeZoneModel timeZoneModel = new TimeZoneModel();
        timeZoneModel.setZoneId(TimeZoneUtil.DEVICE_ZONE_ID);

        return timeZoneModel;
    }

    private static String buildLocalizationKeyForZoneId(String zoneId) {
        // Each forbidden character becomes "_" before lowercasing, e.g. "Europe/London" becomes
        // "europe_london" and the key "user.timezone.europe_london".
        zoneId = zoneId.replaceAll(FORBIDDEN_SYMBOLS_PATTERN, "_").toLowerCase();
        return TIMEZONE_KEY_PREFIX + zoneId;
    }

    public static TimeZoneModel buildTimeZoneModel(TimeZoneTO zoneTO, CosmosApplication app) {
        TimeZoneModel timeZoneModel = new TimeZoneModel();

        timeZoneModel.setZoneId(zoneTO.getZoneId());
        timeZoneModel.setZoneDisplayName(getLocalizedName(app, zoneTO.getZoneId()));
        String offset = TimeZoneUtil.buildDisplayOffset(zoneTO.getZoneMillisOffset());
        timeZoneModel.setZoneBracketsDescription(offset);
        timeZoneModel.setZoneMillisOffset(zoneTO.getZoneMillisOffset());

        return timeZoneModel;
    }

    public static Calendar createUserTimeZoneCalendar(DXMarketApplication application) {
        Calendar calendar;
        String userTimeZoneId = getUserTimeZone(application).getZoneId();

        // The device marker maps to the default Calendar, which follows the device's own zone.
        if (TimeZoneUtil.DEVICE_ZONE_ID.equalsIgnoreCase(userTimeZoneId)) {
            calendar = Calendar.getInstance();
        } else {
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so an
            // unknown id yields a GMT calendar rather than an error.
            calendar = Calendar.getInstance(TimeZone.getTimeZone(userTimeZoneId));
        }
        return calendar;
    }

    private static String getLocalizedName(CosmosApplication app, String zoneId) {
        String keyForZoneId = buildLocalizationKeyForZoneId(zoneId);
        return app.getLocalizationService().getTextForKey(keyForZoneId);
    }

    public static TimeZoneTO getUserTimeZone(DXMarketApplication app) {
        UserInfoLO userInfoLO = UserInfoLO.getInstance(app.getRegistry());
        return userInfoLO.getUserInfo().getUserTimeZone();
    }

    public static boolean isDeviceZone(String zoneId) {
        return TimeZoneUtil.DEVICE_ZONE_ID.equalsIgnoreCase(zoneId);
    }

    /**
     * Adds the user's offset to an epoch time, giving a shifted value for display rather than a
     * real instant; e.g. time 0 with an offset of 7200000 returns 7200000.
     */
    public static long offsetTime(DXMarketApplication app, long time) {
        TimeZoneTO timeZoneTO = getUserTimeZone(app);
        long offsetMillis = isDeviceZone(timeZoneTO.getZoneId()) ?
                TimeZoneUtil.getLocalOffset() :
                timeZoneTO.getZoneMillisOffset();
        return time + offsetMillis;
    }

    public static String prepareDisplayText(TimeZoneModel item, Context context) {
        return context.getString(
                StringIds.time_zone_display_text,
                item.getZoneDisplayName(),
                item.getZoneBracketsDescription()
        );
    }

    public static String buildDisplayOffset(CosmosApplication app) {
        return buildDisplayOffset(getUserTimeZone(app));
    }
}
