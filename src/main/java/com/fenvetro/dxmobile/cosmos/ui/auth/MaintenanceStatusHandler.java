package com.fenvetro.dxmobile.cosmos.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.resources.StringIds;

import java.io.IOException;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

/**
 * Handles indication of maintenance status and maintenance page
 */
public class MaintenanceStatusHandler {
    /**
     * A status body equal to "0" after trimming means the platform is under maintenance.
     */
    public static final String PLATFORM_UNDER_MAINTENANCE = "0";
    private final Context context;
    private final View.OnClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by handleMaintenanceLogin(View) and passed to the listener later. A second call before
     * the response arrives replaces it.
     */
    private View view;

    private final CosmosApplication app;

    public MaintenanceStatusHandler(CosmosApplication app, Context context, View.OnClickListener listener) {
        this.app = app;
        this.context = context;
        this.listener = listener;
    }

    private String getMaintenancePageURL() {
        return context.getString(app.isProdServer() ?
                StringIds.PROD_MAINTENANCE_PAGE_URL :
                StringIds.TEST_MAINTENANCE_PAGE_URL);
    }

    private Request getMaintenanceStatusRequest() {
        return new Request.Builder().url(getMaintenanceStatusURL()).build();
    }

    private String getMaintenanceStatusURL() {
        return context.getString(app.isProdServer() ?
                StringIds.PROD_MAINTENANCE_STATUS_URL :
                StringIds.TEST_MAINTENANCE_STATUS_URL);
    }

    /**
     * Disabled when either URL is empty. Only with both configured is the status request made.
     */
    private boolean isMaintenancePageDisabled() {
        return TextUtils.isEmpty(getMaintenanceStatusURL()) || TextUtils.isEmpty(getMaintenancePageURL());
    }

    private void openMaintenancePage() {
        FirebaseCrashlytics.getInstance().log("MaintenancePageShown");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getMaintenancePageURL()));
        context.startActivity(browserIntent);
    }

    /**
     * Safely invoke click listener if exist
     */
    private void processListener() {
        if (listener != null && view != null) {
            listener.onClick(view);
        }
    }

    private Callback maintenanceStatusCallback = new Callback() {
        @Override
        public void onFailure(Request call, IOException e) {
            // A network failure counts as not under maintenance, so the listener still runs, on
            // the main thread.
            handler.post(() -> notifyMaintenanceListener(MaintenanceStatusHandler.this));
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The maintenance page opens only when the status body is "0" and the app is not set
            // to ignore maintenance. Otherwise the listener runs, on the main thread.
            if (response.body()
                    .string()
                    .trim().equals(PLATFORM_UNDER_MAINTENANCE)
                    && !app.isIgnoreMaintenance()) {
                launchMaintenancePage(MaintenanceStatusHandler.this);
            } else {
                handler.post(() -> notifyMaintenanceListener(MaintenanceStatusHandler.this));
            }
        }
    };

    /**
     * Handle maintenance action to open maintenance page if necessary or proxy callback
     *
     * @param successWrapper view passed to the click listener if maintenance page is not opened
     */
    public void handleMaintenanceLogin(View successWrapper) {
        // Stored before the request so the asynchronous callback can pass this view to the
        // listener.
        view = successWrapper;
        if (isMaintenancePageDisabled()) {
            // With maintenance disabled, the listener runs at once on the calling thread.
            // Otherwise the HTTP callback posts it to the main thread.
            processListener();
        } else {
            OkHttpClient client = new OkHttpClient();
            client.newCall(getMaintenanceStatusRequest())
                    .enqueue(maintenanceStatusCallback);
        }
    }

    /**
     * Validate maintenance action with custom callback
     * @param callback callback, which is notified if maintenance page is not required
     * @return true, if maintenance page is configured. false otherwise
     */
    public boolean handleMaintenanceLogin(Callback callback) {
        // When this returns false, the callback is never invoked and the caller must continue on
        // its own.
        if (isMaintenancePageDisabled()) {
            return false;
        } else {
            OkHttpClient client = new OkHttpClient();
            client.newCall(getMaintenanceStatusRequest())
                    .enqueue(callback);
            return true;
        }
    }

    static void launchMaintenancePage(MaintenanceStatusHandler component) {
        component.openMaintenancePage();
    }

    static void notifyMaintenanceListener(MaintenanceStatusHandler component) {
        component.processListener();
    }
}
