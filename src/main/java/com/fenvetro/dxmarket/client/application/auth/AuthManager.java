package com.fenvetro.dxmarket.client.application.auth;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.HandshakeResponseTO;
import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.LoginInfo;
import com.fenvetro.dxmarket.client.model.lo.AuthLO;
import com.fenvetro.dxmarket.client.model.lo.HandshakeLO;
import com.fenvetro.dxmarket.client.net.ConnectionStateListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the net and auth parts of the application state and runs the login protocol of a
 * session. When a session becomes active it sends the handshake, filled by the login info; when
 * the server answers it, an error goes to the error listener, else the auto-login performer may
 * log in again with the stored credentials. Logins and logouts go through login() and logout();
 * the server's result (AuthLO) updates the login info and the auth state, then the listeners
 * hear of it.
 */
public class AuthManager implements ConnectionStateListener {

    /** Told of the result of each login or logout. */
    public interface AuthListener {

        void onAuthResult(AuthResultTO result);
    }

    // The live objects themselves, not the registry: DXMarketApplication.clear() moves them to a
    // new registry when the transport changes server.
    private final HandshakeLO handshakeLO;
    private final AuthLO authLO;
    private final ApplicationStateHolder state;
    private final LoginInfo loginInfo;
    private final List<com.fenvetro.dxmarket.client.application.auth.AuthListener> listeners =
        new CopyOnWriteArrayList<com.fenvetro.dxmarket.client.application.auth.AuthListener>();
    private final List<AuthListener> resultListeners = new CopyOnWriteArrayList<AuthListener>();
    private volatile AutoLoginPerformer autoLoginPerformer;
    private volatile HandshakeErrorListener errorListener;
    private volatile boolean handshakeSent;
    private volatile AuthActionTO pendingAction;

    private final SimpleLiveObjectListener handshakeListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            onHandshake((HandshakeResponseTO) liveObject.getCurrent());
        }
    };

    private final SimpleLiveObjectListener authListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            AuthResultTO result = ((AuthLO) liveObject).getResult();
            AuthActionTO action = pendingAction;
            // Only the answer to the pending action counts; an earlier answer (the session's
            // first, to the empty action) may still arrive after a login was started.
            if (action != null && result != AuthResultTO.EMPTY && action.equals(result.getRequest())) {
                pendingAction = null;
                onActionResult(action, result);
            } else if (action == null && result != AuthResultTO.EMPTY && !result.isSuccessful()
                && state.getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN) {
                for (com.fenvetro.dxmarket.client.application.auth.AuthListener listener : listeners) {
                    listener.logout();
                }
            }
        }
    };

    public AuthManager(LiveObjectRegistry registry, ApplicationStateHolder state, LoginInfo loginInfo) {
        this.handshakeLO = HandshakeLO.getInstance(registry);
        this.authLO = AuthLO.getInstance(registry);
        this.state = state;
        this.loginInfo = loginInfo;
        handshakeLO.addLiveObjectListener(handshakeListener);
        authLO.addLiveObjectListener(authListener);
    }

    public void addAuthListener(com.fenvetro.dxmarket.client.application.auth.AuthListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAuthListener(com.fenvetro.dxmarket.client.application.auth.AuthListener listener) {
        listeners.remove(listener);
    }

    public void addAuthListener(AuthListener listener) {
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    public void removeAuthListener(AuthListener listener) {
        resultListeners.remove(listener);
    }

    public void setAutoLoginPerformer(AutoLoginPerformer autoLoginPerformer) {
        this.autoLoginPerformer = autoLoginPerformer;
    }

    public void setErrorListener(HandshakeErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** Sends a login with the credentials; the result comes to the listeners. */
    public void login(CredentialsTO credentials, PushAppTO pushApp) {
        startAction(credentials, pushApp);
        authLO.login(credentials, pushApp);
    }

    /** Sends a logout; the result comes to the listeners. */
    public void logout() {
        startAction(CredentialsTO.EMPTY, PushAppTO.EMPTY);
        authLO.logout();
    }

    private void startAction(CredentialsTO credentials, PushAppTO pushApp) {
        AuthActionTO action = new AuthActionTO();
        action.setCredentials(credentials);
        action.setPushApp(pushApp == null ? PushAppTO.EMPTY : pushApp);
        action.setReadOnly();
        pendingAction = action;
        for (com.fenvetro.dxmarket.client.application.auth.AuthListener listener : listeners) {
            listener.showProgress(action);
        }
    }

    @Override
    public void onSessionActive() {
        state.setNetState(ApplicationStateHolder.NET_CONNECTED);
        HandshakeRequestTO request = (HandshakeRequestTO) handshakeLO.newChangeRequest();
        loginInfo.fillHandshakeRequest(request);
        handshakeSent = true;
        handshakeLO.requestChange(request);
    }

    @Override
    public void onSessionInactive() {
        state.setNetState(ApplicationStateHolder.NET_DISCONNECTED);
    }

    /** The server forgot the session, and the login with it: the next handshake logs in again. */
    @Override
    public void onSessionReset() {
        handshakeSent = false;
        AuthActionTO action = pendingAction;
        pendingAction = null;
        if (action != null) {
            for (com.fenvetro.dxmarket.client.application.auth.AuthListener listener : listeners) {
                listener.hideProgress(action);
            }
        }
    }

    private void onHandshake(HandshakeResponseTO response) {
        if (!handshakeSent || response == HandshakeResponseTO.EMPTY) {
            return;
        }
        handshakeSent = false;
        ErrorTO error = response.getError();
        if (!error.isEmpty()) {
            HandshakeErrorListener errors = errorListener;
            if (errors != null) {
                errors.onError(error);
            }
            return;
        }
        AutoLoginPerformer performer = autoLoginPerformer;
        if (performer != null) {
            performer.performAutoLogin(this);
        }
    }

    private void onActionResult(AuthActionTO action, AuthResultTO result) {
        AuthActionWithResult actionWithResult = new AuthActionWithResult(action, result);
        if (actionWithResult.isLogout()) {
            loginInfo.processLogoutWithResult(result);
            state.setAuthState(ApplicationStateHolder.AUTH_LOGGED_OUT);
        } else {
            loginInfo.processLoginWithResult(action.getCredentials(), result);
            state.setAuthState(result.isSuccessful()
                ? ApplicationStateHolder.AUTH_LOGGED_IN : ApplicationStateHolder.AUTH_LOGGED_OUT);
        }
        for (com.fenvetro.dxmarket.client.application.auth.AuthListener listener : listeners) {
            listener.hideProgress(action);
            listener.onActionPerformed(actionWithResult);
        }
        for (AuthListener listener : resultListeners) {
            listener.onAuthResult(result);
        }
    }

    public void destroy() {
        handshakeLO.removeLiveObjectListener(handshakeListener);
        authLO.removeLiveObjectListener(authListener);
        listeners.clear();
        resultListeners.clear();
        autoLoginPerformer = null;
        errorListener = null;
    }
}
