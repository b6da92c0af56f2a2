/*
 * Base class for every dialog source that registers with DialogManager.
 * DialogManager.registerDialogHandler sets the manager and click listener, then calls
 * onRegistered. After that, getApp, getDialogBuilder and getEventDispatcher can reach the
 * application and UI event listener through the manager. Subclasses supply only getCurrentDialog.
 * The manager uses it, through haveActiveDialog and eliminateActiveDialog, to decide whether
 * another dialog may be shown.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;

public abstract class DialogHandler implements DialogManager.RegistrationListener, DialogHandlerInterface {
    public static final int DEFAULT_PRIORITY = 0;
    protected final Context context;
    private DialogManager manager;
    private DialogClickListener dialogClickListener;

    public DialogHandler(Context context) {
        this.context = context;
    }

    /**
     * Any accessor that reaches through the manager throws IllegalStateException if this handler
     * was never registered.
     */
    protected void checkManager() {
        if (getManager() == null) {
            throw new IllegalStateException("DialogManager not initialized! Probably you forgot to register your DialogHandler!");
        }
    }

    @Override
    public boolean eliminateActiveDialog() {
        // Returns true only when a showing dialog was actually dismissed. It returns false for a
        // null or hidden dialog.
        if (haveActiveDialog()) {
            getCurrentDialog().dismiss();
            return true;
        }
        return false;
    }

    protected CosmosApplication getApp() {
        checkManager();
        return getManager().getApplication();
    }

    public Context getContext() {
        return context;
    }

    protected DialogBuilder getDialogBuilder() {
        checkManager();
        return getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder();
    }

    public DialogClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    protected UIEventListener getEventDispatcher() {
        checkManager();
        return getManager().getUiEventListener();
    }

    @Override
    public DialogManager getManager() {
        return manager;
    }

    @Override
    public final boolean haveActiveDialog() {
        // Final, so the manager's checks always mean "a non-null dialog that is currently
        // showing".
        return getCurrentDialog() != null && getCurrentDialog().isShowing();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void setDialogListener(DialogClickListener clickListener) {
        this.dialogClickListener = clickListener;
    }

    /**
     * Zero. DialogManager.tryShowPriorityDialog displaces a showing dialog of this handler for any
     * caller priority above it.
     */
    @Override
    public int getPriority() {
        return DEFAULT_PRIORITY;
    }

    @Override
    public void onRegistered(DialogManager manager) {
    }

    public abstract AlertDialog getCurrentDialog();

    /**
     * Set by registerDialogHandler before onRegistered runs, so an onRegistered override may
     * already call getApp.
     */
    public void setManager(DialogManager manager) {
        this.manager = manager;
    }
}
