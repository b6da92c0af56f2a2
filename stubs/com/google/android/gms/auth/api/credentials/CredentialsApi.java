// Stand-in for Smart Lock for Passwords (play-services-auth; see Auth.java). The credential store is
// kept by Google Play services, which this machine does not have: every call fails as a client that
// is not connected does.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class CredentialsApi {
    private static final Status NOT_CONNECTED = new Status(CommonStatusCodes.API_NOT_CONNECTED, "No Google Play services");

    public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        return PendingResults.immediatePendingResult(new CredentialRequestResult() {
            @Override
            public Credential getCredential() {
                return null;
            }

            @Override
            public Status getStatus() {
                return NOT_CONNECTED;
            }
        });
    }

    public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
        return PendingResults.immediatePendingResult(NOT_CONNECTED);
    }

    public PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(NOT_CONNECTED);
    }
}
