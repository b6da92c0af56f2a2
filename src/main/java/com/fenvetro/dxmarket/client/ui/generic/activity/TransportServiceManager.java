/*
 * Owns the app-wide binding to TransportService and forwards the auth listener, the handshake
 * error listener and the auto-login performer into the service's AuthManager once the binder
 * arrives. The current server key, address and descriptor are read from the server data holder at
 * construction, and both connect methods pass them to the binder. Binding is asynchronous.
 * onServiceConnected stores the binder, pushes the listeners, registers the auth listener and then
 * connects. Before that, connect and disconnect do nothing and getAuthManager returns null.
 * unbindService and onServiceDisconnected drop the binder and detach the auth listener.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.ErrorTypeEnum;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.auth.AuthListener;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.application.auth.AutoLoginPerformer;
import com.fenvetro.dxmarket.client.application.auth.HandshakeErrorListener;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor;

/**
 * Обертка для бинда к transport-серивису.
 *
 * @see TransportService
 */
public class TransportServiceManager implements ServiceConnection {
    /**
     * Raised when a bind is requested and cleared only in onServiceConnected, so callers can tell
     * that a bind is still in flight.
     */
    private boolean hasPendingBinding = false;
    /**
     * Reset in unbindService, so a second unbind call does not reach app.unbindService again.
     */
    private boolean bound = false;

    private AuthListener authListener;
    private final DXMarketApplication app;
    private AutoLoginPerformer autoLoginPerformer;
    private HandshakeErrorListener handshakeErrorListener;

    /**
     * updateServerData replaces these three together, and the descriptor is looked up by the
     * server name.
     */
    private ServerDescriptor currentDescriptor;
    private String currentServerName;
    private String currentAddress;

    /**
     * Null until onServiceConnected and again after freeBinder; the other methods check it before
     * use.
     */
    private TransportService.TransportServiceBinder binder;

    public TransportServiceManager(DXMarketApplication app) {
        this.app = app;
        // Starts from the last server saved in the holder, so a first bind connects there without
        // a prior changeServer call.
        updateServerData(app.getServerDataHolder().getLastServerKey(), app.getServerDataHolder().getLastServerAddress());
    }

    private void updateServerData(String key, String address) {
        currentServerName = key;
        currentAddress = address;
        currentDescriptor = app.getServerDataHolder().getDescriptor(currentServerName);
    }

