package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

/**
 * One platform setting shown in the settings list: its name and current value.
 */
public class PlatformSettingWrapper<T> {

    private String platformSettingName;
    private T platformSettingValue;

    public String getPlatformSettingName() {
        return platformSettingName;
    }

    public void setPlatformSettingName(String platformSettingName) {
        this.platformSettingName = platformSettingName;
    }

    public T getPlatformSettingValue() {
        return platformSettingValue;
    }

    public void setPlatformSettingValue(T platformSettingValue) {
        this.platformSettingValue = platformSettingValue;
    }
}
