// Stand-in for Google Sign-In's API (play-services-auth; see Auth): the sign-in intent opens the
// stand-in's account chooser, whose answer is read back into a GoogleSignInResult. It needs no
// connection to Play services.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** Ends the app's sign-in: the next sign-in asks the chooser again (it always does here). */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_EMAIL);
        return new GoogleSignInResult(email == null ? null
                : new GoogleSignInAccount(email, data.getStringExtra(SignInActivity.EXTRA_ID_TOKEN)));
    }
}
