/*
 * Builds a withdrawal navigation item that does not lead to a withdrawal form but shows a dialog
 * asking the user to email support. Selecting it tracks a withdrawal analytics event and reads the
 * support address from the localization service. It then shows a Material alert dialog that
 * includes that address in its message. The positive button opens an email chooser prefilled with
 * the address. If no app can take the intent, a default message displayer shows a no-email-client
 * error, and the negative button simply closes the dialog.
 */
package com.fenvetro.dxmobile.cosmos.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.customization.VendorFactoryBase;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class MarketsVendorFactory extends VendorFactoryBase {
    public MarketsVendorFactory(DXMarketApplication app) {
        super(app);
    }



    @Override
    public NavigationItem newWithdrawalNavigationItem(final Context context) {
        return new NavigationItem(".withdrawal_withdraw", 0, context.getString(StringIds.withdrawal_title), -1,
                new Runnable() {
                    public void run() {
                        application.getVendorFactory().getAnalyticsManager().trackWithdrawal();
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
                        // The cast requires the running application to be a CosmosApplication; the
                        // address is read once per tap and kept final so the click listener below
                        // can reuse it.
                        final String email = ((CosmosApplication)application).getLocalizationService().getSupportEmail();
                        dialogBuilder.setTitle(StringIds.withdrawal_dialog_title)
                                .setMessage(context.getString(StringIds.withdrawal_dialog_message, email))
                                .setPositiveButton(StringIds.withdrawal_dialog_send_email, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        // The message/rfc822 type narrows the chooser to apps
                                        // registered for email messages.
                                        emailIntent.setType("message/rfc822");
                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                                        try {
                                            // A missing handler surfaces as
                                            // ActivityNotFoundException and is caught below rather
                                            // than crashing the click.
                                            context.startActivity(Intent.createChooser(emailIntent,
                                                    context.getString(StringIds.send_email_chooser_title)));
                                        } catch (ActivityNotFoundException ex) {
                                            // Reaches the vendor factory through the context's
                                            // application to get a message displayer bound to this
                                            // context.
                                            AndroidActionData.getApp(context).getVendorFactory().
                                                    newDefaultMessageDisplayer(context).showMessage(StringIds.no_email_client_error);
                                        }
                                    }
                                }).setNegativeButton(StringIds.cancel, null).show();
                    }
                });
    }

}
