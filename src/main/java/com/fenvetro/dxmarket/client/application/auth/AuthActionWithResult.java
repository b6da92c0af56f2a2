package com.fenvetro.dxmarket.client.application.auth;

import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.AuthActionVisitor;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;

/**
 * An auth action together with the server's result. Visiting it calls the visitor's
 * processLoginWithResult or processLogoutWithResult, as the action is a login or a logout.
 */
public class AuthActionWithResult {

    private final AuthActionTO action;
    private final AuthResultTO result;

    public AuthActionWithResult(AuthActionTO action, AuthResultTO result) {
        this.action = action;
        this.result = result;
    }

    public AuthActionTO getAction() {
        return action;
    }

    public AuthResultTO getResult() {
        return result;
    }

    public void visit(final AuthActionVisitor visitor) {
        action.visit(new AuthActionVisitor() {
            @Override
            public AuthResultTO processLogin(CredentialsTO credentials) {
                visitor.processLoginWithResult(credentials, result);
                return result;
            }

            @Override
            public void processLoginWithResult(CredentialsTO credentials, AuthResultTO resultTO) {
                visitor.processLoginWithResult(credentials, resultTO);
            }

            @Override
            public AuthResultTO processLogout() {
                visitor.processLogoutWithResult(result);
                return result;
            }

            @Override
            public void processLogoutWithResult(AuthResultTO resultTO) {
                visitor.processLogoutWithResult(resultTO);
            }
        });
    }
}
