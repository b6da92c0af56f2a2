// Stand-in for Firebase Authentication's provider base class (firebase-auth, not served by any
// registry here).
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    public abstract String getProviderId();
}
