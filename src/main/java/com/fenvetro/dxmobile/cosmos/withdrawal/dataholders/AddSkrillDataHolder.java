/*
 * Adds the Skrill email to the fields shared by every add-method form.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;

/**
 * The form adding a Skrill (MoneyBookers) account: its email.
 */
public class AddSkrillDataHolder extends AddBaseMethodDataHolder {

    private String email = "";

    public AddSkrillDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Calls the base clear first, so the beneficiary, comment and document are emptied along with
     * the email.
     */
    @Override
    public void clear() {
        super.clear();
        email = "";
    }
}
