/*
 * Process-wide singleton that coordinates the dialogs of all registered handlers so at most one of
 * them shows at a time. showDialog refuses while any handler's current dialog is showing.
 * showPriorityDialog and forceShowDialog can first dismiss a showing dialog. Each handler's click
 * listener is this manager. A negative click on any handler's dialog runs the pending action set
 * by performActionAfterDialogClose. Handlers sit in a HashSet, so every loop visits them in no
 * fixed order.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;

import java.util.HashSet;
import java.util.Set;

public class DialogManager implements DialogClickListener {
    private final CosmosApplication application;
    private UIEventListener uiEventListener;
    private Set<DialogHandler> interfaces = new HashSet<>();
    private Action action;

    private static DialogManager instance;

    private DialogManager(Application application) {
        // The cast throws ClassCastException if the application is not a CosmosApplication.
        this.application = (CosmosApplication) application;
    }

    // Stops at the first handler that manages to dismiss its dialog
    private synchronized boolean eliminateActiveDialog() {
        boolean result = false;
        for (DialogHandler iface : interfaces) {
            result = result || iface.eliminateActiveDialog();
        }
        return result;
    }

    /**
     * Only the first call's application is used; later arguments are ignored once the instance
     * exists.
     */
    public static DialogManager instance(Application application) {
        if (instance == null) {
            instance = new DialogManager(application);
        }
        return instance;
    }

    /**
     * The first visited handler that shows a dialog below the requested priority triggers a forced
     * show. Example: a priority-0 handler is showing and this is called with priority 5, so it
     * forces the show. With priority 0, it returns false.
     */
    private synchronized boolean tryShowPriorityDialog(AlertDialog dialog, int priority) {
        for (DialogHandler iface : interfaces) {
            if (iface.haveActiveDialog() && iface.getPriority() < priority) {
                return forceShowDialog(dialog);
            }
        }
        return false;
    }

    /**
     * Drops the UI listener and all handlers, but keeps the singleton and any pending action.
     */
    public void cleanup() {
        uiEventListener = null;
        interfaces.clear();
    }

    /**
     * Dismisses every showing dialog. The flag returned comes from the last showing handler
     * visited, and is false when none was showing.
     */
    public synchronized boolean dismissActiveDialog() {
        boolean closed = false;
        for (DialogHandler iface : interfaces) {
            if (iface.haveActiveDialog()) {
                closed = iface.eliminateActiveDialog();
            }
        }
        return closed;
    }

    public void executeAction() {
        // The action is cleared only when execute returns true. A false result keeps it, so it is
        // tried again on the next negative click or performActionAfterDialogClose.
        if (action != null && action.execute()) {
            action = null;
        }
    }

    public boolean forceShowDialog(AlertDialog dialog) {
        // If something is showing and nothing could be dismissed, it gives up rather than stacking
        // dialogs.
        if (haveActiveDialogs()) {
            if (!eliminateActiveDialog()) {
                return false;
            }
        }
        return showDialog(dialog);
    }

    public CosmosApplication getApplication() {
        return application;
    }

    public UIEventListener getUiEventListener() {
        return uiEventListener;
    }

    public synchronized boolean haveActiveDialogs() {
        for (DialogHandler iface : interfaces) {
            if (iface.haveActiveDialog()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onNegativeButtonClicked(DialogInterface dialog, DialogType dialogType) {
        // Any handler dialog's negative button runs the pending action. Positive clicks do nothing
        // here.
        executeAction();
    }

    @Override
    public synchronized void onPositiveButtonClicked(DialogInterface dialog, DialogType dialogType) {
    }

    public synchronized void onStart() {
        for (DialogHandler iface : interfaces) {
            iface.onStart();
        }
    }

    public synchronized void onStop() {
        for (DialogHandler iface : interfaces) {
            iface.onStop();
        }
    }

    /**
     * Replaces any earlier pending action. It runs at once when no dialog is showing, and
     * otherwise waits for a negative click.
     */
    public void performActionAfterDialogClose(Action action) {
        this.action = action;
        if (!haveActiveDialogs()) {
            executeAction();
        }
    }

    public synchronized void registerDialogHandler(DialogHandler iface) {
        // Listener and manager are set before onRegistered, so the callback sees a fully wired
        // handler.
        iface.setDialogListener(this);
        iface.setManager(this);
        iface.onRegistered(this);

        interfaces.add(iface);
    }

    public void setUiEventListener(UIEventListener uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    public boolean showDialog(AlertDialog alertDialog) {
        // Refuses a null dialog. It also refuses while any registered handler shows a dialog, and
        // when MessageDisplayer disallows display for the dialog's context.
        if (alertDialog != null && !haveActiveDialogs() && MessageDisplayer.isDisplayAllowed(alertDialog.getContext())) {
            alertDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public boolean showPriorityDialog(AlertDialog alertDialog, int priority) {
        // With nothing showing, this is a plain show. Otherwise the priority check decides whether
        // to displace.
        if (!haveActiveDialogs()) {
            return showDialog(alertDialog);
        } else {
            return tryShowPriorityDialog(alertDialog, priority);
        }
    }

    /**
     * Returning true from execute marks the action as done.
     */
    public interface Action {
        boolean execute();
    }

    interface RegistrationListener {

        void onRegistered(DialogManager manager);
    }
}
