/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications and keeps the device's
 * push token registered with the app's preferences, analytics and AppsFlyer. A message flows from
 * onMessageReceived, which merges the notification payload and the data map into a
 * NotificationData, to handleMessage. That builds the notification through buildNotification and
 * preparePendingIntent, and ensures the channel exists on Android O and later. It then posts the
 * notification at once, or after loading an image on a background thread. Messages carrying the
 * AppsFlyer uninstall-tracking key, or ending up with an empty body, produce no notification.
 */
package com.fenvetro.dxmobile.cosmos.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.CosmosSplashscreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.resources.DrawableRes;
import app.resources.StringIds;

import com.bumptech.glide.Glide;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class CosmosFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MessagingService";

    /**
     * Keys read from the data map as fallbacks for the notification payload; the tap target is
     * read under the literal key "url".
     */
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String IMAGE_URL = "image_url";

    /**
     * Called only for data whose body is non-empty. The title is set only when present, and
     * auto-cancel removes the notification once the user taps it.
     */
    private NotificationCompat.Builder buildNotification(NotificationData data, String channelId) {
        final PendingIntent pendingIntent = preparePendingIntent(data);
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(DrawableRes.IMG_NOTIFICATION_ICON)
                        .setContentText(data.body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if (!TextUtils.isEmpty(data.title)) {
            notificationBuilder.setContentTitle(data.title);
        }
        return notificationBuilder;
    }

    /**
     * Receives every URL that preparePendingIntent did not route to the browser, including null or
     * empty ones, which are put into the "url" extra as they are.
     */
    private PendingIntent deepLinkPendingIntent(String deeplinkId) {
        final Intent splashIntent;
        splashIntent = new Intent(this, CosmosSplashscreenActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splashIntent.putExtra("url", deeplinkId);
        // The request code is the current time cast to int, so pending intents made at different
        // moments for the same activity stay distinct and keep their own "url" extra.
        // FLAG_IMMUTABLE only exists from API 23 (M), so older devices use FLAG_ONE_SHOT instead.
        return PendingIntent.getActivity(
                this,
                (int) System.currentTimeMillis(),
                splashIntent,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_ONE_SHOT
                        : PendingIntent.FLAG_IMMUTABLE
        );
    }

    private CosmosApplication getApp() {
        return (CosmosApplication) getApplication();
    }

    /**
     * Channel creation runs before every post. Re-creating an existing channel with the same id is
     * accepted by NotificationManager and keeps the channel's existing importance.
     */
    private void handleMessage(NotificationData notificationData) {
        final String channelId = getString(StringIds.notificationChannelId);
        final NotificationCompat.Builder notificationBuilder =
                buildNotification(notificationData, channelId);
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name is a formatted string resource that takes the app's launcher label
            // as its argument.
            final String appName = getString(StringIds.notificationChannelName, getApplicationInfo().loadLabel(getPackageManager()).toString());
            final NotificationChannel channel =
                    new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        if (TextUtils.isEmpty(notificationData.imageUrl)) {
            showNotification(notificationManager, notificationBuilder);
        } else {
            loadImageAndShowNotification(notificationData.imageUrl, notificationManager, notificationBuilder);
        }
    }

    /**
     * The request code is fixed at 0, but intents with different data URIs are not equal, so
     * different links get separate pending intents.
     */
    private PendingIntent httpLinkPendingIntent(String url) {
        return PendingIntent.getActivity(
                this,
                0,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_ONE_SHOT
        );
    }

    /**
     * Glide's get() blocks, so it runs in doInBackground. onPostExecute then runs on the main
     * thread and posts the notification whether or not the image arrived.
     */
    private void loadImageAndShowNotification(
            final String imageUrl,
            final NotificationManager notificationManager,
            final NotificationCompat.Builder notificationBuilder
    ) {
        new AsyncTask<Void, Void, Void>() {
            Bitmap image;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Requests a bitmap future for the URL and waits on it. On either caught
                    // exception, image stays null.
                    image = (Bitmap) Glide.with(getBaseContext())
                            .load(imageUrl).asBitmap()
                            .into(-1, -1)
                            .get();
                } catch (ExecutionException e) {
                    Log.e(TAG, e.getMessage());
                } catch (InterruptedException e) {
                    Log.e(TAG, e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (image != null) {
                    // bigLargeIcon(null) hides the large icon when the notification is expanded,
                    // so the picture is not shown twice. The collapsed view still shows it as the
                    // large icon.
                    notificationBuilder
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(image)
                                    .bigLargeIcon(null))
                            .setLargeIcon(image);
                }
                showNotification(notificationManager, notificationBuilder);
            }
        }.execute();
    }

    /**
     * A URL that is non-empty and begins with the httpUrlPrefix string resource opens in an
     * ACTION_VIEW activity. Anything else, including null, goes to the splash screen as a deep
     * link.
     */
    private PendingIntent preparePendingIntent(NotificationData notificationData) {
        PendingIntent pendingIntent;

        if (!TextUtils.isEmpty(notificationData.url) &&
                notificationData.url.startsWith(getApp().getString(StringIds.httpUrlPrefix))) {
            pendingIntent = httpLinkPendingIntent(notificationData.url);
        } else {
            pendingIntent = deepLinkPendingIntent(notificationData.url);
        }

        return pendingIntent;
    }

    private void showNotification(NotificationManager notificationManager,
                                   NotificationCompat.Builder notificationBuilder) {
        // The notification id is the current time cast to int, so each post gets a new id and does
        // not replace earlier notifications.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            // AppsFlyer uninstall-tracking messages are not shown as notifications.
            return;
        }
        // Payload fields take priority and the data map fills each field only where the payload
        // left it empty. For example, a payload titled "A" with no body, plus a data body of "B",
        // yields title "A" and body "B".
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        final Map<String, String> data = remoteMessage.getData();
        final NotificationData notificationData = new NotificationData();
        if (notification != null) {
            notificationData
                    .appendBody(notification.getBody())
                    .appendTitle(notification.getTitle());
        }
        if (TextUtils.isEmpty(notificationData.body)) {
            notificationData.appendBody(data.get(BODY));
        }
        if (TextUtils.isEmpty(notificationData.title)) {
            notificationData.appendTitle(data.get(TITLE));
        }
        // The tap URL and the image URL come only from the data map, never from the notification
        // payload.
        notificationData
                .appendUrl(data.get("url"))
                .appendImageUrl(data.get(IMAGE_URL));
        // With no body from either source, nothing is shown, even if a title was found.
        if (!TextUtils.isEmpty(notificationData.body)) {
            handleMessage(notificationData);
        }
    }

    /**
     * The token is saved under "firebase_instance_token_key" with apply(), which writes
     * asynchronously. It is then reported as an analytics event whose parameter is a formatted
     * string resource with the token inserted. Finally it is handed to AppsFlyer for uninstall
     * tracking.
     */
    @Override
    public void onNewToken(String token) {
        StringBuilder tokenStringBuilder = new StringBuilder();
        tokenStringBuilder.append("Refreshed token: ").append(token);
        final SharedPreferences.Editor editor = getApp().getDefaultSharedPreferences().edit();
        editor.putString("firebase_instance_token_key", token);
        editor.apply();
        final String[] params = new String[]{getString(StringIds.refreshedTokenEventParam, token)};
        getApp().getVendorFactory().getAnalyticsManager()
                .trackEventsHubEvent(StringIds.tokenEventCategory, StringIds.tokenEventAction, StringIds.tokenEventLabel, true, params);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApp().getApplicationContext(), token);
    }

    /**
     * Holder for one message's fields, any of which may stay null. Each append method overwrites
     * its field rather than concatenating, and returns this so calls can be chained.
     */
    private class NotificationData {
        private String title;
        private String body;
        private String url;
        private String imageUrl;

        public NotificationData() {
        }

        public NotificationData appendBody(String body) {
            this.body = body;
            return this;
        }

        public NotificationData appendImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public NotificationData appendTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationData appendUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
