/*
 * Splash screen that waits for AppsFlyer initialisation, and then for the handshake, before
 * choosing where to go. onCreate starts the AppsFlyer init. On a first launch with no stored
 * last_login, it also shows a non-cancellable progress dialog and posts a timeout that calls the
 * same onInitFinished after 8000 ms. onInitFinished dismisses the dialog and builds the deep-link
 * model at most once. It also registers the handshake listener once, and that listener sends
 * launch analytics and then removes itself. The deep-link model supplies the target activity class
 * and intent extras. openActivity may first query maintenance status for a logged-in user.
 */
package com.fenvetro.dxmobile.cosmos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.AppVersionKt;
import kotlin.Lazy;
import kotlin.Pair;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import app.inject.InjectKt;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;
import app.resources.StringIds;

import com.fenvetro.dxmarket.api.HandshakeResponseTO;
import com.fenvetro.dxmarket.client.SplashscreenActivity;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.model.lo.HandshakeLO;
import com.fenvetro.dxmarket.client.ui.generic.AppsFlyerInitListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel;
import com.fenvetro.dxmobile.cosmos.ui.auth.MaintenanceStatusHandler;
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog;
import com.fenvetro.mobtr.model.LiveObject;

import java.io.IOException;
import java.util.Locale;

public class CosmosSplashscreenActivity extends SplashscreenActivity {

