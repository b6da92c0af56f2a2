/*
 * Builds its content in code rather than from a layout: a horizontal row, padded 24dp on each
 * side, holding an indeterminate spinner and then a text view, set as the dialog's view.
 */
package com.fenvetro.dxmobile.cosmos.ui.custom.elements;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A modal progress dialog: a spinning indicator beside the message.
 */
public class CosmosProgressDialog extends AlertDialog {

    private final TextView messageView;

    public CosmosProgressDialog(Context context) {
        super(context);
        // 24dp in pixels: density 2.0 gives 48, cut down to an int from float.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        messageView = new TextView(context);
        // Left padding only, to space the text from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        // Overridden so the message lands in this text view rather than in AlertDialog's own
        // message area.
        messageView.setText(message);
    }
}
