package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * Marks a withdrawal-method form as left unfinished (the user went to upload a document), so that
 * the screen comes back to it with what was typed; clear once the form is done with.
 */
public abstract class RestoreDataHolder extends DataHolder {

    private boolean restore;

    protected RestoreDataHolder(DXMarketApplication app) {
        super(app);
    }

    public void markForRestore() {
        restore = true;
    }

    public boolean isClear() {
        return !restore;
    }

    @Override
    public void clear() {
        restore = false;
    }
}
