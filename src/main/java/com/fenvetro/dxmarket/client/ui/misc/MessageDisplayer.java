/*
 * Base class for showing messages to the user. Subclasses supply the actual display through the
 * abstract showMessage and showErrorMessage methods. The concrete overloads here turn string
 * resources or error objects into text and forward it to those methods. Error objects are
 * converted to text through the application and shown as error messages, while resource ids are
 * resolved through the held Context. getDialogBuilder returns a builder bound to that same
 * Context.
 */
package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;

public abstract class MessageDisplayer {

    protected final DXMarketApplication app;
    protected final Context context;

    protected MessageDisplayer(@NonNull DXMarketApplication app, @NonNull Context context) {
        this.app = app;
        this.context = context;
    }

    /**
     * Whether it's allowed to show message with the given context
     */
    public static boolean isDisplayAllowed(Context context) {
        // Only an AppCompatActivity that is not finishing qualifies; any other Context, including
        // the application context, returns false.
        if (!(context instanceof AppCompatActivity)) {
            return false;
        }
        return !((AppCompatActivity) context).isFinishing();
    }

    public DialogBuilder getDialogBuilder() {
        return new DialogBuilder(context);
    }

    public void showMessage(ErrorTO error) {
        showMessage("", error);
    }

    public void showMessage(String titleBefore, ErrorTO error) {
        String errorText = DynamicStringResourceSupplier.getErrorString(app, error);
        // The prefix is joined to the error text with no separator, e.g. "Login: " followed by the
        // error; the empty prefix from the one-argument overload leaves the text unchanged.
        showErrorMessage(titleBefore + errorText);
    }

    public void showMessage(int textResId) {
        String resString = context.getString(textResId);
        showMessage(resString);
    }

    public void showMessage(int titleId, int messageId) {
        String title = context.getString(titleId);
        String message = context.getString(messageId);
        showMessage(title, message);
    }

    public abstract void showMessage(CharSequence text);

    public abstract void showMessage(CharSequence title, CharSequence message);

    public abstract void showMessage(CharSequence title, CharSequence message, boolean cancellable, DialogInterface.OnClickListener positiveButtonOnClickListener);
    public abstract void showErrorMessage(CharSequence text);

    @Deprecated
    public abstract AlertDialog showMessage(
            CharSequence title,
            CharSequence message,
            CharSequence positiveButtonMessage,
            CharSequence negativeButtonMessage,
            DialogInterface.OnClickListener positiveButtonOnClickListener,
            DialogInterface.OnClickListener negativeButtonOnClickListener,
            View customView,
            boolean cancelable
    );
}
