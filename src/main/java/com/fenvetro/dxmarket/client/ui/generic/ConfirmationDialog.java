/*
 * Shows a dialog asking the user to confirm or reject a pending RequestConfirmation. Subclasses
 * supply the title, a ConfirmationStringBuilder made from the helper object, and the HTML text
 * built with it, which show() renders each time the dialog appears. Each button first notifies the
 * optional DialogButtonClickListener, then confirms or rejects the request and finally informs the
 * OrderConfirmationDialogListener.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.order.editor.OrderConfirmationDialogListener;
import com.fenvetro.dxmarket.client.util.ConfirmationStringBuilder;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;

import resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public abstract class ConfirmationDialog extends AlertDialog {

    /**
     * Opaque value kept from the constructor and handed to newConfirmationBuilder on every show().
     */
    protected Object builderHelper;
    protected OrderConfirmationDialogListener listener;

    private TextView confirmation;

    protected DialogButtonClickListener dialogButtonClickListener;

    public ConfirmationDialog(Context context, final RequestConfirmation confirmationResult, Object helper) {
        super(context);
        this.builderHelper = helper;
        // getTitle runs from this constructor, before subclass field initialisers, so it must not
        // depend on subclass fields; a null title becomes an empty one.
        String title = getTitle();
        setTitle(title == null?"":title);

        View customView = LayoutInflater.from(getContext()).inflate(LayoutIds.confirmation_dialog, null);
        confirmation = customView.findViewById(ViewIds.confirmation_text);
        setView(customView);

        //Set dialog buttons
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(StringIds.confirm_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialogButtonClickListener != null) {
                    dialogButtonClickListener.onPositiveButtonClick();
                }
                // The external button listener runs before the request is confirmed, so it sees
                // the state from before confirmation.
                confirmButtonClick(confirmationResult);
            }
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(StringIds.cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogButtonClickListener != null) {
                    dialogButtonClickListener.onNegativeButtonClick();
                }
                // Same order as the positive button: listener first, then reject, then
                // onRejectResult.
                rejectButtonClick(confirmationResult);
            }
        });

        // Back press and outside touches cannot dismiss the dialog, so the user has to choose one
        // of the two buttons.
        setCancelable(false);
        // Dismissal drops the button listener, so a dialog shown again needs
        // setDialogButtonClickListener called again.
        setOnDismissListener(dialogInterface -> dialogButtonClickListener = null);
    }

    public void setDialogButtonClickListener(DialogButtonClickListener dialogButtonClickListener) {
        this.dialogButtonClickListener = dialogButtonClickListener;
    }

    public DialogButtonClickListener getDialogButtonClickListener() {
        return dialogButtonClickListener;
    }

    public void setOrderConfirmationListener(OrderConfirmationDialogListener listener) {
        this.listener = listener;
    }

    protected void confirmButtonClick(RequestConfirmation confirmationResult) {
        // The request is confirmed before the order listener is told, so onOrderConfirmed runs
        // after confirm() has returned.
        confirmationResult.confirm();
        onConfirmResult();
    }

    protected void onConfirmResult() {
        if (listener != null) listener.onOrderConfirmed();
    }

    protected void onRejectResult() {
        if (listener != null) listener.onOrderDismissed();
    }

    protected void rejectButtonClick(RequestConfirmation confirmationResult) {
        confirmationResult.reject();
        onRejectResult();
    }

    @Override
    public void show() {
        // Text is rebuilt on every show from the helper's current state; String.valueOf turns a
        // null result into the text "null".
        confirmation.setText(Utils.fromHtml(String.valueOf(getConfirmationString(newConfirmationBuilder(builderHelper)))));
        super.show();
    }

    protected abstract CharSequence getConfirmationString(ConfirmationStringBuilder helper);
    protected abstract ConfirmationStringBuilder newConfirmationBuilder(Object helper);
    protected abstract String getTitle();
}
