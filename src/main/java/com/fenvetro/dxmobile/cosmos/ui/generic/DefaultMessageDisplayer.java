/*
 * Shows app messages as Material alert dialogs built on the context, which the finishing checks
 * cast to an Activity. Each showMessage variant adds a custom title view only when the title is
 * non-empty, makes links in the message clickable once the dialog is shown, and skips showing the
 * dialog while the activity is finishing. Every variant displays its dialog through showDialog,
 * the hook that subclasses override to change how a built dialog is presented.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;

import app.resources.ResourceIds;
import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DefaultMessageDisplayer extends MessageDisplayer {

    public DefaultMessageDisplayer(DXMarketApplication app, Activity activity) {
        super(app, activity);
    }

    private View getCustomTitleView(CharSequence title) {
        // Inflated without a parent view, then given the title text.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(ResourceIds.custom_dialog_title, null);
        textView.setText(title);
        return textView;
    }

    // Makes links in the dialog message clickable
    protected void enableMovementMethod(final AlertDialog alertDialog) {
        // The message TextView is looked up when the dialog is shown rather than right away.
        // Setting this listener replaces any earlier show listener on the same dialog.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    protected void showDialog(AlertDialog alertDialog) {
        alertDialog.show();
    }

    @Override
    public void showErrorMessage(CharSequence message) {
        // Uses the standard error title with the given message.
        showMessage(context.getString(StringIds.error_title), message);
    }

    @Override
    public void showMessage(CharSequence message) {
        final AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(StringIds.button_ok, null)
                .create();
        enableMovementMethod(alertDialog);
        // The dialog is still created while the activity is finishing; it is just not shown.
        if (!((Activity) context).isFinishing()) {
            showDialog(alertDialog);
        }
    }

    @Override
    public void showMessage(CharSequence title, CharSequence message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(StringIds.button_ok, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setCustomTitle(getCustomTitleView(title));
        }
        AlertDialog dialog = builder.create();
        enableMovementMethod(dialog);
        if (!((Activity) context).isFinishing()) {
            showDialog(dialog);
        }
    }

    @Override
    public AlertDialog showMessage(CharSequence title, CharSequence message,
                                 CharSequence positiveButtonLabel, CharSequence negativeButtonLabel,
                                 DialogInterface.OnClickListener positiveListener,
                                 DialogInterface.OnClickListener negativeListener, View view, boolean isCancelable) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        // Each part is added only when supplied, so a null button label leaves that button out.
        if (!TextUtils.isEmpty(title)) {
            builder.setCustomTitle(getCustomTitleView(title));
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveButtonLabel != null) {
            builder.setPositiveButton(positiveButtonLabel, positiveListener);
        }
        if (negativeButtonLabel != null) {
            builder.setNegativeButton(negativeButtonLabel, negativeListener);
        }

        if (view != null) {
            builder.setView(view);
        }

        // Built non-cancelable; isCancelable is applied after create through
        // setCanceledOnTouchOutside.
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(isCancelable);

        // Links are enabled only when there is a message view to hold them.
        if (message != null) {
            enableMovementMethod(alertDialog);
        }

        if (!((Activity) context).isFinishing()) {
            showDialog(alertDialog);
        }

        // Returned even when it was not shown because the activity was finishing.
        return alertDialog;
    }

    @Override
    public void showMessage(CharSequence title, CharSequence message, boolean isCancelable,
                            final DialogInterface.OnClickListener onClickListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(StringIds.button_ok, onClickListener)
                .setCancelable(isCancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setCustomTitle(getCustomTitleView(title));
        }
        final AlertDialog alertDialog = builder.create();
        enableMovementMethod(alertDialog);
        if (!((Activity) context).isFinishing()) {
            showDialog(alertDialog);
        }
    }
}
