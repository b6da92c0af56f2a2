package com.fenvetro.dxmarket.api.authentication;

/** An auth action visitor that handles nothing it does not override. */
public class AuthActionVisitorAdapter implements AuthActionVisitor {

    @Override
    public AuthResultTO processLogin(CredentialsTO credentials) {
        return AuthResultTO.EMPTY;
    }

    @Override
    public void processLoginWithResult(CredentialsTO credentials, AuthResultTO result) {
    }

    @Override
    public AuthResultTO processLogout() {
        return AuthResultTO.EMPTY;
    }

    @Override
    public void processLogoutWithResult(AuthResultTO result) {
    }
}
