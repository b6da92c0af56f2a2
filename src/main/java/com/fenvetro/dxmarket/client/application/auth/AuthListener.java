package com.fenvetro.dxmarket.client.application.auth;

import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;

/**
 * Follows the login and logout actions of the AuthManager: progress while one runs, then the
 * action with its result; also hears the changes of the application state.
 */
public interface AuthListener extends ApplicationStateListener {

    void showProgress(AuthActionTO action);

    void hideProgress(AuthActionTO action);

    void onActionPerformed(AuthActionWithResult actionWithResult);

    /**
     * Asked to log the user out: the server ended the login of the session without being asked.
     */
    void logout();
}