    public void bindService() {
        // Both flags are raised before the bind call returns; the binder itself only arrives later
        // through onServiceConnected.
        hasPendingBinding = true;
        bound = true;
        Intent intent = new Intent(app, TransportService.class);
        app.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Switches servers. A null address becomes "demo", the new data is stored, and then an
     * existing binder connects at once or a bind is started. On the bind path the
     * manuallyCanceledReconnection flag is not carried over, because onServiceConnected calls
     * connect(), which passes false. The new choice is saved afterwards, and the result is always
     * true.
     */
    public boolean changeServer(String key, String address, boolean manuallyCanceledReconnection) {
        if (address == null) {
            address = "demo";
        }
        updateServerData(key, address);
        if (binder != null) {
            connect(manuallyCanceledReconnection);
        } else {
            bindService();
        }
        app.getServerDataHolder().setLastServerAddress(currentServerName, currentAddress);

        return true;
    }

    public void connect() {
        if (binder != null) {
            // Passes false for manuallyCanceledReconnection.
            binder.connect(currentDescriptor, currentAddress, false);
        }
    }

    public void disconnect() {
        if (binder != null) {
            binder.disconnect();
        }
    }

    /**
     * @return {@code true} if binder was not null.
     */
    protected boolean freeBinder() {
        if (binder != null) {
            if (authListener != null) {
                // The auth listener is removed while the binder can still reach the AuthManager.
                // The field is kept, so a later onServiceConnected registers it again.
                binder.getAuthManager().removeAuthListener(authListener);
            }
            binder = null;
            return true;
        }
        return false;
    }

    public AuthListener getAuthListener() {
        return authListener;
    }

    public AuthManager getAuthManager() {
        if (binder != null) {
            return binder.getAuthManager();
        } else {
            return null;
        }
    }

    public boolean hasPendingBinding() {
        return hasPendingBinding;
    }

    public boolean isBinderInitialized() {
        return binder != null;
    }

    //=============================    ServiceConnection    ==================================

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast assumes the service runs in this process and returns its own binder class; any
        // other IBinder throws ClassCastException.
        binder = (TransportService.TransportServiceBinder) service;
        // Listeners go onto the AuthManager before connect, so the error listener and the
        // auto-login performer are in place when the handshake starts.
        updateListeners();
        if (authListener != null) {
            binder.getAuthManager().addAuthListener(authListener);
        }
        connect();
        // Cleared last, so hasPendingBinding stays true until connect has been issued.
        hasPendingBinding = false;
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName className) {
        // Only the binder is dropped here; bound stays true, so a later unbindService still
        // releases the binding.
        freeBinder();
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public void setAutoLoginPerformer(AutoLoginPerformer autoLoginPerformer) {
        this.autoLoginPerformer = autoLoginPerformer;
    }

    public void setDefaultHandshakeErrorListener() {
        // Unlike HandshakeErrorListenerImpl, this default only disconnects and logs on ERROR and
        // ignores every other type.
        HandshakeErrorListener errorListener = (HandshakeErrorListener) (ErrorTO it) -> {
            if (it.getType() == ErrorTypeEnum.ERROR) {
                disconnect();
                Log.e("DXM-DATA", "Server error received. Transport stopped due to: " + it.getMessage());
            }
        };
        // Only stores the listener; the AuthManager receives it at the next updateListeners or
        // onServiceConnected.
        setHandshakeErrorListener(errorListener);
    }

    public void setHandshakeErrorListener(HandshakeErrorListener handshakeErrorListener) {
        this.handshakeErrorListener = handshakeErrorListener;
    }

    public void stopService() {
        // Unbinds first, since a service bound with BIND_AUTO_CREATE keeps running while the
        // binding exists.
        unbindService();
        app.stopService(new Intent(app, TransportService.class));
    }

    /**
     * The error listener is cleared before freeBinder drops the binder, because afterwards the
     * auth manager can no longer be reached. app.unbindService runs only if bindService was called.
     */
    public void unbindService() {
        if (binder != null) {
            if (binder.getAuthManager() != null) {
                binder.getAuthManager().setErrorListener(null);
            }
        }
        freeBinder();
        if (bound) {
            bound = false;
            app.unbindService(this);
        }
    }

    /**
     * On a live binder, a non-null listener replaces the registered one and null removes the
     * current one. Without a binder only the field changes, and onServiceConnected registers it
     * later.
     */
    public void updateAuthListener(AuthListener authListener) {
        if (binder != null) {
            if (authListener != null) {
                if (this.authListener != null) {
                    binder.getAuthManager().removeAuthListener(this.authListener);
                }
                binder.getAuthManager().addAuthListener(authListener);
            } else {
                binder.getAuthManager().removeAuthListener(this.authListener);
            }
        }
        setAuthListener(authListener);
    }

    public void updateListeners() {
        if (binder != null) {
            // The error listener is set even when it is null, which clears any earlier one; the
            // auto-login performer is pushed only when one is set.
            binder.getAuthManager().setErrorListener(handshakeErrorListener);
            if (autoLoginPerformer != null) {
                binder.getAuthManager().setAutoLoginPerformer(autoLoginPerformer);
            }
        }
    }

    /**
     * Reloads the last saved server, discarding data set since then, and does not reconnect.
     */
    public void updateServerDataWithDefault() {
        updateServerData(app.getServerDataHolder().getLastServerKey(), app.getServerDataHolder().getLastServerAddress());
    }

    public void connect(boolean manuallyCanceledReconnection) {
        if (binder != null) {
            // The same as connect(), but the caller chooses the manuallyCanceledReconnection flag
            // passed to the binder.
            binder.connect(currentDescriptor, currentAddress, manuallyCanceledReconnection);
        }
    }
}
