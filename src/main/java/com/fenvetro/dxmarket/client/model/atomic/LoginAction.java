/*
 * Sends a login through the AuthManager as an atomic action: execute() starts it only while
 * connected, and it ends with the manager's next auth result.
 */
package com.fenvetro.dxmarket.client.model.atomic;

import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;

/**
 * Signs in with the credentials (and the device's push data) through the AuthManager.
 */
public class LoginAction extends AuthAction {

    /**
     * Held for performAuth, so every execute() of this action sends the same credentials and push
     * data.
     */
    private final CredentialsTO credentials;
    private final PushAppTO pushApp;

    public LoginAction(AtomicRequestContext context, AuthManager authManager, CredentialsTO credentials, PushAppTO pushApp) {
        super(context, authManager);
        this.credentials = credentials;
        this.pushApp = pushApp;
    }

    @Override
    protected void performAuth() {
        authManager.login(credentials, pushApp);
    }
}
