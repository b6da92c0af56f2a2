/*
 * A plain holder for one time zone's display data, filled through setters and read through getters
 * with no checks; strings stay null and the offset zero until set.
 */
package com.fenvetro.dxmobile.cosmos.rest.model;

/**
 * A time zone as the settings show it: id, localized name, offset text (e.g. "(GMT+02:00)") and
 * offset in milliseconds.
 */
public class TimeZoneModel {
    private String zoneId;
    private String zoneDisplayName;
    /**
     * The offset as bracketed text, kept beside zoneMillisOffset; nothing here keeps the two in
     * step.
     */
    private String zoneBracketsDescription;
    /**
     * Offset in milliseconds, e.g. GMT+02:00 is 2 × 3,600,000 = 7,200,000.
     */
    private long zoneMillisOffset;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneDisplayName() {
        return zoneDisplayName;
    }

    public void setZoneDisplayName(String zoneDisplayName) {
        this.zoneDisplayName = zoneDisplayName;
    }

    public String getZoneBracketsDescription() {
        return zoneBracketsDescription;
    }

    public void setZoneBracketsDescription(String zoneBracketsDescription) {
        this.zoneBracketsDescription = zoneBracketsDescription;
    }

    public long getZoneMillisOffset() {
        return zoneMillisOffset;
    }

    public void setZoneMillisOffset(long zoneMillisOffset) {
        this.zoneMillisOffset = zoneMillisOffset;
    }
}
