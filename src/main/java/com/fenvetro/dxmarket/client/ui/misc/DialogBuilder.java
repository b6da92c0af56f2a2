/*
 * Collects dialog options through chained setters that each return the same builder, then turns
 * them into a Material-styled AlertDialog in build(). Text given as a resource id is resolved
 * through the stored Context as soon as the setter runs, so a later setter for the same option
 * simply overwrites the earlier value. build() reads every field once when it creates the dialog.
 * Link handling is left to the dialog's show listener, which looks up the message TextView by
 * messageViewId once the dialog's views exist.
 */
package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmarket.client.util.TextViewUtil;

import resources.LayoutIds;

import java.util.HashMap;
import java.util.Map;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DialogBuilder {
    /**
     * Default for all three button handlers; a click then does nothing beyond the dialog's own
     * dismiss.
     */
    private static final DialogInterface.OnClickListener EMPTY_DIALOG_CLICK_HANDLER = (dialog, which) -> {
    };

    private final Context context;

    private View customView;

    /**
     * An empty title adds no custom title in build(), and an empty message means no message text
     * is set.
     */
    private CharSequence title = "";
    private CharSequence message = "";
    private CharSequence positiveButtonMessage = "";
    private CharSequence negativeButtonMessage = "";
    private CharSequence neutralButtonMessage = "";

    private DialogInterface.OnClickListener positiveHandler = EMPTY_DIALOG_CLICK_HANDLER;
    private DialogInterface.OnClickListener negativeHandler = EMPTY_DIALOG_CLICK_HANDLER;
    private DialogInterface.OnClickListener neutralHandler = EMPTY_DIALOG_CLICK_HANDLER;

    /**
     * Id of the TextView that displays the message, used both for a custom view's text and for
     * link handling; it starts as the platform message id and changes only through a non-zero id
     * passed to setCustomDialogView.
     */
    private int messageViewId = android.R.id.message;
    private boolean cancelable = true;
    private boolean hideTouchOutside = true;
    /**
     * Keys are string resource ids; on show, each string is resolved and the matching part of the
     * message text is made clickable with its listener.
     */
    private Map<Integer, View.OnClickListener> clickableTextMap = new HashMap<>();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Without LinkMovementMethod, clickable spans in the message text would not react to taps.
     */
    private void enableMovementMethod(AlertDialog dialog) {
        TextView text = dialog.findViewById(messageViewId);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void handleLinks(TextView messageText) {
        // Each key is resolved to its string and handed to TextViewUtil together with the listener
        // stored under that key.
        for (int i : clickableTextMap.keySet()) {
            TextViewUtil.initClickableText(messageText, context.getString(i), clickableTextMap.get(i));
        }
    }

    /**
     * Resolves each resource id to its string in the same order, e.g. {idA, idB} becomes
     * {getString(idA), getString(idB)}, so the results can be used as format arguments.
     */
    private String[] prepareArgs(int[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = context.getString(args[i]);
        }
        return strings;
    }

    /**
     * Builds new {@link AlertDialog} with all specified options.
     */
    public AlertDialog build() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);

        // The title is inflated from its own layout and set as a custom title instead of going
        // through setTitle.
        if (!TextUtils.isEmpty(title)) {
            TextView titleText = (TextView) LayoutInflater.from(context)
                    .inflate(LayoutIds.DIALOG_TITLE, null);
            titleText.setText(title);
            dialogBuilder.setCustomTitle(titleText);
        }

        if (!TextUtils.isEmpty(message)) {
            // With no custom view, the builder's standard message is used; otherwise the text goes
            // into the custom view's TextView at messageViewId and the custom view becomes the
            // dialog body.
            if (customView == null) {
                dialogBuilder.setMessage(message);
            } else {
                TextView messageText = customView.findViewById(messageViewId);
                messageText.setText(message);
                dialogBuilder.setView(customView);
            }
        } else if (customView != null) {
            dialogBuilder.setView(customView);
        }
        // Button texts start as empty strings, so a button is skipped only when its text has been
        // set to null explicitly.
        if (positiveButtonMessage != null) {
            dialogBuilder.setPositiveButton(positiveButtonMessage, positiveHandler);
        }
        if (negativeButtonMessage != null) {
            dialogBuilder.setNegativeButton(negativeButtonMessage, negativeHandler);
        }
        if (neutralButtonMessage != null) {
            dialogBuilder.setNeutralButton(neutralButtonMessage, neutralHandler);
        }
        final AlertDialog dialog = dialogBuilder.create();
        // The movement method and clickable text are applied on show, when findViewById on the
        // dialog can return the message view.
        dialog.setOnShowListener(dialogInterface -> {
            enableMovementMethod(dialog);
            TextView messageText = dialog.findViewById(messageViewId);
            handleLinks(messageText);
        });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(hideTouchOutside);
        return dialog;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * @param id        resource id of specified text from xml
     * @param clickable handler for specified text
     */
    public DialogBuilder setClickableText(@StringRes int id, View.OnClickListener clickable) {
        // An id of 0 is ignored; setting the same id again replaces its earlier handler.
        if (id != 0) {
            clickableTextMap.put(id, clickable);
        }
        return this;
    }

    /**
     * Allow to display own dialog logic.
     *
     * @param customView    provided view's
     * @param messageViewId id to obtain message {@link TextView} to hyperlinks if it's need
     */
    public DialogBuilder setCustomDialogView(View customView, @IdRes int messageViewId) {
        this.customView = customView;
        // An id of 0 keeps the current messageViewId, which is android.R.id.message unless an
        // earlier call changed it.
        if (messageViewId != 0) {
            this.messageViewId = messageViewId;
        }
        return this;
    }

    public DialogBuilder setCustomDialogView(View customView) {
        return setCustomDialogView(customView, 0);
    }

    public DialogBuilder setCustomDialogView(@LayoutRes int customViewId, int messageViewId) {
        // Inflated with no parent, so the layout params set on the root element in XML are not
        // applied.
        this.customView = LayoutInflater.from(context).inflate(customViewId, null);
        if (messageViewId != 0) {
            this.messageViewId = messageViewId;
        }
        return this;
    }

    public DialogBuilder setDefaultPositiveButton() {
        // Uses the platform's OK string; the click handler stays whatever was set before, the
        // no-op by default.
        this.positiveButtonMessage = context.getString(android.R.string.ok);
        return this;
    }

    public DialogBuilder setHideTouchOutside(boolean hideTouchOutside) {
        this.hideTouchOutside = hideTouchOutside;
        return this;
    }

    public DialogBuilder setMessage(@StringRes int messageId) {
        message = context.getString(messageId);
        return this;
    }

    public DialogBuilder setMessage(@StringRes int messageId, int... args) {
        String[] prepared = prepareArgs(args);
        // Integer args are string resource ids: they are first turned into strings, then used as
        // format arguments, e.g. a "%1$s" pattern with one id yields that string's text.
        message = context.getString(messageId, prepared);
        return this;
    }

    public DialogBuilder setMessage(@StringRes int messageId, CharSequence... args) {
        message = context.getString(messageId, args);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setNegativeButtonClickHandler(DialogInterface.OnClickListener negativeHandler) {
        // A null handler is ignored, so the previous handler, or the no-op default, stays in
        // place.
        if (negativeHandler != null) {
            this.negativeHandler = negativeHandler;
        }
        return this;
    }

    public DialogBuilder setNegativeButtonMessage(@StringRes int negativeButtonMessageId) {
        this.negativeButtonMessage = context.getString(negativeButtonMessageId);
        return this;
    }

    public DialogBuilder setNegativeButtonMessage(CharSequence negativeButtonMessage) {
        this.negativeButtonMessage = negativeButtonMessage;
        return this;
    }

    public DialogBuilder setNeutralButtonClickHandler(DialogInterface.OnClickListener neutralHandler) {
        if (neutralHandler != null) {
            this.neutralHandler = neutralHandler;
        }
        return this;
    }

    public DialogBuilder setNeutralButtonMessage(@StringRes int negativeButtonMessageId) {
        this.neutralButtonMessage = context.getString(negativeButtonMessageId);
        return this;
    }

    public DialogBuilder setNeutralButtonMessage(CharSequence negativeButtonMessage) {
        this.neutralButtonMessage = negativeButtonMessage;
        return this;
    }

    public DialogBuilder setPositiveButtonClickHandler(DialogInterface.OnClickListener positiveHandler) {
        if (positiveHandler != null) {
            this.positiveHandler = positiveHandler;
        }
        return this;
    }

    public DialogBuilder setPositiveButtonMessage(@StringRes int positiveButtonMessageId) {
        this.positiveButtonMessage = context.getString(positiveButtonMessageId);
        return this;
    }

    public DialogBuilder setPositiveButtonMessage(CharSequence positiveButtonMessage) {
        // Unlike the other button text setters, empty text is ignored here and the previous
        // positive text is kept.
        if (!TextUtils.isEmpty(positiveButtonMessage)) {
            this.positiveButtonMessage = positiveButtonMessage;
        }
        return this;
    }

    public DialogBuilder setTitle(@StringRes int titleId) {
        title = context.getString(titleId);
        return this;
    }

    public DialogBuilder setTitle(@StringRes int titleId, int... args) {
        // Same resolution as setMessage with int args: each id becomes its string before
        // formatting.
        String[] rendered = prepareArgs(args);
        title = context.getString(titleId, rendered);
        return this;
    }

    public DialogBuilder setTitle(@StringRes int titleId, CharSequence... args) {
        title = context.getString(titleId, args);
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
}
