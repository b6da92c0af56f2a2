/*
 * Sends app analytics to Google Analytics, AppsFlyer and Firebase Analytics. Public track methods
 * turn string resource ids into screen or event names and route them through sendGAScreenEvent or
 * sendAppsFlyerScreenEvent, which do nothing when the application's vendor factory turns that
 * service off; Firebase events go through the shared builder without such a check.
 * sendAppsFlyerInitEvent starts AppsFlyer with the device id and can read install conversion data
 * to prefill a login email in secure preferences, then signals its listener. Many hooks are left
 * empty for subclasses to override.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.resources.StringIds;
import resources.XmlIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    /**
     * Custom key name under which a fixed build identifier is attached to Crashlytics reports.
     */
    private static final String FIREBASE_CRASHLYTICS_GIT_COMMIT_SHA = "git_commit_sha";
    /**
     * Conversion-data keys and the action value are matched case-insensitively in
     * onConversionDataSuccess.
     */
    private static final String APPS_FLYER_KEY_EMAIL = "mail";
    private static final String APPS_FLYER_KEY_ACTION = "Action";
    private static final String APPS_FLYER_VALUE_OF_ACTION = "Login";

    protected final Context context;
    protected final Tracker googleAnalyticsTracker;
    protected final FirebaseAnalyticsBuilder firebaseAnalyticsBuilder;

    public AnalyticsManager(Context context) {
        this.context = context;
        // One tracker is created per manager from the XML tracker configuration and reused for
        // every Google Analytics hit.
        googleAnalyticsTracker = GoogleAnalytics.getInstance(context).newTracker(XmlIds.analytics_tracker);
        firebaseAnalyticsBuilder = new FirebaseAnalyticsBuilder(context);
    }

    /**
     * Concatenates both arrays in order, e.g. {"a","b"} plus "c" gives {"a","b","c"}; a null
     * customFields throws NullPointerException at its length.
     */
    public static String[] mergeCustomFields(String[] customFields, String... additionalCustomFields) {
        List<String> list = new ArrayList<>(customFields.length + additionalCustomFields.length);
        Collections.addAll(list, customFields);
        Collections.addAll(list, additionalCustomFields);
        return list.toArray(new String[list.size()]);
    }

    protected DXMarketApplication getApp() {
        // Requires the application context to be a DXMarketApplication, otherwise the cast throws
        // ClassCastException.
        return (DXMarketApplication) context.getApplicationContext();
    }

    public FirebaseAnalyticsBuilder getFirebaseAnalyticsBuilder() {
        return firebaseAnalyticsBuilder;
    }

    protected synchronized Tracker getGATracker() {
        return googleAnalyticsTracker;
    }

    public void initFirebaseCrashlytics() {
        // Sets the build identifier once so later crash reports carry it.
        FirebaseCrashlytics.getInstance().setCustomKey(FIREBASE_CRASHLYTICS_GIT_COMMIT_SHA, "b3c6c77002");
    }

    public void sendAppsFlyerInitEvent(AppsFlyerInitListener listener, boolean isNeedLoginEvent) {
        // When AppsFlyer is off the method returns before touching the listener, so onInitFinished
        // is not called on this path.
        if(!getApp().getVendorFactory().isAppsFlyerActive()) {
            return;
        }
        // The same app device id serves as both the Android id data and the customer user id.
        AppsFlyerLib.getInstance().setAndroidIdData(getApp().getAppDeviceId());
        AppsFlyerLib.getInstance().setCustomerUserId(getApp().getAppDeviceId());
        if(isNeedLoginEvent) {
            AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    // Prefill only on a device with no stored last_login; the empty default makes
                    // a missing key count as empty.
                    if (TextUtils.isEmpty(getApp().getSecureSharedPreferences().getString("last_login", ""))) {
                        boolean isLoginValue = false;
                        String email = null;
                        // Scans every key because the key casing is not fixed; "action" and
                        // "ACTION" both match.
                        for (String attrName : conversionData.keySet()) {
                            if(attrName.equalsIgnoreCase(APPS_FLYER_KEY_ACTION)){
                                isLoginValue = APPS_FLYER_VALUE_OF_ACTION.equalsIgnoreCase(String.valueOf(conversionData.get(attrName)));
                            }
                            if(attrName.equalsIgnoreCase(APPS_FLYER_KEY_EMAIL)) {
                                email = String.valueOf(conversionData.get(attrName));
                            }
                        }
                        // Example: conversion data {"action": "LOGIN", "Mail": an email} sets
                        // isLoginValue and email, so both preference keys receive that email; any
                        // other action value leaves preferences unchanged.
                        if (isLoginValue && !TextUtils.isEmpty(email)) {
                            final SharedPreferences.Editor ed = getApp().getSecureSharedPreferences().edit();
                            ed.putString("last_login", email);
                            ed.putString("first_open_email_login", email);
                            // apply writes the preferences asynchronously, so the listener below
                            // may run before they reach disk.
                            ed.apply();
                        }
                    }
                    // The listener is notified whether or not an email was found, so startup
                    // continues either way.
                    listener.onInitFinished();
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    new StringBuilder().append("error getting conversion data: ").append(errorMessage);
                    // A failed conversion lookup still ends initialisation so the caller is not
                    // left waiting.
                    listener.onInitFinished();
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };
            // The conversion listener is registered in init before start, so its callbacks can
            // fire for this launch.
            AppsFlyerLib.getInstance().init(context.getString(StringIds.apps_flyer_key), appsFlyerConversionListener, getApp());
            AppsFlyerLib.getInstance().start(getApp());
        }
        else {
            // Without the login event no conversion listener is registered and the listener is
            // notified right after start, without waiting for AppsFlyer data.
            AppsFlyerLib.getInstance().init(context.getString(StringIds.apps_flyer_key), null, getApp());
            AppsFlyerLib.getInstance().start(getApp());
            listener.onInitFinished();
        }
    }

    protected void sendAppsFlyerScreenEvent(String eventName, String eventValue) {

        if(!getApp().getVendorFactory().isAppsFlyerActive()) {
            return;
        }
        // The event payload always has a single "value" entry, which may be empty or null as
        // passed by the caller.
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("value", eventValue);
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
    }


    /**
     * Arguments are string resource ids; each is resolved to text before building the hit.
     */
    protected void sendGAEvent(int category, int action, int label) {

        if(!getApp().getVendorFactory().isGoogleAnalyticsActive()) {
            return;
        }
        // Build and send an Event.
        getGATracker().send(new HitBuilders.EventBuilder().setCategory(context.getString(category))
                .setAction(context.getString(action)).setLabel(context.getString(label)).build());
        // Forces queued hits to go out now instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    protected void sendGAScreenEvent(String screenName) {
        if(!getApp().getVendorFactory().isGoogleAnalyticsActive()) {
            return;
        }
        final Tracker tracker = getGATracker();
        // The screen name is stored on the shared tracker, so later hits from this tracker also
        // carry it until it is set again.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }


    public void trackDeposit() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_deposit));
    }

    public void trackDepositRejected() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_deposit_rejected));
    }

    /**
     * The Google Analytics screen hit is always sent; the AppsFlyer and Firebase deposit events
     * are sent only when isFirstDeposit() is false.
     */
    public void trackDepositSuccess(UserInfoResponse userInfoResponse, String depositUrl) {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_deposit_success));
        if(!userInfoResponse.isFirstDeposit()){
            final Uri uri = Uri.parse(depositUrl);
            // Example: a URL with "?totalAmount=250" yields "250"; without that parameter
            // getQueryParameter returns null and null is sent as the value.
            final String amount = uri.getQueryParameter("totalAmount");
            sendAppsFlyerScreenEvent(context.getString(StringIds.apps_flyer_event_deposit), amount);

            getFirebaseAnalyticsBuilder()
                    .withName(StringIds.firebase_event_deposit)
                    .withParam("value", amount)
                    .logEvent();
        }
    }

    public void trackEditOrder() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_edit_order));
    }

    public void trackFullRegistrationStep1() {
        sendAppsFlyerScreenEvent(context.getString(StringIds.apps_flyer_event_full_registration_step1), "");
    }

    public void trackLoginFailed() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_login_failed));
    }

    public void trackNavigationOpened() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_navigation_opened));
    }

    public void trackRejectOrder() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_reject_order));
    }

    public void trackRestorePassword() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_restore_password));
    }

    public void trackRestorePasswordCompleted() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_restore_password_completed));
    }

    public void trackShortRegistration() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_short_registration));
    }

    /**
     * leadId is passed unchanged as the AppsFlyer event value.
     */
    public void trackShortRegistrationSuccess(UserInfoResponse userInfoResponse, String leadId) {
        sendAppsFlyerScreenEvent(context.getString(StringIds.apps_flyer_event_short_registration_success), leadId);
        // Logs with no parameters of its own, but the builder is shared, so parameters added
        // earlier without a logEvent call would be sent with it.
        getFirebaseAnalyticsBuilder()
                .withName(StringIds.firebase_event_short_registration_success)
                .logEvent();
    }

    public void trackSubmitOrder() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_submit_order));
    }

    public void trackUploadDocuments() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_upload_documents));
    }

    /**
     * type must not be null, because equals is called on it.
     */
    public void trackUploadDocumentsType(DocumentTypeEnum type) {
        int documentTypeStringId;
        // Maps the three identity document types and proof of residence to their own screens; any
        // other type goes to the generic other-document screen.
        if (type.equals(DocumentTypeEnum.PROOF_OF_ID)) {
            documentTypeStringId = StringIds.ga_screen_upload_proof_of_id;
        } else if (type.equals(DocumentTypeEnum.PROOF_OF_ID_FRONT)) {
            documentTypeStringId = StringIds.ga_screen_upload_proof_of_id_front;
        } else if (type.equals(DocumentTypeEnum.PROOF_OF_ID_BACK)) {
            documentTypeStringId = StringIds.ga_screen_upload_proof_of_id_back;
        } else if (type.equals(DocumentTypeEnum.PROOF_OF_RESIDENCE)) {
            documentTypeStringId = StringIds.ga_screen_upload_proof_of_residence;
        } else {
            documentTypeStringId = StringIds.ga_screen_upload_other_document;
        }
        sendGAScreenEvent(context.getString(documentTypeStringId));
    }

    public void trackWithdrawal() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_withdrawal));
    }

    public void trackWithdrawalInfo() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_withdrawal_info));
    }

    public void trackWithdrawalMethod() {
        sendGAScreenEvent(context.getString(StringIds.ga_screen_withdrawal_method));
    }

    public void trackWithdrawalResult(boolean success) {
        // success true sends the withdrawal-success screen, false sends the withdrawal-failed
        // screen.
        sendGAScreenEvent(context.getString((success) ? StringIds.ga_screen_withdrawal_success : StringIds.ga_screen_withdrawal_failed));
    }

    // The following tracking hooks do nothing by default.

    public void trackDepositScreenBackBtn() {
    }

    public void trackPartialRegistration(int registrationStrategyId) {
    }

    public void trackFullRegistrationStep(int stepId) {
    }

    public void trackFullRegStep1ScreenCompletedEvent() {
    }

    public void trackFullRegStep2ScreenCompletedEvent() {
    }

    public void trackDeltaRegStep1ScreenCompletedEvent() {
    }

    public void trackDeltaRegStep2ScreenCompletedEvent() {
    }

    public void trackLoginScreenLoginBtn() {
    }

    public void trackLoginScreenCompleted() {
    }

    public void trackMyAccountScreenWithdrawalBtn() {
    }

    public void trackMyAccountScreenUploadDocumentsBtn() {
    }

    public void trackUploadDocumentsScreenProofOfIdBtn() {
    }

    public void trackUploadDocumentsScreenProofOfIdUploadedEvent() {
    }

    public void trackUploadDocumentsScreenProofOfAddressBtn() {
    }

    public void trackUploadDocumentsScreenProofOfAddressUploadedEvent() {
    }

    public void trackUploadDocumentsScreenOtherDocumentsBtn() {
    }

    public void trackEventsHubEvent(int category, int action, int label) {
    }

    public void trackEventsHubEvent(String category, String action, String label, String ... attributeNames) {
    }

    public void trackEventsHubEvent(int category, int action, int label, boolean isAppsFlyerEvent, String ... attributeNames) {
    }

    public void trackEventsHubEvent(int category, int action, int label, String ... attributeNames) {
    }

    public void trackEventsHubEvent(String category, String action, String label, boolean isAppsFlyerEvent, String ... attributeNames) {
    }

    public void trackEventsHubEvent(int category, int action, int label, boolean isAppsFlyerEvent) {
    }

    public void stopAllTraces() {
    }

    public void tracePerformance(String identifier, boolean successful, String... params) {
    }
}
