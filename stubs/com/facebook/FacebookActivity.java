// Stand-in for Facebook's login screen (the Facebook SDK; see CallbackManager.java): it signs in with
// the device's Facebook account (the first one AccountManager holds) and returns a new access token
// for it, which the stand-in Graph API then answers for; with no Facebook account on the device it
// returns cancelled.
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String ACCOUNT_TYPE = "com.facebook";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String token = UUID.randomUUID().toString();
            GraphRequest.users.put(token, accounts[0].name);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, token));
        }
        finish();
    }
}
