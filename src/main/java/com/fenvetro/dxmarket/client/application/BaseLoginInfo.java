package com.fenvetro.dxmarket.client.application;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.authentication.AuthDataTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;

/**
 * Keeps the login in the system AccountManager, one account of the application's type: its name
 * is the login, its password the password, and its user data the token that stands in for the
 * password when the password is not to be kept.
 */
public class BaseLoginInfo implements LoginInfo {

    protected static final String TOKEN_PERMISSION_KEY = "TokenPermissionKey";

    private final DXMarketApplication app;
    private volatile boolean filled;
    private volatile AuthResultTO authResultTO;

    public BaseLoginInfo(DXMarketApplication app) {
        this.app = app;
    }

    protected DXMarketApplication getApp() {
        return app;
    }

    protected AccountManager getAccountManager() {
        return AccountManager.get(app);
    }

    /** The account type of the application's login. */
    protected String getAuthType() {
        return app.getPackageName();
    }

    /** The stored account, or null. */
    protected Account getAccount() {
        Account[] accounts = getAccountManager().getAccountsByType(getAuthType());
        return accounts.length == 0 ? null : accounts[0];
    }

    @Override
    public CredentialsTO getCurrentCredentials() {
        Account account = getAccount();
        if (account == null) {
            return CredentialsTO.EMPTY;
        }
        CredentialsTO credentials = new CredentialsTO();
        credentials.setLogin(account.name);
        credentials.setPassword(getAccountManager().getPassword(account));
        credentials.setReadOnly();
        return credentials;
    }

    @Override
    public AuthResultTO getAuthResultTO() {
        return authResultTO;
    }

    protected void setAuthResultTO(AuthResultTO authResultTO) {
        this.authResultTO = authResultTO;
    }

    @Override
    public boolean isFilled() {
        return filled;
    }

    protected void setFilled(boolean filled) {
        this.filled = filled;
    }

    @Override
    public void fillHandshakeRequest(HandshakeRequestTO handshake) {
    }

    @Override
    public void processLoginWithResult(CredentialsTO expectedCredentials, AuthResultTO result) {
        if (!result.isSuccessful()) {
            removeAccount();
            return;
        }
        String token = resolveTokenPermissionIfNeeded(expectedCredentials, result);
        Bundle userData = null;
        if (token != null) {
            userData = new Bundle();
            userData.putString(TOKEN_PERMISSION_KEY, token);
        }
        removeStoredAccounts();
        getAccountManager().addAccountExplicitly(new Account(expectedCredentials.getLogin(), getAuthType()),
            expectedCredentials.getPassword(), userData);
        setFilled(true);
        processSuccessfulLogin(expectedCredentials, result.getData());
        setAuthResultTO(result);
    }

    /** What a vendor keeps besides the account after a successful login. */
    protected void processSuccessfulLogin(CredentialsTO credentials, AuthDataTO authDataTO) {
    }

    /** The token to keep in place of the password, or null to keep the password only. */
    protected String resolveTokenPermissionIfNeeded(CredentialsTO credentials, AuthResultTO authResult) {
        return null;
    }

    @Override
    public void processLogoutWithResult(AuthResultTO result) {
        removeAccount();
    }

    @Override
    public void removeAccount() {
        removeStoredAccounts();
        setFilled(false);
        setAuthResultTO(null);
    }

    private void removeStoredAccounts() {
        for (Account account : getAccountManager().getAccountsByType(getAuthType())) {
            getAccountManager().removeAccountExplicitly(account);
        }
    }

    /** Stores the new password of the current account. */
    public void changePassword(String newPassword) {
        Account account = getAccount();
        if (account != null) {
            getAccountManager().setPassword(account, newPassword);
        }
    }

    /** Stores the new token of the current account. */
    public void updateCurrentAppToken(String appToken) {
        Account account = getAccount();
        if (account != null) {
            getAccountManager().setUserData(account, TOKEN_PERMISSION_KEY, appToken);
        }
    }
}
