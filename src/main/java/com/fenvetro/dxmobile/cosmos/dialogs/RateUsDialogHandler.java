/*
 * Shows a rate-the-app dialog with a custom view and three buttons, and reports it to analytics.
 * showRateUsDialog returns false without building anything unless all of its gates pass: display
 * is allowed for the context, the rate.us.enabled flag is on, the display-time resolver permits
 * it, and, for AFTER_LOGIN only, equity exceeds cash. The resolver is created in onRegistered, so
 * registration with a DialogManager must happen before any show call. Showing the dialog records
 * the display time and sends a display event. Each button postpones the next display by its own
 * delay and sends a click event.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.dialogs.rateus.RateAppDisplayTimeResolver;
import com.fenvetro.dxmobile.cosmos.dialogs.rateus.RateUsDialogType;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import app.binding.adapters.DataHolders;

import java.util.ArrayList;
import java.util.List;

public class RateUsDialogHandler extends DialogHandler {
    private AlertDialog dialog;
    /**
     * Decides when the dialog may appear and records display and postpone times; null until
     * onRegistered runs.
     */
    private RateAppDisplayTimeResolver displayTimeResolver;

    public RateUsDialogHandler(Context context) {
        super(context);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return dialog;
    }

    @Override
    public void onRegistered(DialogManager manager) {
        displayTimeResolver = new RateAppDisplayTimeResolver(manager.getApplication());
    }

    public boolean showRateUsDialog(RateUsDialogType dialogType) {
        if (!MessageDisplayer.isDisplayAllowed(getContext()) || !rateUsDialogAllowed(dialogType)) {
            return false;
        }
        dialog = getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                .setCustomDialogView(createCustomDialogView(dialogType))
                .setPositiveButtonMessage(StringIds.rateUsButton)
                .setPositiveButtonClickHandler(newRateUsButtonClickListener())
                .setNegativeButtonMessage(StringIds.remindMeLaterButton)
                .setNegativeButtonClickHandler(newRemindMeLaterButtonClickListener())
                .setNeutralButtonMessage(StringIds.noThanksButton)
                .setNeutralButtonClickHandler(newNoThanksButtonClickListener())
                .setHideTouchOutside(false)
                .setCancelable(false)
                .build();
        // The display time is recorded in the show listener, so it is updated only when the dialog
        // actually appears, not when it is built.
        dialog.setOnShowListener(dialogInterface -> {
            displayTimeResolver.updateLastDisplayTime();
            sendDisplayEvent(dialogType);
        });
        dialog.show();
        // True tells the caller the dialog was shown; false means a gate blocked it.
        return true;
    }

    @Override
    public void setDialogListener(DialogClickListener dialogListener) {

    }

    private boolean rateUsDialogAllowed(RateUsDialogType dialogType) {
        boolean isFeatureEnabled = DataHolders.Companion.getPropertiesDataHolder(getApp()).isFeatureEnabled("rate.us.enabled");
        if (!isFeatureEnabled || !displayTimeResolver.isDisplayAllowed()) {
            return false;
        }

        // AFTER_LOGIN also needs equity above cash, with both converted to double first: equity
        // 1200 and cash 1000 allow the dialog, while equal values do not.
        if (dialogType == RateUsDialogType.AFTER_LOGIN) {
            AccountTO accountTO = getApp().getAccount();
            return LongDecimal.toDouble(accountTO.getEquity()) > LongDecimal.toDouble(accountTO.getCash());
        }

        // All other types pass once the flag and the resolver allow it.
        return true;
    }

    private View createCustomDialogView(RateUsDialogType dialogType) {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // dialog builder hosts the view.
        View customView = LayoutInflater.from(getContext()).inflate(ResourceIds.rateUsDialogLayout, null);
        TextView header = customView.findViewById(ViewIds.rateUsTitleText);
        TextView body = customView.findViewById(ViewIds.rateUsMessageText);

        header.setText(StringIds.rateUsTitle);
        body.setText(resolveMessage(dialogType));
        return customView;
    }

    /**
     * Only the two position-close types get their own message; AFTER_LOGIN and any other type use
     * the default.
     */
    private int resolveMessage(RateUsDialogType dialogType) {
        switch (dialogType) {
            case MANUAL_POSITION_CLOSE:
                return StringIds.rateUsMessageManualClose;
            case TAKE_PROFIT_POSITION_CLOSE:
                return StringIds.rateUsMessageTakeProfitClose;
            default:
                return StringIds.rateUsMessageDefault;
        }
    }

    private DialogInterface.OnClickListener newRateUsButtonClickListener() {
        return (dialogInterface, which) -> {
            openRateUsLink();
            // Rating postpones by Integer.MAX_VALUE instead of one of the resolver's delays that
            // the other two buttons use.
            displayTimeResolver.postponeDisplay(Integer.MAX_VALUE);
            sendClickEvent(StringIds.rateUsClickedAction);
        };
    }

    private void openRateUsLink() {
        // The package name fills the format argument of the link resource, so the link is built
        // for this app's package.
        String rateUsUrl = getContext().getString(StringIds.rateUsLinkFormat, getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateUsUrl));
        getContext().startActivity(intent);
    }

    private DialogInterface.OnClickListener newRemindMeLaterButtonClickListener() {
        return (dialogInterface, which) -> {
            displayTimeResolver.postponeDisplay(displayTimeResolver.getRemindMeLaterDelay());
            sendClickEvent(StringIds.remindMeLaterClickedAction);
        };
    }

    private DialogInterface.OnClickListener newNoThanksButtonClickListener() {
        return (dialogInterface, which) -> {
            displayTimeResolver.postponeDisplay(displayTimeResolver.getNoThanksDelay());
            sendClickEvent(StringIds.noThanksClickedAction);
        };
    }

    private void sendClickEvent(int actionRes) {
        // Click events carry only the category, the event type and the action's string resource.
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.rateUsEventType, actionRes);
    }

    private void sendDisplayEvent(RateUsDialogType dialogType) {
        // Unlike click events, the display event adds custom fields stating why the dialog was
        // shown.
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.rateUsEventType,
                StringIds.rateUsDisplayedAction, getCustomFields(dialogType));
    }

    /**
     * Returns a one-element array holding the reason text inserted into rateUsReasonFieldFormat,
     * for example the manual-close reason for MANUAL_POSITION_CLOSE.
     */
    private String[] getCustomFields(RateUsDialogType dialogType) {
        List<String> fields = new ArrayList<>();
        fields.add(getContext().getString(StringIds.rateUsReasonFieldFormat, resolveReason(dialogType)));
        String[] fieldsArray = new String[fields.size()];
        fields.toArray(fieldsArray);
        return fieldsArray;
    }

    /**
     * Uses the same type mapping as resolveMessage, with AFTER_LOGIN and all other types getting
     * the default reason.
     */
    private String resolveReason(RateUsDialogType dialogType) {
        switch (dialogType) {
            case MANUAL_POSITION_CLOSE:
                return getContext().getString(StringIds.rateUsReasonManualClose);
            case TAKE_PROFIT_POSITION_CLOSE:
                return getContext().getString(StringIds.rateUsReasonTakeProfitClose);
            default:
                return getContext().getString(StringIds.rateUsReasonDefault);
        }
    }
}
