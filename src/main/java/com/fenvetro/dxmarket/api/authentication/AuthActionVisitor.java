package com.fenvetro.dxmarket.api.authentication;

/**
 * Handles the kinds of auth action: a login or a logout while it runs (the handler may answer a
 * result), and each of them with the server's result.
 */
public interface AuthActionVisitor {

    AuthResultTO processLogin(CredentialsTO credentials);

    void processLoginWithResult(CredentialsTO credentials, AuthResultTO result);

    AuthResultTO processLogout();

    void processLogoutWithResult(AuthResultTO result);
}
