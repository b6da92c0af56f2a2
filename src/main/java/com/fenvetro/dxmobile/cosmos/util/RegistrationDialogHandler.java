/*
 * Shows the registration dialogs for a logged-in user and passes their outcomes to the event
 * dispatcher. showPreRegistrationPopup first tries its early exits (the skip feature, deposit
 * before registration, demo accounts). Only then does it build a popup whose text comes from
 * getPopupMessage and whose bonus terms area appears only for active bonuses outside restricted
 * countries. Its buttons either open full registration at once or go through
 * sendFullRegistrationBonusTermsAndConditions, which loads sign-up info behind a progress dialog
 * first. showPartialRegistrationDialog is a separate, non-cancelable prompt; both popups share
 * currentDialog, and pre-registration choices are reported to analytics through sendEvent.
 */
package com.fenvetro.dxmobile.cosmos.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpInfoAction;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenPartialRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.dataholders.DataHolderReadyListener;
import com.fenvetro.dxmobile.cosmos.dialogs.DialogHandler;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.DemoInfoPopupDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowInfoPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent.PopupType;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObject;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import app.binding.adapters.DataHolders;

/**
 * Handles registration popup dialogs.
 */
public class RegistrationDialogHandler extends DialogHandler {

    /**
     * The dialog most recently shown by this handler. showPartialRegistrationDialog refuses to
     * open while it is non-null and clears it on dismiss, and showPreRegistrationPopup dismisses
     * it if it is still showing before replacing it.
     */
    private AlertDialog currentDialog;
    /**
     * Optional callback told about negative outcomes of the pre-registration popup (negative
     * button, cancel, or continuing without bonus); when it is null nobody is notified.
     */
    private DialogClickListener dialogClickListener;
    /**
     * Loading dialog shown while sign-up info is fetched; while it is non-null and showing,
     * further fetch requests are ignored.
     */
    private AlertDialog progressDialog;
    public RegistrationDialogHandler(Context context) {
        super(context);
    }

    /**
     * Gets pop up message depending on sign-up bonus type.
     *
     * @param type {@link ShowPreRegistrationPopupEvent.PopupType}
     * @return pop up message
     */
    private String getPopupMessage(ShowPreRegistrationPopupEvent.PopupType type) {
        // Bonus data is read from the user-info live object, so the user info and its bonus map
        // must already be loaded.
        MapTO bonusConfiguration = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getBonusMap().getBonusConfiguration();
        boolean isSmsBonusEligible = BonusUtils.isBonusActive(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS);
        boolean isFullBonusEligible = BonusUtils.isBonusActive(bonusConfiguration, BonusType.FULL_REGISTRATION_BONUS);
        // Stays empty when neither bonus is active, and in that case only the plain message keys,
        // which take no bonus amount, are used below.
        String bonusAmount = "";

        // The SMS verification bonus wins over the full registration bonus: if both are active,
        // the amount and message keys are the SMS ones.
        if (isSmsBonusEligible) {
            bonusAmount = getApp().getAccount().formatCurrency(BonusUtils.getBonusAmount(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS));
        } else if (isFullBonusEligible) {
            bonusAmount = getApp().getAccount().formatCurrency(BonusUtils.getBonusAmount(bonusConfiguration, BonusType.FULL_REGISTRATION_BONUS));
        }

        // Example: a BANNER_CLICK popup with only the full bonus active formats the eligible
        // message key with the formatted bonus amount and the demo amount, while a TRADE popup in
        // the same state passes only the bonus amount.
        switch (type) {
            case SHORT_REGISTRATION_LOGIN:
            case BANNER_CLICK:
                // These two entry points also mention the demo account amount, taken from the demo
                // info popup data holder, as an extra format argument in every branch.
                DemoInfoPopupDataHolder demoDataHolder = DataHolders.Companion.getDemoInfoPopupDataHolder(getApp());
                return isSmsBonusEligible
                        ? getApp().getLocalizationService().getFormattedTextForKey(type.getEligibleSmsMessageTextId(), bonusAmount, demoDataHolder.getAmount())
                        : isFullBonusEligible
                        ? getApp().getLocalizationService().getFormattedTextForKey(type.getEligibleMessageTextId(), bonusAmount, demoDataHolder.getAmount())
                        : getApp().getLocalizationService().getFormattedTextForKey(type.getMessageTextId(), demoDataHolder.getAmount());

            case LOGIN:
            case SWITCH_FROM_DEMO:
            case TRADE:
            case DEPOSIT:
            case WITHDRAWAL_DEPOSIT:
                return isSmsBonusEligible
                        ? getApp().getLocalizationService().getFormattedTextForKey(type.getEligibleSmsMessageTextId(), bonusAmount)
                        : isFullBonusEligible
                        ? getApp().getLocalizationService().getFormattedTextForKey(type.getEligibleMessageTextId(), bonusAmount)
                        : getApp().getLocalizationService().getTextForKey(type.getMessageTextId());

            // Any other popup type gets an empty message.
            default:
                return "";
        }

    }

