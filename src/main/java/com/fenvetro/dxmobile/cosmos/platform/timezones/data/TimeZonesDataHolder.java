package com.fenvetro.dxmobile.cosmos.platform.timezones.data;

import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.dxmobile.cosmos.rest.model.TimeZoneModel;
import com.fenvetro.mobtr.api.ListTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The time zones the user can choose and the user's current one.
 */
public class TimeZonesDataHolder extends DataHolder {

    public static final String TIME_ZONES = "time_zones";
    public static final String CURRENT_TIME_ZONE = "current_time_zone";

    private final List<TimeZoneModel> timeZones = new ArrayList<>();
    private TimeZoneTO currentTimeZone = TimeZoneTO.EMPTY;

    public TimeZonesDataHolder(MarketsApplication app) {
        super(app);
    }

    @Override
    public CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * Replaces the zones offered (TimeZoneTO items).
     */
    public void updateTimeZones(ListTO zones) {
        timeZones.clear();
        for (Object zone : zones) {
            timeZones.add(TimeZoneHelper.buildTimeZoneModel((TimeZoneTO) zone, getApp()));
        }
        dataChanged(TIME_ZONES);
    }

    public List<TimeZoneModel> getTimeZonesList() {
        return timeZones;
    }

    public TimeZoneTO getCurrentTimeZone() {
        return currentTimeZone;
    }

    public void updateCurrentTimeZone(TimeZoneTO timeZone) {
        currentTimeZone = timeZone == null ? TimeZoneTO.EMPTY : timeZone;
        dataChanged(CURRENT_TIME_ZONE);
    }

    /**
     * The offered zone with this id (case ignored); the device's zone when the id names it; else
     * null.
     */
    public TimeZoneModel getTimeZoneById(String zoneId) {
        for (TimeZoneModel zone : timeZones) {
            if (zone.getZoneId() != null && zone.getZoneId().equalsIgnoreCase(zoneId)) {
                return zone;
            }
        }
        return TimeZoneHelper.isDeviceZone(zoneId) ? TimeZoneHelper.buildLocalTimeZoneModel(getApp()) : null;
    }

    /**
     * The current zone as the menu shows it: its name and offset, or the offset alone when the
     * zone has no name (not offered, or the device's).
     */
    public String getDisplayTimeZone() {
        TimeZoneModel zone = getTimeZoneById(currentTimeZone.getZoneId());
        if (zone == null || zone.getZoneDisplayName() == null) {
            return TimeZoneHelper.buildDisplayOffset(currentTimeZone);
        }
        return TimeZoneHelper.prepareDisplayText(zone, getApp());
    }

    @Override
    public void clear() {
        timeZones.clear();
        currentTimeZone = TimeZoneTO.EMPTY;
    }
}
