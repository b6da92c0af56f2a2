package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;

/**
 * Set while the revoke tab was left for a document upload, so the screen reopens on it.
 */
public class RevokeMethodRestoreDataHolder extends RestoreDataHolder {

    public RevokeMethodRestoreDataHolder(DXMarketApplication app) {
        super(app);
    }
}
