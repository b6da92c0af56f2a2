/*
 * Sends app analytics to several sinks: screen events through sendGAScreenEvent, Events Hub events
 * through CosmosEventsHub with a matching Crashlytics log line, Facebook app events when a
 * Facebook app id is configured, and Firebase Performance traces. All Events Hub overloads end in
 * the five-argument string version. The int overloads first turn resource ids into strings and are
 * the only ones gated by the enabled flag and the subcategory allow list. Traces live in a
 * name-keyed map between a start call and a stop call. Most track methods just send one
 * screen-name string resource.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetro.dxmarket.client.event.Event;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.api.ListTO;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.metrics.Trace;

import app.resources.AppBooleans;
import app.resources.StringIds;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.facebook.appevents.AppEventsLogger;

import com.google.firebase.perf.FirebasePerformance;

public class CosmosAnalyticsManager extends AnalyticsManager {

    /**
     * When false, int-based Events Hub events still pass if their subcategory is allowed; the
     * string-based overloads are never gated.
     */
    private boolean isEventsHubEnabled = true;
    /**
     * Keyed by subcategory string resource id; a missing key counts the same as false.
     */
    private Map<Integer, Boolean> allowedSubCategories = Collections.emptyMap();
    /**
     * Holds started traces by name until they are stopped. A concurrent map, so stopAllTraces can
     * remove entries while it iterates over the keys.
     */
    private Map<String, Trace> traces = new ConcurrentHashMap<>();

    /**
     * Stays null when the Facebook app id string is empty, and logFacebookEvent then does nothing.
     */
    private AppEventsLogger facebookLogger;

    public CosmosAnalyticsManager(Context context) {
        super(context);
        // The Facebook logger is only created when the app is configured for it
        if(!TextUtils.isEmpty(context.getString(StringIds.facebook_app_id))) {
            facebookLogger = AppEventsLogger.newLogger(getApp());
        }
    }

    @Override
    public void trackEventsHubEvent(int category, int subCategory, int action) {
        // The cast picks the varargs overload and passes a null array, so the event is sent
        // without custom parameters.
        trackEventsHubEvent(category, subCategory, action, (String[]) null);
    }

    /**
     * For category A, subcategory B, action C and parameters x and y this logs "Sent event with
     * category A, subcategory B, action C and customParameters x y ". A null array leaves out the
     * whole parameter suffix.
     */
    public void addCrashlyticsLog(String category, String subCategory, String action, String... customParameters) {
        StringBuilder sb = new StringBuilder("Sent event with category " + category +
                ", subcategory " + subCategory + ", action " + action);
        if(customParameters != null) {
            sb.append(" and customParameters ");
            for(int i = 0; i < customParameters.length; i++) {
                sb.append(customParameters[i]).append(' ');
            }
        }
        FirebaseCrashlytics.getInstance().log(sb.toString());
    }

    public boolean isAllowedSubCategory(int subCat) {
        // A missing entry comes back as null, which would throw if unboxed directly.
        Boolean allowed = allowedSubCategories.get(subCat);
        return allowed != null && allowed;
    }

    public void setAllowedSubCategories(Map<Integer, Boolean> allowedSubCategories) {
        this.allowedSubCategories = allowedSubCategories;
    }

    public void setEventsHubEnabled(boolean isEnabled) {
        this.isEventsHubEnabled = isEnabled;
    }

    @Override
    public void stopAllTraces() {
        if(traces.size() != 0) {
            for(String traceName : traces.keySet()) {
                // Each trace is stopped before it is dropped from the map.
                traces.get(traceName).stop();
                traces.remove(traceName);
            }
        }
    }

    @Override
    public void tracePerformance(String traceName, boolean isStart, String... customParameters) {
        // With tracing turned off in resources, the method returns before it creates or stores any
        // trace.
        if(!getApp().getResources().getBoolean(AppBooleans.performance_tracing_enabled)) {
            return;
        }
        Trace myTrace;
        // Reuses the trace stored under this name, so a stop call acts on the trace that the
        // earlier start call created.
        if(traces.get(traceName) != null) {
            myTrace = traces.get(traceName);
        } else {
            myTrace = FirebasePerformance.getInstance().newTrace(traceName);
            traces.put(traceName, myTrace);
        }
        if(customParameters != null) {
            for(int i = 0; i < customParameters.length; i++) {
                // Keys use the array index, and empty entries are skipped without renumbering: for
                // {"", "b"} only custom_parameters_1 = "b" is set.
                if(!TextUtils.isEmpty(customParameters[i])) {
                    myTrace.putAttribute("custom_parameters_" + i, customParameters[i]);
                }
            }
        }
        if(isStart) {
            myTrace.start();
        } else {
            myTrace.stop();
            // Removing on stop means the next start with the same name creates a new trace.
            traces.remove(traceName);
        }
    }

    public void trackAccount() {
        sendGAScreenEvent(context.getString(StringIds.screen_account));
    }

    public void trackAccountPromptDialog(int stringId) {
        sendGAScreenEvent(context.getString(stringId));
    }

    public void trackAppLaunch() {
        logFacebookEvent("fb_mobile_activate_app");
    }

    public void trackBonusApprovePopup() {
        sendGAScreenEvent(context.getString(StringIds.screen_bonus_approve_popup));
    }

    public void trackCancelOrder() {
        sendGAScreenEvent(context.getString(StringIds.screen_cancel_order));
    }

    public void trackCategory(String categoryName) {
        sendGAScreenEvent(context.getString(StringIds.screen_category, categoryName));
    }

    public void trackCategoryCurrencies(String categoryName) {
        sendGAScreenEvent(context.getString(StringIds.screen_category_currencies, categoryName));
    }

    public void trackClosePosition() {
        sendGAScreenEvent(context.getString(StringIds.screen_close_position));
    }

    public void trackClosedPositions() {
        sendGAScreenEvent(context.getString(StringIds.screen_closed_positions));
    }

    @Override
    public void trackDeposit() {
        super.trackDeposit();
    }

    @Override
    public void trackDepositSuccess(UserInfoResponse userInfoResponse, String depositUrl) {
        super.trackDepositSuccess(userInfoResponse, depositUrl);
        logFacebookEvent(StringIds.facebook_event_deposit_success);
    }

    public void trackDetailsTab(int screenType) {
        int id = StringIds.screen_details_other_tab;
        // Screen type 0 maps to the first tab and 1 to the second; any other value keeps the
        // other-tab string.
        switch (screenType) {
            case 0:
                id = StringIds.screen_details_first_tab;
                break;
            case 1:
                id = StringIds.screen_details_second_tab;
                break;
        }
        sendGAScreenEvent(context.getString(id));
    }

    @Override
    public void trackEventsHubEvent(int category, int subCategory, int action, String... customParameters) {
        // Non-forced by default.
        trackEventsHubEvent(category, subCategory, action, false, customParameters);
    }

    @Override
    public void trackEventsHubEvent(String category, String subCategory, String action, String... customParameters) {
        trackEventsHubEvent(category, subCategory, action, false, customParameters);
    }

    @Override
    public void trackEventsHubEvent(int category, int subCategory, int action, boolean forceSend) {
        // Passes a null parameter array.
        trackEventsHubEvent(category, subCategory, action, forceSend, null);
    }

    @Override
    public void trackEventsHubEvent(int category, int subCategory, int action, boolean forceSend, String... customParameters) {

        // Resource ids are resolved only after the gate passes, so blocked events cost no string
        // lookups.
        if (isEventsHubEnabled || isAllowedSubCategory(subCategory)) {
            trackEventsHubEvent(
                    context.getString(category),
                    context.getString(subCategory),
                    context.getString(action),
                    forceSend,
                    customParameters);
        }
    }

    @Override
    public void trackEventsHubEvent(String category, String subCategory, String action, boolean forceSend, String... customParameters) {

        Event.EventBuilder eventBuilder = new Event.EventBuilder()
                .addCategory(category)
                .addSubCategory(subCategory)
                .addAction(action);

        // Parameters are added only when an array is given.
        if (customParameters != null) {
            eventBuilder.addCustomParameters(customParameters);
        }

        eventBuilder.setForceSend(forceSend);
        // The Crashlytics log is written before the event is sent, so the log line exists even if
        // sending throws.
        addCrashlyticsLog(category, subCategory, action, customParameters);
        CosmosEventsHub.getInstance().sendEvent(eventBuilder.build());
    }

    @Override
    public void trackFullRegistrationStep(int stepTitleId) {
        sendGAScreenEvent(context.getString(stepTitleId));
    }

    public void trackFullRegistrationSuccess() {
        sendGAScreenEvent(context.getString(StringIds.screen_full_registration_success));
        // Sent with an empty second argument.
        sendAppsFlyerScreenEvent(context.getString(StringIds.appsflyer_full_registration_success), "");
        getFirebaseAnalyticsBuilder().withName(StringIds.firebase_full_registration_success).logEvent();
        logFacebookEvent(StringIds.facebook_event_full_registration_success);
    }

    public void trackFullScreenChart() {
        sendGAScreenEvent(context.getString(StringIds.screen_fullscreen_chart));
    }

    public void trackLoginDemo() {
        sendGAScreenEvent(context.getString(StringIds.screen_login));
    }

    public void trackLoginReal() {
        sendGAScreenEvent(context.getString(StringIds.screen_login));
    }

    public void trackModifyPosition() {
        sendGAScreenEvent(context.getString(StringIds.screen_modify_position));
    }

    public void trackOrders() {
        sendGAScreenEvent(context.getString(StringIds.screen_orders));
    }

    public void trackPartialRegistrationPopup() {
        sendGAScreenEvent(context.getString(StringIds.screen_partial_registration_popup));
    }

    public void trackPendingBonus() {
        sendGAScreenEvent(context.getString(StringIds.screen_pending_bonus));
    }


    public void trackPendingBonusPopup() {
        sendGAScreenEvent(context.getString(StringIds.screen_pending_bonus_popup));
    }

    public void trackPhoneVerificationCodeApproved() {
        sendGAScreenEvent(context.getString(StringIds.screen_phone_verification_code_approved));
        sendAppsFlyerScreenEvent(context.getString(StringIds.appsflyer_phone_verification_code_approved), "");
        logFacebookEvent(StringIds.facebook_event_phone_verification_code_approved);
    }

    public void trackPhoneVerificationSmsSent() {
        sendGAScreenEvent(context.getString(StringIds.screen_phone_verification_sms_sent));
        getFirebaseAnalyticsBuilder().withName(StringIds.firebase_phone_verification_sms_sent).logEvent();
    }

    @Override
    public void trackShortRegistrationSuccess(UserInfoResponse userInfoResponse, String leadId) {
        super.trackShortRegistrationSuccess(userInfoResponse, leadId);
        logFacebookEvent(StringIds.facebook_event_short_registration_success);
    }

    public void trackSmsVerification() {
        sendGAScreenEvent(context.getString(StringIds.screen_sms_verification));
    }

    public void trackStartTrade() {
        sendGAScreenEvent(context.getString(StringIds.screen_start_trade));
    }

    public void trackStateMachineIntermediateDialog(StateMachineActionTO stateMachineActionTO) {
        ListTO actions = stateMachineActionTO.getIntermediateActions();
        // Only the first intermediate action is looked at.
        StateMachineActionEnum action = (StateMachineActionEnum) actions.get(0);
        int id = 0;
        if(StateMachineActionEnum.FULL_REGISTRATION.equals(action)) {
            id = StringIds.screen_intermediate_full_registration;
        }
        // The deposit screen is counted only when the intermediate action is DEPOSIT and the main
        // action is TRADE; any other pair leaves id at 0, and no event is sent.
        if(StateMachineActionEnum.DEPOSIT.equals(action) && StateMachineActionEnum.TRADE.equals(stateMachineActionTO.getAction())) {
            id = StringIds.screen_intermediate_deposit;
        }
        if (id != 0) {
            sendGAScreenEvent(context.getString(id));
        }
    }

    public void trackSwitchAccount(boolean isRealAccount) {
        sendGAScreenEvent(context.getString(isRealAccount ? StringIds.screen_switch_to_real_account : StringIds.screen_switch_to_demo_account));
    }

    public void trackTradingPage(int selectedPage) {
        int stringId = StringIds.screen_trading_page_other;
        // Page 0 maps to the first string and 1 to the second; any other index keeps the
        // other-page string.
        switch (selectedPage) {
            case 0:
                stringId = StringIds.screen_trading_page_first;
                break;
            case 1:
                stringId = StringIds.screen_trading_page_second;
                break;
        }
        sendGAScreenEvent(context.getString(stringId));
    }

    private void logFacebookEvent(String event) {
        // Does nothing when no Facebook logger was created.
        if(facebookLogger != null) {
            facebookLogger.logEvent(event);
        }
    }

    private void logFacebookEvent(int resId) {
        logFacebookEvent(context.getString(resId));
    }
}
