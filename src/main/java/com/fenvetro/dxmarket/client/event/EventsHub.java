/*
 * Builds analytics requests and sends them over HTTP: sendEvent takes an Event whose query already
 * holds its own fields, appends the shared device, customer, session, platform, brand and app
 * fields, puts the base url in front and issues a GET on a new thread. The app, url and session id
 * come from the two init methods and decide whether anything is sent at all. Subclasses supply
 * three of the appended segments through the abstract getters.
 */
package com.fenvetro.dxmarket.client.event;

import android.os.Build;

import com.appsflyer.AppsFlyerProperties;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.StringIds;

import java.net.HttpURLConnection;
import java.net.URL;

import app.binding.adapters.AppVersionKt;

public abstract class EventsHub {

    public static final String APPSFLYER_APP_USER_ID = "AppUserId";

    protected static EventsHub instance;
    private final String deviceId = "deviceId=%s&";
    private final String sessionId = "sessionId=%d&";
    private final String cacheBusterParam = "cb=%d&";
    private final String tpId = "tpId=%s&";
    private final String platformType = "platformType=COSMOS&";
    protected final String tradingAccountType = "tradingAccountType=%s&";
    protected final String platformId = "platformId=%s&";
    private final String brandName = "brandName=%s&";
    protected final String appSource = "appSource=%s&";
    private String cId = null;
    protected final String deviceSDK = "deviceSDK=%s&";
    protected final String appVersion = "appVersion=%s&";
    protected final String apiVersion = "apiVersion=%s&";

    protected CosmosApplication app = null;
    private String url = null;
    /**
     * Zero means no session yet: isInitialized stays false and sendEvent drops every event that is
     * not forced.
     */
    private int sessionIdValue = 0;
    /**
     * Empty until setTpId is called, so "tpId=&" is sent by default.
     */
    private String tpIdValue = "";

    private String getApiVersion() {
        return String.format(apiVersion, app.getVendorFactory().getDefaultApiVersion());
    }

    private String getAppVersion() {
        return String.format(appVersion, AppVersionKt.getVersionName(app));
    }

    private String getBrandName() {
        return String.format(brandName, app.getApplicationContext().getString(StringIds.brand_name));
    }

    private String getCacheBuster() {
        // Math.random() is in [0, 1), so the value runs from 0 to 9999999999 and needs a long; for
        // example 0.12345 gives 1234500000, sent as "cb=1234500000&".
        return String.format(cacheBusterParam, (long) Math.floor(Math.random() * 10000000000D));
    }

    private String getDeviceId() {
        return String.format(deviceId, AppsFlyerProperties.getInstance().getString(APPSFLYER_APP_USER_ID));
    }

    private String getDeviceSDK() {
        return String.format(deviceSDK, Build.VERSION.RELEASE);
    }

    private String getSessionId() {
        return String.format(sessionId, sessionIdValue);
    }

    private String getTpId() {
        return String.format(tpId, tpIdValue);
    }

    public String getCId() {
        return String.format("cId=%s&", cId);
    }

    /**
     * Sets only app and url and leaves the session id as it was, so with a zero session only
     * forced events go out.
     */
    public void init(CosmosApplication app, String url) {
        this.app = app;
        this.url = url;
    }

    public final boolean isInitialized() {
        return app != null && url != null && sessionIdValue != 0;
    }

    public void sendEvent(final Event event) {
        if (app == null) {
            return;
        }

        // With no session, only events built with setForceSend(true) pass this check.
        if (!event.isForceSend() && sessionIdValue == 0) {
            return;
        }

        // Appends into the Event's own builder: the event's fields come first and the shared ones
        // follow, and each further send of the same Event appends them again.
        StringBuilder sb = event.getEvent();
        sb.append(getDeviceId());

        if (!TextUtils.isEmpty(cId)) {
            sb.append(getCId());
        }

        sb.append(getSessionId())
                .append(getCacheBuster())
                .append(platformType)
                .append(getPlatformId())
                .append(getTradingAccountType())
                .append(getBrandName())
                .append(getAppSource())
                .append(getApiVersion())
                .append(getDeviceSDK())
                .append(getAppVersion())
                .append(getTpId());

        // The full URL is fixed as a String before the thread starts, so the thread does not read
        // the builder.
        String requestUrl = url + event.getEvent();
        Thread eventThread = new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(requestUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();

                // Reading the response code waits for the server's reply; the value is not used.
                connection.getResponseCode();

            } catch (Exception ex) {
                // Failures are only printed; sendEvent has already returned and its caller is
                // never told.
                ex.printStackTrace();

            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
        eventThread.start();
    }

    public void setCustomerId(String cId) {
        this.cId = cId;
    }

    public void setTpId(String id) {
        tpIdValue = id;
    }

    /**
     * Applies only while isInitialized is false: once app, url and a nonzero session are set,
     * later calls change nothing, while a call with session 0 leaves the next call free to apply.
     */
    public void init(CosmosApplication app, String url, int sessionId) {
        if (!isInitialized()) {
            this.app = app;
            this.url = url;
            this.sessionIdValue = sessionId;
        }
    }

    /**
     * The three abstract getters return text that is appended as is between the other segments, so
     * each needs the "name=value&" shape of the protected templates above.
     */
    protected abstract String getAppSource();

    protected abstract String getPlatformId();

    protected abstract String getTradingAccountType();
}
