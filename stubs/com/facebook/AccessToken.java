// Stand-in for a Facebook access token (the Facebook SDK; see CallbackManager.java).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
