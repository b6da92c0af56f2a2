package com.fenvetro.dxmobile.cosmos.common.util;

/**
 * One selectable language: the string resource of its name and its three-letter ISO 639 codes.
 */
public final class LanguageRecord {

    private final int titleId;
    private final String[] iso;

    public LanguageRecord(int titleId, String... iso) {
        this.titleId = titleId;
        this.iso = iso;
    }

    public int getTitleId() {
        return titleId;
    }

    public String[] getIso() {
        return iso;
    }
}