    /**
     * Milliseconds, as passed to Handler.postDelayed; the fallback if AppsFlyer does not report
     * back in time.
     */
    private static final long APPSFLYER_RESPONSE_TIMEOUT = 8000;
    protected boolean loggedIn;
    private AlertDialog progressDialog;
    private CosmosDeepLinkingModel deepLinkModel;
    private Handler uiHandler;
    /**
     * Set when the dialog has to be dismissed while the activity is not active; onResume then
     * performs the dismissal.
     */
    private boolean dismissProgressAfterResume = false;
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);
    final SimpleLiveObjectListener listener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject source) {
            // The handshake live object's current value is read as a HandshakeResponseTO and used
            // to initialise the events hub before any tracking.
            HandshakeResponseTO response = (HandshakeResponseTO) source.getCurrent();
            getApp().initEventsHub(response);
            String countryAndroidLoginAddress = getString(StringIds.events_hub_launch_country, Locale.getDefault().getCountry());
            String versionAndroidLoginAddress = getString(StringIds.events_hub_launch_version, AppVersionKt.getVersionName(getApp()));
            boolean pushEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
            // Four launch fields: device country, version name, whether notifications are enabled,
            // and whether a first-open email login is stored.
            String[] androidLoginAddress = new String[]{
                    countryAndroidLoginAddress, versionAndroidLoginAddress,
                    getString(StringIds.events_hub_launch_push_enabled, pushEnabled),
                    getString(StringIds.events_hub_launch_email_login, !com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(getApp().getSecureSharedPreferences().getString("first_open_email_login", "")))};
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.events_hub_app_category, StringIds.events_hub_launch_action, StringIds.events_hub_launch_event, androidLoginAddress);
            getApp().getVendorFactory().getAnalyticsManager().trackAppLaunch();
            // A mandatory update adds a second events-hub event after the launch tracking.
            if (response.isShouldBeMandatoryUpdated()) {
                getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.events_hub_app_category, StringIds.events_hub_mandatory_update_action, StringIds.events_hub_mandatory_update_event);
            }
            // The listener removes itself, so launch analytics are sent once per registration.
            HandshakeLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(listener);
            sendAnalyticsEvent(pushEnabled);
        }
    };
    private AppsFlyerInitListener appsFlyerInitListener = new AppsFlyerInitListener() {

        // Prevents a second registration of the handshake listener, since onInitFinished can run
        // both from AppsFlyer and from the timeout.
        public boolean handShaked;

        @Override
        public void onInitFinished() {
            // Cancels the pending timeout; when the timeout itself is what fired, there is nothing
            // left to remove.
            uiHandler.removeCallbacks(appsFlyerInitTimeOutAction);
            dismissProgressDialog();
            // initDeepLinkModel builds the model only on its first call, so a second
            // onInitFinished does not resend the open message.
            initDeepLinkModel();
            if (!handShaked) {
                handShaked = true;
                HandshakeLO.getInstance(getApp().getRegistry()).addLiveObjectListener(listener);
            }
        }
    };
    /**
     * The timeout goes through the same completion path as a real AppsFlyer callback.
     */
    private Runnable appsFlyerInitTimeOutAction = () -> appsFlyerInitListener.onInitFinished();

    private void dismissProgressDialog() {
        // When the activity is not active, the dismissal is deferred to onResume.
        if (!isActive) {
            dismissProgressAfterResume = true;
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean initDeepLinkModel() {
        // The login state is sampled once, when the model is first built. Later auth changes do
        // not update loggedIn. Returns true only on the call that builds the model.
        if (deepLinkModel == null) {
            loggedIn = getApp().getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN;
            deepLinkModel = new CosmosDeepLinkingModel(this, getIntent(), loggedIn);
            sendOpenActivityMessage();
            return true;
        }
        return false;
    }

    private void sendAnalyticsEvent(Boolean pushEnabled) {
        String langKey = "language";
        String versionKey = "app_version";
        String pushNotificationKey = "push_notifications";
        // Logs launch_app with the default locale language, the app version name and the push
        // status as text.
        Pair lang = new Pair(langKey, Locale.getDefault().getLanguage());
        Pair version = new Pair(versionKey, AppVersionKt.getVersionName(getApp()));
        Pair pushNotification = new Pair(pushNotificationKey, Boolean.toString(pushEnabled));
        analyticsManager.getValue().logEvent("launch_app", lang, version, pushNotification);
    }

    @Override
    protected Class<? extends AppCompatActivity> getActivityClass() {
        // Null until the deep-link model has been built.
        return deepLinkModel == null ? null : deepLinkModel.getActivityClass();
    }

    /**
     * A null result means the intent carried no dynamic link; failures are only logged.
     */
    protected void handleFirebaseDynamicLinks() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        getApp().handleFirebaseDynamicLinks(pendingDynamicLinkData.getLink());
                    }
                })
                .addOnFailureListener(this, e -> Log.e(CosmosSplashscreenActivity.class.getName(), "getDynamicLink:onFailure: " + e));
    }

    @Override
    protected void insertExtras(Intent intent) {
        // Without a model, the intent gets no deep-link extras.
        if (deepLinkModel != null) {
            deepLinkModel.prepareIntent(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().getVendorFactory().getAnalyticsManager().initFirebaseCrashlytics();
        handleFirebaseDynamicLinks();
        uiHandler = new Handler();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The dialog and timeout appear only on a first launch with no stored last_login.
        // Otherwise init is requested with false and no timeout is posted here.
        if (TextUtils.isEmpty(getApp().getSecureSharedPreferences().getString("last_login", ""))
                && getApp().isFirstLaunch()) {
            progressDialog = new CosmosProgressDialog(this);
            progressDialog.setMessage(getString(StringIds.splash_loading_message));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            getApp().getVendorFactory().getAnalyticsManager().sendAppsFlyerInitEvent(appsFlyerInitListener, true);
            uiHandler.postDelayed(appsFlyerInitTimeOutAction, APPSFLYER_RESPONSE_TIMEOUT);
        } else {
            getApp().getVendorFactory().getAnalyticsManager().sendAppsFlyerInitEvent(appsFlyerInitListener, false);
        }

        // Country sorting runs whichever branch was taken.
        Countries.sortCountries(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timeout and the handshake listener keeps both from firing after the
        // activity is destroyed.
        uiHandler.removeCallbacks(appsFlyerInitTimeOutAction);
        HandshakeLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(listener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents that arrive before the model exists are not passed on to it.
        if (deepLinkModel != null) {
            deepLinkModel.updateIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a dismissal that dismissProgressDialog deferred while the activity was
        // inactive.
        if (progressDialog != null && progressDialog.isShowing() && dismissProgressAfterResume) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected void openActivity() {
        MaintenanceStatusHandler maintenanceStatusHandler = new MaintenanceStatusHandler(getApp(), getApplicationContext(), null);
        Callback maintenanceStatusCallback = new Callback() {

            @Override
            public void onFailure(Request call, IOException e) {
                // A failed status request still opens the next screen with the login flag
                // unchanged.
                CosmosSplashscreenActivity.super.openActivity();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is trimmed first; "0" clears the model's logged-in flag before the next
                // screen opens.
                if (response.body().string().trim().equals("0")) {
                    deepLinkModel.setLoggedIn(false);
                }
                CosmosSplashscreenActivity.super.openActivity();
            }
        };
        // The base openActivity runs directly unless the user is logged in and
        // handleMaintenanceLogin returns true; in that case opening is left to the callback.
        if (!(loggedIn && maintenanceStatusHandler.handleMaintenanceLogin(maintenanceStatusCallback))) {
            super.openActivity();
        }
    }

    @Override
    protected CosmosApplication getApp() {
        // Narrows the base application type to CosmosApplication.
        return (CosmosApplication) super.getApp();
    }
}
