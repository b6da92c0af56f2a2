/*
 * Handles handshake errors reported by the auth layer. An error of type ERROR stops the transport
 * through the supplied TransportServiceManager, logs the server message and shows a dialog that
 * can only be closed by its exit button. Errors of any other type go to the application's default
 * message displayer, built for the same context.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity;

import android.content.Context;
import android.util.Log;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.ErrorTypeEnum;
import com.fenvetro.dxmarket.client.application.auth.HandshakeErrorListener;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;

import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class HandshakeErrorListenerImpl
        implements HandshakeErrorListener {
    private final TransportServiceManager manager;
    private final Runnable exitRunnable;
    private final Context context;

    public HandshakeErrorListenerImpl(Context context, TransportServiceManager manager, Runnable exitRunnable) {
        this.context = context;
        this.manager = manager;
        this.exitRunnable = exitRunnable;
    }

    @Override // com.fenvetro.dxmarket.client.application.auth.HandshakeErrorListener
    public void onError(ErrorTO it) {
        if (it.getType().equals(ErrorTypeEnum.ERROR)) {
            // The transport is disconnected before the dialog is built, so it is already stopped
            // while the dialog waits for the user.
            this.manager.disconnect();
            Log.e("DXM-DATA", "Server error received. Transport stopped due to: " + it.getMessage());
            (new MaterialAlertDialogBuilder(context))
                    .setTitle(StringIds.serverErrorTitle)
                    .setMessage(StringIds.serverErrorMessage)
                    .setCancelable(false).setPositiveButton(StringIds.serverErrorExitButton, (dialog, which) -> {
                        // The exit callback runs before the dialog is dismissed.
                        exitRunnable.run();
                        dialog.dismiss();
                    })
                    .show();
        } else {
            AndroidActionData.getApp(context).getVendorFactory().newDefaultMessageDisplayer(context).showMessage(it);
        }
    }
}
