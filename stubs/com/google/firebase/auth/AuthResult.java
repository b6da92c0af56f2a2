// Stand-in for Firebase Authentication's sign-in result (firebase-auth, not served by any registry
// here).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
