/*
 * Extends the market application base with account lookup, a one-shot event slot for after an
 * account switch, access to the properties holder and an abstract currency source. The nested
 * login handler takes an authentication result. On failure it removes the account. On success it
 * registers an Android account for the login, stores the login and password values in secure
 * preferences, marks itself filled and records the result.
 */
package com.fenvetro.dxmobile.cosmos.common;

import android.accounts.Account;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.authentication.AuthDataTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.BaseLoginInfo;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder;
import com.fenvetro.dxmobile.cosmos.common.util.interfaces.Currencies;
import com.fenvetro.mobtr.api.ListTO;

import app.binding.adapters.DataHolders;

public abstract class MarketsApplication extends DXMarketApplication {

    /**
     * Holds the event until getPostSwitchAccountEvent reads it; null means no event is pending.
     */
    private UIEvent postSwitchAccountEvent = null;

    /**
     * Takes the first entry of the account list, and returns AccountTO.EMPTY for an empty list
     * instead of indexing into it.
     */
    public AccountTO getAccount() {
        ListTO list = AccountLO.getInstance(getRegistry()).getAccounts().getAccounts();
        return list.size() == 0 ? AccountTO.EMPTY : (AccountTO) list.get(0);
    }

    /**
     * Returns the pending event and clears it, so it is delivered only once.
     */
    public UIEvent getPostSwitchAccountEvent() {
        UIEvent result = this.postSwitchAccountEvent;
        this.postSwitchAccountEvent = null;
        return result;
    }

    public PropertiesDataHolder getProperties() {
        return DataHolders.Companion.getPropertiesDataHolder(this);
    }

    /**
     * Replaces any event still pending, so only the last value set before the next read is
     * delivered.
     */
    public void setPostSwitchAccountEvent(UIEvent postSwitchAccountEvent) {
        this.postSwitchAccountEvent = postSwitchAccountEvent;
    }

    abstract public Currencies getCurrencies();

    /**
     * Login handler that writes account and preference data only for a successful result.
     */
    public static class MarketsLoginInfo extends BaseLoginInfo {
        public MarketsLoginInfo(DXMarketApplication app) {
            super(app);
        }

        @Override
        public final void processLoginWithResult(CredentialsTO expectedCredentials, AuthResultTO result) {
            // A failed result removes the account and skips every step below, so no preferences or
            // auth result are written.
            if (!result.isSuccessful()) {
                removeAccount();
                return;
            }

            Bundle userData = null;
            // The account gets a user-data bundle only when a token permission resolves; otherwise
            // null user data is passed.
            if (resolveTokenPermissionIfNeeded(expectedCredentials, result) != null) {
                userData = new Bundle();
                String givedToken = resolveTokenPermissionIfNeeded(expectedCredentials, result);
                userData.putString("TokenPermissionKey", givedToken);
            }
            getAccountManager().addAccountExplicitly(new Account(expectedCredentials.getLogin(), getAuthType()),
                expectedCredentials.getPassword(), userData);
            getApp().getSecureSharedPreferences().edit().putString("last_login", expectedCredentials.getLogin()).apply();
            // Order matters here: the handler is marked filled and the password values are stored
            // before setAuthResultTO records the result.
            setFilled(true);
            processSuccessfulLogin(expectedCredentials, result.getData());
            setAuthResultTO(result);
        }

        /**
         * Stores the password as given, then looks up the auth token in the result permissions to
         * store part of it.
         */
        @Override protected void processSuccessfulLogin(CredentialsTO credentials, AuthDataTO authDataTO) {
            getApp().getSecureSharedPreferences().edit().putString("password", credentials.getPassword()).apply();
            String authToken = authDataTO.getPermissions().lookup("auth_token");
            // the hashed password is the second space-separated part of the token
            if (!TextUtils.isEmpty(authToken) && authToken.split(" ").length >= 2) {
                // For a token "x y z" the split yields three parts and "y" is stored; a token
                // without a space stores nothing and leaves any earlier value in place.
                getApp().getSecureSharedPreferences().edit().putString("hashed_password", authToken.split(" ")[1]).apply();
            }
        }
    }
}
