// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by any
// registry here). A provider sign-in (and a user's link with a provider) signs in with the
// device's account for that provider (the first one AccountManager holds of the provider id's
// type) with a new ID token; with none it fails.
package com.google.firebase.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Null: no provider flow is ever left pending here. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType(provider.getProviderId());
        if (accounts.length == 0) {
            return Tasks.forException(new UnsupportedOperationException(
                    "No " + provider.getProviderId() + " account on this device"));
        }
        FirebaseUser user = new FirebaseUser(accounts[0].name, UUID.randomUUID().toString());
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
