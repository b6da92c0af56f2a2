/*
 * Drives one status TextView from authentication and network events. As an AuthActionVisitor it
 * shows an interim text in the inactive color when a login or logout starts, then the logged-in or
 * logged-out text once the result is passed in. As an ApplicationStateListener it reacts only when
 * the net-state part of the state bitmask changes. It then rebuilds the text from the
 * application's LoginInfo, and for net state 1 it replaces that text with a net-state message.
 * Every path writes to the shared statusView, so calls must come on the thread that owns that
 * view.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer;

import android.content.Context;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.authentication.AuthActionVisitor;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;
import com.fenvetro.dxmarket.client.application.LoginInfo;

import app.resources.BindingColors;
import app.resources.StringIds;

public class AuthStatusHelper implements AuthActionVisitor, ApplicationStateListener {
    private final Context context;
    private final TextView statusView;
    /**
     * Chooses the extended variant of the net-state text.
     */
    private final boolean extended;

    public AuthStatusHelper(Context ctx, TextView statusView, boolean extended) {
        this.context = ctx;
        this.statusView = statusView;
        this.extended = extended;
    }

    protected DXMarketApplication getApp() {
        return (DXMarketApplication) context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    protected void onLogin(CredentialsTO credentials) {
        statusView.setText(StringIds.authStatusLoggedIn);
        // Only the logged-in state uses the active color; every other text set here uses the
        // inactive one.
        statusView.setTextColor(context.getResources().getColor(BindingColors.authStatusActive));
    }

    protected void onLogout() {
        statusView.setText(StringIds.authStatusLoggedOut);
        statusView.setTextColor(context.getResources().getColor(BindingColors.authStatusInactive));
    }

    public void onNetStateChanged(int netState) {
        LoginInfo loginInfo = getApp().getLoginInfo();

        // The login or logout text is set first, so any net state other than 1 leaves it showing.
        if (loginInfo.isFilled()) {
            onLogin(loginInfo.getCurrentCredentials());
        } else {
            onLogout();
        }

        // only net state 1 replaces the login status text
        if (netState != 1)
            return;

        statusView.setText(extended ? StringIds.authStatusNetStateExtended : StringIds.authStatusNetState);
        statusView.setTextColor(context.getResources().getColor(BindingColors.authStatusInactive));
    }

    @Override
    public AuthResultTO processLogin(CredentialsTO credentials) {
        // An auth state of AUTH_LOGGED_IN shows the auto-login text instead of the logging-in text.
        boolean isAutoLogin = getApp().getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN;

        statusView.setText(isAutoLogin ? StringIds.authStatusAutoLogin : StringIds.authStatusLoggingIn);
        statusView.setTextColor(context.getResources().getColor(BindingColors.authStatusInactive));

        // Returns EMPTY because this visitor only updates the text; the outcome is shown when
        // processLoginWithResult is called.
        return AuthResultTO.EMPTY;
    }

    @Override
    public void processLoginWithResult(CredentialsTO credentials, AuthResultTO resultTO) {
        if (resultTO.isSuccessful()) {
            onLogin(credentials);
        } else {
            onLogout();
        }
    }

    @Override
    public AuthResultTO processLogout() {
        statusView.setText(StringIds.authStatusLoggingOut);
        statusView.setTextColor(context.getResources().getColor(BindingColors.authStatusInactive));

        return AuthResultTO.EMPTY;
    }

    @Override
    public void processLogoutWithResult(AuthResultTO resultTO) {
        onLogout();
    }

    @Override
    public void stateChanged(int authBitMask, int newBitmask) {
        // The first argument is read as the previous bitmask. Only the net-state part is compared,
        // so changes that touch only auth bits are ignored.
        int oldState = ApplicationStateHolder.getNetState(authBitMask);
        int newState = ApplicationStateHolder.getNetState(newBitmask);
        if (oldState == newState)
            return;

        onNetStateChanged(newState);
    }
}
