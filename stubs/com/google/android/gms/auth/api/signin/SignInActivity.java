// Stand-in for Google's account chooser (Google Play services' sign-in screen, see Auth.java): it
// signs in with the device's Google account (the first one AccountManager holds) and returns it with
// a new ID token; with no Google account on the device it returns cancelled.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class SignInActivity extends Activity {
    public static final String ACCOUNT_TYPE = "com.google";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, accounts[0].name)
                    .putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString()));
        }
        finish();
    }
}
