package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;

/**
 * The form adding a Neteller account: its account id (or email).
 */
public class AddNetellerDataHolder extends AddBaseMethodDataHolder {

    private String id = "";

    public AddNetellerDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void clear() {
        super.clear();
        id = "";
    }
}
