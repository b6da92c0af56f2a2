// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by any
// registry here). There is no identity provider on this machine: provider sign-in fails with an
// exception, so no user is ever signed in.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
        return Tasks.forException(new UnsupportedOperationException(
                "No sign-in provider for " + provider.getProviderId() + " on this machine"));
    }

    public void signOut() {
        currentUser = null;
    }
}
