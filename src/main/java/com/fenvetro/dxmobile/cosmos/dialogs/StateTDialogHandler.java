/*
 * Shows a contact-support dialog whose proceed button sends an OpenUrlEvent with the contact-us
 * link to the listener given at construction, while the cancel button has no handler of its own.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.events.OpenUrlEvent;

public class StateTDialogHandler extends DialogHandler {
    private AlertDialog dialog;
    /**
     * Receives the OpenUrlEvent when proceed is clicked.
     */
    private UIEventListener eventListener;

    public StateTDialogHandler(Context context, UIEventListener listener) {
        super(context);
        this.eventListener = listener;
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return dialog;
    }

    @Override
    public int getPriority() {
        // Reports the largest int as this handler's priority, so no handler can report a higher
        // one.
        return Integer.MAX_VALUE;
    }

    private String getLocalizedString(String key) {
        return super.getApp().getLocalizationService().getTextForKey(key);
    }

    private void triggerEvent() {
        eventListener.onEvent(new OpenUrlEvent(this, getApp().getLinksProvider().getContactUs()));
    }

    public void show() {
        // Built from the base handler's dialog builder, and kept in the field after it is shown.
        dialog = super.getDialogBuilder()
                .setMessage(getLocalizedString("trading_contact_support_message_plain"))
                .setPositiveButtonMessage(getLocalizedString("proceed"))
                .setPositiveButtonClickHandler((dialogInterface, i) -> triggerEvent())
                .setNegativeButtonMessage(getLocalizedString("cancel"))
                .build();
        dialog.show();
    }
}
