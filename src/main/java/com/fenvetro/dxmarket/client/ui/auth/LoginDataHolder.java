package com.fenvetro.dxmarket.client.ui.auth;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * The state of a login screen kept outside its views: whether it ignores the connection coming
 * and going (a screen busy with something else keeps its indication).
 */
public class LoginDataHolder extends DataHolder {

    private boolean ignoreNetStateChange;

    public LoginDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isIgnoreNetStateChange() {
        return ignoreNetStateChange;
    }

    public void setIgnoreNetStateChange(boolean ignoreNetStateChange) {
        this.ignoreNetStateChange = ignoreNetStateChange;
    }
}
