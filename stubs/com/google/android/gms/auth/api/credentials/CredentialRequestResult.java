// Stand-in for the answer to a Smart Lock credential request (play-services-auth; see Auth.java).
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;

public interface CredentialRequestResult extends Result {
    Credential getCredential();
}
