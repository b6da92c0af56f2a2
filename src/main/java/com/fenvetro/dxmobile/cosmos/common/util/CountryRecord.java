package com.fenvetro.dxmobile.cosmos.common.util;

/**
 * One country of the country lists: its ISO 3166 code, the string resource of its name and its
 * international calling code.
 */
public final class CountryRecord {

    private final String iso;
    private final int titleId;
    private final int callPrefix;

    public CountryRecord(String iso, int titleId, int callPrefix) {
        this.iso = iso;
        this.titleId = titleId;
        this.callPrefix = callPrefix;
    }

    public String getIso() {
        return iso;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getCallPrefix() {
        return callPrefix;
    }
}
