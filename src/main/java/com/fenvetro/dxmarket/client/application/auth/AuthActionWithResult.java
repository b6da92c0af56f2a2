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

    /** A login action carries credentials; a logout carries none. */
    public boolean isLogout() {
        return CredentialsTO.EMPTY.equals(action.getCredentials());
    }

    public void visit(AuthActionVisitor visitor) {
        if (isLogout()) {
            visitor.processLogoutWithResult(result);
        } else {
            visitor.processLoginWithResult(action.getCredentials(), result);
        }
    }
}
