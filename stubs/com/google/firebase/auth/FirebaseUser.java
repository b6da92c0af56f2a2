// Stand-in for Firebase Authentication's user (firebase-auth, not served by any registry here).
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String email;
    private final String idToken;

    FirebaseUser(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    /**
     * forceRefresh is ignored: the token made at sign-in comes back, unlike Firebase, which
     * fetches a new one when it is true.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    public Task<AuthResult> startActivityForLinkWithProvider(Activity activity, FederatedAuthProvider provider) {
        return FirebaseAuth.getInstance().startActivityForSignInWithProvider(activity, provider);
    }
}
