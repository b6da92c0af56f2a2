package com.fenvetro.dxmarket.client.ui.auth;

import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.AuthActionVisitor;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult;

/**
 * An auth action still waiting for its result: visiting it calls the visitor's processLogin or
 * processLogout, so holders can show the action as under way.
 */
public class AuthActionWithEmptyResult extends AuthActionWithResult {

    public AuthActionWithEmptyResult(AuthActionTO action) {
        super(action, AuthResultTO.EMPTY);
    }

    @Override
    public void visit(AuthActionVisitor visitor) {
        if (isLogout()) {
            visitor.processLogout();
        } else {
            visitor.processLogin(getAction().getCredentials());
        }
    }
}
