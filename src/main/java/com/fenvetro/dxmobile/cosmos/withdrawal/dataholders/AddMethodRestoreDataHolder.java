package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;

/**
 * Set while the add-method tab was left for a document upload, so the screen reopens on it.
 */
public class AddMethodRestoreDataHolder extends RestoreDataHolder {

    public AddMethodRestoreDataHolder(DXMarketApplication app) {
        super(app);
    }
}