    /**
     * Navigates user to deposit page.
     *
     * @param userInfo User info{@link UserInfoResponse}
     */
    private void goToDepositPage(UserInfoResponse userInfo) {
        // The deposit event is dispatched only once deposit amounts are ready, so navigation waits
        // for that data holder instead of happening synchronously.
        DataHolders.Companion.getDepositAmountsDataHolder(getApp()).addDepositAmountsReadyListener(new DataHolderReadyListener() {

            @Override
            public void onReady() {
                // The flag tells the deposit flow whether the user has any bonus data; it is true
                // when the bonus map is not empty.
                getEventDispatcher().onEvent(new DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(userInfo)));
            }
        });
    }

    /**
     * Chekcs if user needs to navigate to deposit page before registration.
     *
     * @return true if {@link ShowPreRegistrationPopupEvent} is not the one that is fired from banner click/trade/withdrawal deposit and,
     * the feature is enabled and not having any deposit and user is logged in with real account,
     * otherwise false.
     */
    private boolean handleDepositBeforeRegistration(ShowPreRegistrationPopupEvent.PopupType type) {
        // Banner, trade and withdrawal-deposit popups never detour to deposit. For other types the
        // detour needs the feature flag on, no first deposit yet, and a real account.
        if (type != PopupType.BANNER_CLICK && type != PopupType.TRADE && type != PopupType.WITHDRAWAL_DEPOSIT) {
            UserInfoResponse userInfo = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
            if (getApp().getProperties().isFeatureEnabled("deposit.before.registration.enabled")
                    && !userInfo.isFirstDeposit()
                    && getApp().getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.REAL_ACCOUNT)) {
                // Navigation starts asynchronously, but true is returned at once so the caller
                // stops building the popup.
                goToDepositPage(userInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Reports a registration-category analytics event; subCategory comes from the popup type and
     * action from the StringIds event action constants.
     */
    private void sendEvent(int subCategory, int action) {
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.registrationEventCategory, subCategory,
                action, null);
    }

    private void sendFullRegistrationBonusTermsAndConditions(final String fullRegistrationBonusTermsAndConditions, final boolean isStartIntermediate) {
        // Blocks a second sign-up info request while one is already loading, for example after a
        // double tap on a popup button.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            final Context context = getContext();
            this.progressDialog = new CosmosProgressDialog(context);
            this.progressDialog.setMessage(context.getString(StringIds.loadingMessage));
            // Touches outside cannot dismiss the loader, so it stays until the response arrives.
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            FifoUIEventPerformer fifoUIEventPerformer = new FifoUIEventPerformer();
            // The action loads sign-up info, and the listener continues the flow when the live
            // object changes.
            new MarketsSignUpInfoAction(context, fifoUIEventPerformer, new SimpleLiveObjectListener() {
                @Override
                public void dataChanged(LiveObject liveObject) {
                    SignUpInfoResponse signUpInfo = (SignUpInfoResponse) liveObject.getCurrent();
                    // The allowed countries list is refreshed from the response before
                    // registration opens, so the registration screens see the current list.
                    Countries.updateAllowedCountriesList(context, signUpInfo.getMarketsSignUpTO().getAllowedCountries());
                    // Dismisses and clears the loader so a later call to this method can start
                    // another request.
                    if (RegistrationDialogHandler.this.progressDialog != null && RegistrationDialogHandler.this.progressDialog.isShowing()) {
                        RegistrationDialogHandler.this.progressDialog.dismiss();
                        RegistrationDialogHandler.this.progressDialog = null;
                    }
                    DataHolders.Companion.getFullSignUpDataHolder(getApp());
                    // The terms flag travels through a static field, not the event. Callers pass
                    // String.valueOf(true) when the user takes the bonus path and
                    // String.valueOf(false) when they continue without it.
                    SignUpDataHolder.FULL_REGISTRATION_BONUS_TERMS_AND_CONDITIONS = fullRegistrationBonusTermsAndConditions;
                    // The two flags are always opposite: when the popup type starts the
                    // intermediate step the first is false and the second true, and vice versa.
                    getEventDispatcher().onEvent(new OpenFullRegistrationEvent(context, !isStartIntermediate, isStartIntermediate));
                }
            }
            ).execute();
        }
    }

    /**
     * @return current dialog
     */
    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Set the dialog listener to differentiate each dialog click.
     *
     * @param dialogClickListener {@link DialogClickListener}
     */
    @Override
    public void setDialogListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * Show dialog which asks user to continue partial registration.
     */
    public boolean showPartialRegistrationDialog() {
        // Shown only when partial sign-up has not started and no other dialog from this handler is
        // open; otherwise nothing is shown and false is returned.
        if (!DataHolders.Companion.getPartialSignUpDataHolder(getApp()).isStarted() && currentDialog == null) {
            String positiveButton = getContext().getString(StringIds.partialRegistrationTitle);
            String message = getContext().getString(StringIds.partialRegistrationText);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
            // The title uses the partialRegistrationTitle string, and the partialRegistrationText
            // string, rendered as HTML, becomes the only button's label.
            builder.setTitle(positiveButton + "");
            builder.setPositiveButton(Utils.fromHtml(message),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The button opens partial registration and then requests the info
                            // popup, in that order.
                            getEventDispatcher().onEvent(new OpenPartialRegistrationEvent(this));
                            getEventDispatcher().onEvent(new ShowInfoPopupEvent(this));
                        }

                    });
            // Not cancelable, so back presses and outside taps do not close it.
            builder.setCancelable(false);
            currentDialog = builder.create();
            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field on dismiss lets a later call show the dialog again.
                    currentDialog = null;
                }
            };
            // Displayed through the fullscreen chart data holder, which registers it as a blocker
            // and receives the dismiss listener.
            DataHolders.Companion.getFullscreenChartDataHolder(getApp()).showAndRegisterAsBlocker(currentDialog, onDismissListener);
            getApp().getVendorFactory().getAnalyticsManager().trackPartialRegistrationPopup();
            return true;
        }
        return false;
    }

    /**
     * Shows popup with options on how to proceed with registration.
     *
     * @param type                - {@link ShowPreRegistrationPopupEvent.PopupType}
     * @param positiveCLickListener {@link DialogInterface.OnClickListener}
     */
    public void showPreRegistrationPopup(final PopupType type, final DialogInterface.OnClickListener positiveCLickListener) {
        // With this feature on, no popup is shown: login-type popups do nothing, and every other
        // type opens full registration straight away.
        if (getApp().getProperties().isFeatureEnabled("skip.pre.registration.popup")) {
            if (type == PopupType.SHORT_REGISTRATION_LOGIN || type == PopupType.LOGIN) {
                return;
            }
            getEventDispatcher().onEvent(new OpenFullRegistrationEvent(context, !type.isStartIntermediate(), type.isStartIntermediate()));
            return;
        }
        final Context context = getContext();
        final UserInfoResponse userInfo = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
        // Handle deposit before registration
        if (handleDepositBeforeRegistration(type)) {
            return;
        }
        // Return if logged in with a demo account
        if (getApp().getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.DEMO_ACCOUNT)) {
            return;
        }
        // Only one pre-registration popup is kept: a showing one is dismissed before the new one
        // replaces currentDialog.
        if (this.currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        String title = getApp().getLocalizationService().getTextForKey(type.getTitleTextId());
        String messageTermsLinks = getApp().getLocalizationService().getPreRegistrationPpopupTerms();
        String withoutBonus = getApp().getLocalizationService().getTextForKey("pre_registration_without_bonus");
        String positiveButton = context.getString(StringIds.preRegistrationPositiveButton);
        String negativeButton = context.getString(StringIds.preRegistrationNegativeButton);
        // Users in bonus-restricted countries get no terms or without-bonus views, and their
        // positive choice opens registration without fetching sign-up info.
        final boolean isHideTermsAndCondition = userInfo.isInBonusRestrictedCountries();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the layout is handed to the message displayer as the
        // dialog's custom view.
        View alertDialogLayout = layoutInflater.inflate(ResourceIds.preRegistrationDialogLayout, null);
        TextView dialogMessage = (TextView) alertDialogLayout.findViewById(ViewIds.preRegistrationMessage);
        dialogMessage.setText(getPopupMessage(type));
        TextView alertDialogTnC = null;
        TextView alertDialogWithoutBonus = null;
        MapTO bonusConfiguration = userInfo.getBonusMap().getBonusConfiguration();
        boolean isSmsBonusEligible = BonusUtils.isBonusActive(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS);
        boolean isFullBonusEligible = BonusUtils.isBonusActive(bonusConfiguration, BonusType.FULL_REGISTRATION_BONUS);
        // Terms and the without-bonus option appear only when an SMS or full registration bonus is
        // active and the country is not restricted; otherwise both view references stay null and
        // the views keep their layout state.
        if ((isSmsBonusEligible || isFullBonusEligible) && !isHideTermsAndCondition) {
            alertDialogTnC = (TextView) alertDialogLayout.findViewById(ViewIds.preRegistrationTerms);
            alertDialogWithoutBonus = (TextView) alertDialogLayout.findViewById(ViewIds.preRegistrationWithoutBonus);
            alertDialogTnC.setVisibility(View.VISIBLE);
            alertDialogWithoutBonus.setVisibility(View.VISIBLE);
            alertDialogTnC.setText(Utils.fromHtml(messageTermsLinks));
            alertDialogWithoutBonus.setText(Utils.fromHtml(withoutBonus));
            // LinkMovementMethod makes the links in the HTML terms text clickable.
            alertDialogTnC.setMovementMethod(LinkMovementMethod.getInstance());
        }

        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The caller's listener, if any, runs before analytics and dismissal.
                if (positiveCLickListener != null) {
                    positiveCLickListener.onClick(dialogInterface, i);
                }

                sendEvent(type.getPreRegDialogSubCategory(isHideTermsAndCondition), StringIds.eventActionPositive);
                dialogInterface.dismiss();

                // Restricted users skip the sign-up info load and the terms flag; everyone else
                // loads sign-up info with the flag set to true.
                if (isHideTermsAndCondition) {
                    getEventDispatcher().onEvent(new OpenFullRegistrationEvent(context,
                            !type.isStartIntermediate(), type.isStartIntermediate()));
                } else {
                    sendFullRegistrationBonusTermsAndConditions(String.valueOf(true), type.isStartIntermediate());
                }
            }
        };

        DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sendEvent(type.getPreRegDialogSubCategory(isHideTermsAndCondition), StringIds.eventActionNegative);
                // After dismissing, the optional dialog listener is told about the negative choice
                // with the PRE_REGISTRATION type.
                dialogInterface.dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.onNegativeButtonClicked(dialogInterface, DialogType.PRE_REGISTRATION);
                }

            }
        };
        // The shown event is sent before the dialog is displayed; the positive, negative, cancel
        // and without-bonus actions are each sent later under the same sub category.
        sendEvent(type.getPreRegDialogSubCategory(isHideTermsAndCondition), StringIds.eventActionShown);
        // The displayer returns the shown dialog, which becomes currentDialog; the final argument
        // is passed as true.
        currentDialog = getApp().getVendorFactory().newDefaultMessageDisplayer(context).showMessage(
                title,
                null,
                positiveButton,
                negativeButton,
                positiveClickListener,
                negativeClickListener,
                alertDialogLayout,
                true);

        // Cancelling, for example with a back press, is reported as its own analytics action but
        // notifies the listener the same way as the negative button.
        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                sendEvent(type.getPreRegDialogSubCategory(isHideTermsAndCondition), StringIds.eventActionCancel);
                if (dialogClickListener != null) {
                    dialogClickListener.onNegativeButtonClicked(dialogInterface, DialogType.PRE_REGISTRATION);
                }
            }
        });

        // Set only when the without-bonus view was shown, that is, when the bonus branch above
        // ran.
        if (alertDialogWithoutBonus != null) {
            alertDialogWithoutBonus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (currentDialog != null) {
                        // Dismisses the popup, reports the choice, then loads sign-up info with
                        // the terms flag false; afterwards the listener receives the dismissed
                        // currentDialog.
                        currentDialog.dismiss();
                    }
                    sendEvent(type.getPreRegDialogSubCategory(isHideTermsAndCondition), StringIds.eventActionWithoutBonus);
                    sendFullRegistrationBonusTermsAndConditions(String.valueOf(false), type.isStartIntermediate());

                    if (dialogClickListener != null) {
                        dialogClickListener.onNegativeButtonClicked(currentDialog, DialogType.PRE_REGISTRATION);
                    }

                }
            });
        }
    }
}
