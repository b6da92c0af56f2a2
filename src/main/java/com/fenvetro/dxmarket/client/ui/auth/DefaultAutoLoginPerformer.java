/*
 * Performs an automatic login with the application's current credentials, first recording the auth
 * method name and the start time in the default shared preferences.
 */
package com.fenvetro.dxmarket.client.ui.auth;

import android.content.SharedPreferences;

import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.application.auth.AutoLoginPerformer;

import app.resources.StringIds;

public class DefaultAutoLoginPerformer implements AutoLoginPerformer {

    private final DXMarketApplication app;

    public DefaultAutoLoginPerformer(DXMarketApplication app) {
        this.app = app;
    }

    private void onAutoLoginStart() {
        SharedPreferences.Editor sharedPreferencesEditor = app.getDefaultSharedPreferences().edit();
        sharedPreferencesEditor.putString(".authMethod", app.getString(StringIds.authMethodName));
        sharedPreferencesEditor.putLong(".authStartTime", System.currentTimeMillis());
        // apply writes asynchronously, and the values are recorded even when the login below is
        // skipped or fails.
        sharedPreferencesEditor.apply();
    }

    @Override
    public boolean performAutoLogin(AuthManager authManager) {
        onAutoLoginStart();
        CredentialsTO credentials = app.getLoginInfo().getCurrentCredentials();
        // Empty credentials return false without building an action; otherwise the result is that
        // of the vendor auto-login action.
        return !credentials.equals(CredentialsTO.EMPTY)
            && app.getVendorFactory().newAutoLoginAction(app, null, authManager, credentials, app.getPushNotificationData()).execute();
    }
}
