// Stand-in for a Smart Lock credential request (play-services-auth; see Auth.java): the kinds of
// credential the app asks for. Nothing answers it here (no Play services), so it carries nothing.
package com.google.android.gms.auth.api.credentials;

public class CredentialRequest {
    public static final class Builder {
        public Builder setPasswordLoginSupported(boolean supported) {
            return this;
        }

        public Builder setAccountTypes(String... accountTypes) {
            return this;
        }

        public Builder setIdTokenRequested(boolean requested) {
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest();
        }
    }
}
