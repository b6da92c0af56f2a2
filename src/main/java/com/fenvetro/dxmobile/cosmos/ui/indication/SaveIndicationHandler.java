/*
 * Shows a save's progress and outcome with three views looked up in the given container: a
 * progress view, a success layout, and an error layout with its message text. start hides all
 * three and then shows progress. finish hides all three, then shows either the success layout or
 * the error layout with a message built from the ErrorTO. hide only switches visibility off.
 */
package com.fenvetro.dxmobile.cosmos.ui.indication;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.ViewIds;

public class SaveIndicationHandler implements IndicationHandler {
    private final View progressIndicationView;
    private final View resultSuccessLayout;
    private final View resultErrorLayout;
    private final TextView errorTextView;
    private final DXMarketApplication app;

    public SaveIndicationHandler(final DXMarketApplication app,
                                 final View container) {
        progressIndicationView = container.findViewById(ViewIds.save_progress);
        resultSuccessLayout = container.findViewById(ViewIds.save_result_success);
        resultErrorLayout = container.findViewById(ViewIds.save_result_error);
        errorTextView = (TextView) container.findViewById(ViewIds.save_result_error_text);
        this.app = app;
    }

    @Override public void finish(final ErrorTO save) {
        hide();

        // Success is judged by reference to ErrorTO.EMPTY, so any other instance, even an equal
        // one, shows the error layout.
        if (save == ErrorTO.EMPTY) {
            UIUtils.setVisible(progressIndicationView, false);
            UIUtils.setVisible(resultSuccessLayout, true);
        } else {
            UIUtils.setVisible(progressIndicationView, false);
            UIUtils.setVisible(resultErrorLayout, true);
            errorTextView.setText(
                    DynamicStringResourceSupplier.getErrorString(app, save));
        }
    }

    /**
     * The error text stays as it is; only visibility changes.
     */
    @Override public void hide() {
        UIUtils.setVisible(progressIndicationView, false);
        UIUtils.setVisible(resultSuccessLayout, false);
        UIUtils.setVisible(resultErrorLayout, false);
    }

    /**
     * Hiding first keeps a result left from an earlier save from showing beside the progress view.
     */
    @Override public void start() {
        hide();
        UIUtils.setVisible(progressIndicationView, true);
    }
}
