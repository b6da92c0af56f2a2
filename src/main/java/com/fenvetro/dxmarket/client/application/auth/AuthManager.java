package com.fenvetro.dxmarket.client.application.auth;

import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.HandshakeResponseTO;
import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.AuthActionVisitorAdapter;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.LoginInfo;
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
 * the server answers it, an error goes to the error listener, else the auto-login performer logs
 * in again with the stored credentials. The login and logout actions report to it when they start
 * and when the server answers; it keeps the login info and the auth state up to date and tells its
 * listeners.
 */
public class AuthManager implements ConnectionStateListener {

    /** Told of the result of each login or logout. */
    public interface AuthListener {

        void onAuthResult(AuthResultTO result);
    }

    private final LiveObjectRegistry registry;
    private final ApplicationStateHolder state;
    private final LoginInfo loginInfo;
    private final List<com.fenvetro.dxmarket.client.application.auth.AuthListener> listeners =
        new CopyOnWriteArrayList<com.fenvetro.dxmarket.client.application.auth.AuthListener>();
    private final List<AuthListener> resultListeners = new CopyOnWriteArrayList<AuthListener>();
    private volatile AutoLoginPerformer autoLoginPerformer;
    private volatile HandshakeErrorListener errorListener;
    private volatile boolean handshakeSent;

    private final SimpleLiveObjectListener handshakeListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            onHandshake((HandshakeResponseTO) liveObject.getCurrent());
        }
    };

    public AuthManager(LiveObjectRegistry registry, ApplicationStateHolder state, LoginInfo loginInfo) {
        this.registry = registry;
        this.state = state;
        this.loginInfo = loginInfo;
        HandshakeLO.getInstance(registry).addLiveObjectListener(handshakeListener);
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

    @Override
    public void onSessionActive() {
        state.setNetState(ApplicationStateHolder.NET_CONNECTED);
        HandshakeLO handshakeLO = HandshakeLO.getInstance(registry);
        HandshakeRequestTO request = (HandshakeRequestTO) handshakeLO.newChangeRequest();
        loginInfo.fillHandshakeRequest(request);
        handshakeSent = true;
        handshakeLO.requestChange(request);
    }

    @Override
    public void onSessionInactive() {
        state.setNetState(ApplicationStateHolder.NET_DISCONNECTED);
    }

    /** The server forgot the session, and the login with it: the next session logs in again. */
    @Override
    public void onSessionReset() {
        handshakeSent = false;
    }

    private void onHandshake(HandshakeResponseTO response) {
        if (!handshakeSent) {
            return;
        }
        handshakeSent = false;
        HandshakeErrorListener errors = errorListener;
        if (response.getError() != null && !response.getError().isEmpty()) {
            if (errors != null) {
                errors.onError(response.getError());
            }
            return;
        }
        AutoLoginPerformer performer = autoLoginPerformer;
        if (performer != null) {
            performer.performAutoLogin(this);
        }
    }

    /** Called by an auth action when it is sent to the server. */
    public void onActionStarted(AuthActionTO action) {
        for (com.fenvetro.dxmarket.client.application.auth.AuthListener listener : listeners) {
            listener.showProgress(action);
        }
    }

    /** Called by an auth action with the server's answer. */
    public void onActionResult(AuthActionTO action, final AuthResultTO result) {
        AuthActionWithResult actionWithResult = new AuthActionWithResult(action, result);
        actionWithResult.visit(new AuthActionVisitorAdapter() {
            @Override
            public void processLoginWithResult(CredentialsTO credentials, AuthResultTO resultTO) {
                loginInfo.processLoginWithResult(credentials, resultTO);
                state.setAuthState(resultTO.isSuccessful()
                    ? ApplicationStateHolder.AUTH_LOGGED_IN : ApplicationStateHolder.AUTH_LOGGED_OUT);
            }

            @Override
            public void processLogoutWithResult(AuthResultTO resultTO) {
                loginInfo.processLogoutWithResult(resultTO);
                state.setAuthState(ApplicationStateHolder.AUTH_LOGGED_OUT);
            }
        });
        for (com.fenvetro.dxmarket.client.application.auth.AuthListener listener : listeners) {
            listener.hideProgress(action);
            listener.onActionPerformed(actionWithResult);
        }
        for (AuthListener listener : resultListeners) {
            listener.onAuthResult(result);
        }
    }

    public void destroy() {
        HandshakeLO.getInstance(registry).removeLiveObjectListener(handshakeListener);
        listeners.clear();
        resultListeners.clear();
        autoLoginPerformer = null;
        errorListener = null;
    }
}
