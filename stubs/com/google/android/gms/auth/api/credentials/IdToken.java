// Stand-in for an ID token on a Smart Lock credential (play-services-auth; see Auth.java).
package com.google.android.gms.auth.api.credentials;

public class IdToken {
    private final String idToken;

    public IdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
