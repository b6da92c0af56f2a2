package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * Where the last order came from (the analytics custom fields sent with it), kept until its trade
 * event arrives.
 */
public class OpenPositionSourceDataHolder extends DataHolder {

    private String[] lastOrderCustomFields = new String[0];
    private String path;
    private String categoryId;

    public OpenPositionSourceDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String[] getLastOrderCustomFields() {
        return lastOrderCustomFields;
    }

    public void setLastOrderCustomFields(String[] lastOrderCustomFields) {
        this.lastOrderCustomFields = lastOrderCustomFields;
    }

    /** The category list (path and id) that positions are opened from now, null outside one. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
