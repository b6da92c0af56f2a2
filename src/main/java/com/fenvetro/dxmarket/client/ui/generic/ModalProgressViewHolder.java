/*
 * Presents progress indications in a cancelable modal dialog that carries the message, and other
 * indications as a message through the app's default message displayer, dismissing the dialog. An
 * optional back-key prompt makes the first back press show a hint instead of cancelling. A real
 * cancel resets that prompt and notifies an optional listener such as DefaultPerformerListener,
 * which fires a CloseFragmentEvent on a performer.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;

import app.resources.StringIds;

/** Shows indication in a modal dialog while in progress, otherwise as a message. */
public class ModalProgressViewHolder implements IndicationModel.IndicationViewProvider {

    /** Allows to react on cancel dialog. */
    public interface OnModalProgressCanceledListener {
        /**
         * Called when modal progress canceled.
         */
        void onModalProgressCanceled();
    }

    /** Fires {@link CloseFragmentEvent } on the performer. */
    public static class DefaultPerformerListener implements OnModalProgressCanceledListener {
        private final UIEventPerformer performer;

        public DefaultPerformerListener(UIEventPerformer performer) {
            this.performer = performer;
        }

        @Override public void onModalProgressCanceled() {
            performer.fireEvent(new CloseFragmentEvent(this, false, false));
        }
    }

    private final AlertDialog dialog;
    /**
     * Set by the first back key event and cleared only on cancel; a dismiss through hideIndication
     * leaves it set, so the next showing cancels on the first back press without a hint.
     */
    private boolean triedToCancel = false;
    private final Context context;

    public ModalProgressViewHolder(Context context, OnModalProgressCanceledListener activity) {
        // Defaults to showing the back-key hint before cancelling.
        this(context, activity, true);
    }

    public ModalProgressViewHolder(Context context, final OnModalProgressCanceledListener listener, boolean confirmationPrompt) {
        this.context = context;
        // createDialog runs inside the constructor, so a subclass override runs before that
        // subclass's fields are initialized.
        dialog = createDialog(context);
        dialog.setCancelable(true);

        if (confirmationPrompt) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean res = false;
                    // Consumes only the first back key event; later events fall through to the
                    // dialog's own handling, which can cancel it because it is cancelable.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !triedToCancel) {
                        res = true;
                        triedToCancel = true;
                        AndroidActionData.getApp(context).getVendorFactory()
                            .newDefaultMessageDisplayer(context)
                            .showMessage(StringIds.modalProgressCancelHint);
                    }
                    return res;
                }
            });
        }
        // Runs on any cancel of the dialog; the listener may be null.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                triedToCancel = false;
                if (listener != null) {
                    listener.onModalProgressCanceled();
                }
            }
        });
    }

    protected AlertDialog createDialog(Context context) {
        return new AlertDialog(context) {
            @Override
            public void onStart() {
                super.onStart();
            }

        };
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void hideIndication() {
        dialog.dismiss();
    }

    @Override
    public void showIndication(String message, boolean showProgress) {
        if (showProgress) {
            // Progress states reuse the one dialog, replacing its message and showing it again.
            dialog.setMessage(message);
            dialog.show();
        }
        else {
            // A non-progress state appears as a plain message, and any open progress dialog is
            // closed.
            AndroidActionData.getApp(context).getVendorFactory()
                .newDefaultMessageDisplayer(context)
                .showMessage(message);
            dialog.dismiss();
        }
    }

}
