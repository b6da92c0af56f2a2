/*
 * Sends a logout through the AuthManager as an atomic action that ends with the manager's next
 * auth result.
 */
package com.fenvetro.dxmarket.client.model.atomic;

import com.fenvetro.dxmarket.client.application.auth.AuthManager;

/**
 * Signs out through the AuthManager.
 */
public class LogoutAction extends AuthAction {

    public LogoutAction(AtomicRequestContext context, AuthManager authManager) {
        super(context, authManager);
    }

    @Override
    protected void performAuth() {
        authManager.logout();
    }
}
