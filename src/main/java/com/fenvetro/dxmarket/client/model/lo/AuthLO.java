/*
 * Turns sign-in and sign-out into change requests on one live object. Both build a fresh
 * AuthActionTO from newChangeRequest, fill in credentials and push app, and pass it to
 * requestChange. The outcome is read back through getResult as the current AuthResultTO.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * Signs the session in and out: the request is the auth action, the response its AuthResultTO.
 */
public class AuthLO extends LiveObject {
    private AuthLO() {
        super(AuthActionTO.EMPTY, AuthResultTO.EMPTY);
    }

    public static AuthLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(AuthLO.class, r -> new AuthLO());
    }

    public void login(CredentialsTO credentials, PushAppTO pushApp) {
        AuthActionTO action = (AuthActionTO) newChangeRequest();
        action.setCredentials(credentials);
        // A missing push app is sent as PushAppTO.EMPTY, so the action never carries a null push
        // app.
        action.setPushApp(pushApp == null ? PushAppTO.EMPTY : pushApp);
        requestChange(action);
    }

    public void logout() {
        AuthActionTO action = (AuthActionTO) newChangeRequest();
        // Logout is the same action with EMPTY credentials and push app; nothing else tells it
        // apart from a login.
        action.setCredentials(CredentialsTO.EMPTY);
        action.setPushApp(PushAppTO.EMPTY);
        requestChange(action);
    }

    public AuthResultTO getResult() {
        return (AuthResultTO) getCurrent();
    }
}
