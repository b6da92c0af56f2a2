package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;

/**
 * The time zone a chart shows its times in: the user's zone setting, or the device's zone while
 * there is none or the setting follows the device.
 */
public class TimeZoneHolder {

    private volatile TimeZoneTO customTimeZone = TimeZoneTO.EMPTY;

    public void updateCustomTimeZone(TimeZoneTO customTimeZone) {
        this.customTimeZone = customTimeZone == null ? TimeZoneTO.EMPTY : customTimeZone;
    }

    public long getOffsetMillis() {
        TimeZoneTO zone = customTimeZone;
        if (zone.getZoneId().isEmpty() || zone.getZoneId().equalsIgnoreCase(TimeZoneUtil.DEVICE_ZONE_ID)) {
            return TimeZoneUtil.getLocalOffset();
        }
        return zone.getZoneMillisOffset();
    }

    /**
     * For example "GMT+03:00".
     */
    public String getDisplayOffset() {
        return TimeZoneUtil.buildDisplayOffset(getOffsetMillis());
    }
}
