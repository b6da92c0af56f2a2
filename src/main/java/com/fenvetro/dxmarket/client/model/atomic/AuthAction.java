package com.fenvetro.dxmarket.client.model.atomic;

import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;

/**
 * A login or logout through the AuthManager: it ends with the manager's next auth result, which
 * the manager hands to its own listeners.
 */
abstract class AuthAction extends AtomicAction {

    protected final AuthManager authManager;

    private final AuthManager.AuthListener resultListener = new AuthManager.AuthListener() {
        @Override
        public void onAuthResult(AuthResultTO result) {
            finish();
        }
    };

    AuthAction(AtomicRequestContext context, AuthManager authManager) {
        super(context);
        this.authManager = authManager;
    }

    @Override
    protected void perform() {
        authManager.addAuthListener(resultListener);
        performAuth();
    }

    protected abstract void performAuth();

    @Override
    protected void finish() {
        super.finish();
        authManager.removeAuthListener(resultListener);
    }
}
