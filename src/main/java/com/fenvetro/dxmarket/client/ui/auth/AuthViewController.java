/*
 * Drives a login view. It binds to the transport service on construction and, once connected,
 * registers as an auth listener, optionally as the auto-login performer, and builds an event
 * processor over the auth manager. UI events go to that processor before the base controller, and
 * login and logout requests become vendor login and logout actions. Auth progress and app
 * net-state changes show or hide the default indication while the controller is started, and
 * destruction releases the listeners and unbinds the service.
 */
package com.fenvetro.dxmarket.client.ui.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult;
import com.fenvetro.dxmarket.client.application.auth.AuthListener;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.application.auth.AutoLoginPerformer;
import com.fenvetro.dxmarket.client.model.atomic.LoginAction;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LoginRequestedEvent;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LogoutRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.IndicationType;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/**
 * Base auth view controller, that handles logic of an auth view widget.
 */
public abstract class AuthViewController extends DetailsViewController implements AuthListener, ServiceConnection,
    AutoLoginPerformer, IndicationManager.HideVisibilityProvider {

    /**
     * Set only between a service connection and the next disconnection or destruction, and null
     * otherwise.
     */
    private TransportService.TransportServiceBinder binder;
    /**
     * Null until the service connects and again after it disconnects, so events arriving then go
     * straight to the base controller.
     */
    private UIEventProcessor processor;
    /**
     * Content ids cached from the view holders on first request.
     */
    private int[] contentViewIds;
    private IndicationManager indicationManager;

    public AuthViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this, getApp().getVendorFactory().newIndicationProvider(context, this, this));
        Intent intent = new Intent(getApp(), TransportService.class);
        // BIND_AUTO_CREATE starts the service if needed, but the connection arrives later through
        // onServiceConnected, so the binder and processor are not yet set when the constructor
        // returns.
        getApp().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Frees binder resources
     * @return <tt>true</tt> if a binder exists earlier, <tt>false</tt> otherwise
     */
    private boolean freeBinder() {
        // Reads the field into a local once and clears the listener and auto-login registrations
        // only if a binder was held, so a second call does nothing and returns false.
        TransportService.TransportServiceBinder b = binder;
        if (b != null) {
            b.getAuthManager().removeAuthListener(this);
            if (isAutoLoginPerformer()) {
                b.getAuthManager().setAutoLoginPerformer(null);
            }
            binder = null;
            return true;
        }
        return false;
    }

    /**
     * Creates a login action
     *
     * @param authManager Auth manager
     * @param credentials Credentials
     * @return Login action
     */
    private LoginAction newLoginAction(AuthManager authManager, CredentialsTO credentials) {
        return getApp().getVendorFactory().newLoginAction(getContext(), getPerformer(),
            authManager, credentials, getApp().getPushNotificationData());
    }

    // == ViewController ==

    @Override
    protected final View createView() {
        return doCreateView(getContext());
    }

    @Override
    protected void dataChangedImpl(Object response) {
        if (getViewHolders() == null) {
            // make sure the view and its holders are created first
            getView();
        }
        super.dataChangedImpl(response);
    }

    protected View doCreateView(Context context) {
        return createViewImpl(LayoutInflater.from(context));
    }

    @Override
    protected int[] getContentViewIds() {
        if (contentViewIds == null) {
            contentViewIds = getContentIdsFromViewHolders();
        }
        return contentViewIds;
    }

    @Override
    public IndicationType getDefaultIndicationType() {
        return DefaultIndicationTypes.DEFAULT;
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    public void hideProgress(AuthActionTO action) {
        hideDefaultIndication();
    }

    protected UIEventProcessor newProcessor(AuthManager authManager) {
        return getApp().getVendorFactory().getDrawerEventProcessor(new DefaultDrawerProcessor(), getPerformer(), authManager);
    }

    // == AuthListener ==

    @Override
    public void onActionPerformed(AuthActionWithResult actionWithResult) {
        // Feeds the action result into the view holders, then shows the default indication.
        dataChangedImpl(actionWithResult);
        showDefaultIndication();
    }

    @Override
    public void onDestroy() {
        // Unbinds whether or not a binder is still held, since the binding was made in the constructor.
        freeBinder();
        getApp().unbindService(this);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        UIEventProcessor p = processor;
        // A true result from the processor stops dispatch. When the processor is missing or
        // returns false, the base controller handles the event too.
        return (p != null && event.processBy(p)) || super.onEvent(event);
    }

    // == ServiceConnection==

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = (TransportService.TransportServiceBinder) service;
        AuthManager authManager = binder.getAuthManager();
        authManager.addAuthListener(this);
        if (isAutoLoginPerformer()) {
            authManager.setAutoLoginPerformer(this);
        }
        processor = newProcessor(authManager);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The processor is cleared before the binder so that no event reaches the drawer
        // processor, which reads the binder, after the binder is gone.
        processor = null;
        freeBinder();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The state listener is held only between start and stop, so net-state changes made while
        // stopped are not seen.
        getApp().getState().addStateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getApp().getState().removeStateListener(this);
    }

    @Override
    public boolean performAutoLogin(AuthManager authManager) {
        // Each auto-login request uses a fresh default performer over the application.
        return new DefaultAutoLoginPerformer(getApp()).performAutoLogin(authManager);
    }

    @Override
    public void showProgress(AuthActionTO action) {
        // Shows the indication, then passes an empty-result wrapper of the action through
        // onActionPerformed, which updates the holders and shows the indication once more.
        showDefaultIndication();
        onActionPerformed(new AuthActionWithEmptyResult(action));
    }

    @Override
    public void stateChanged(int oldState, int newState) {
        LoginDataHolder dataHolder = getDataHolder(LoginDataHolder.class);
        // The login data holder can switch this handling off. Otherwise only a change of net state
        // into state 1 hides the indication, while a repeat of state 1 or a change into any other
        // state does nothing.
        if (dataHolder.isIgnoreNetStateChange()) {
            return;
        }

        int oldNetState = ApplicationStateHolder.getNetState(oldState);
        int newNetState = ApplicationStateHolder.getNetState(newState);
        if (oldNetState != newNetState && newNetState == 1) {
            hideDefaultIndication();
        }
    }

    /**
     * Subclasses that return false skip both setting and clearing the auto-login performer on the
     * auth manager.
     */
    protected boolean isAutoLoginPerformer() {
        return true;
    }

    /**
     * Callback that invokes when start login
     *
     * @param credentials Performed credentials
     */
    protected abstract void onLoginStart(CredentialsTO credentials);

    private class DefaultDrawerProcessor extends DefaultUIEventProcessor {

        @Override
        public boolean process(LoginRequestedEvent event) {
            // The start callback runs before the login action is built and executed, and the
            // action's result decides whether the base controller also sees the event.
            AuthViewController.this.onLoginStart(event.getCredentials());
            return createLoginAction(
                AuthViewController.this,
                binder.getAuthManager(),
                event.getCredentials()).execute();
        }

        @Override
        public boolean process(LogoutRequestedEvent event) {
            DXMarketApplication app = AuthViewController.this.getApp();
            UIEventPerformer performer = AuthViewController.this.getPerformer();
            // Closes the current fragment first, then runs the vendor logout action. Returning
            // false lets the base controller also handle the logout event.
            performer.forwardEvent(AuthViewController.this, new CloseFragmentEvent(this, true, false));
            app.getVendorFactory().newLogoutAction(performer, binder.getAuthManager()).execute();
            return false;
        }

    }

    /**
     * Lets the inner processor reach the private login-action factory.
     */
    static LoginAction createLoginAction(AuthViewController controller, AuthManager authManager, CredentialsTO credentials) {
        return controller.newLoginAction(authManager, credentials);
    }
}
