/*
 * Publishes the app's launcher shortcuts, each an ACTION_VIEW intent to the splash activity that
 * carries a deep link built from string resources. buildShortcut assembles one shortcut from
 * getUrl, setShortcutSource and setShortcutInformation, all keyed by the same shortcut id.
 * restoreDynamicShortcuts replaces the dynamic set with four such shortcuts. getShortcuts collects
 * mutable dynamic and pinned shortcuts by id, and refreshShortcuts rebuilds their labels and icons
 * on a background task and pushes them through ShortcutManager.updateShortcuts.
 */
package com.fenvetro.dxmobile.cosmos.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.fenvetro.dxmobile.cosmos.CosmosSplashscreenActivity;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;

import app.resources.DrawableRes;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ShortcutManager and ShortcutInfo exist only from API 25 (N_MR1), and this annotation does not
 * check the device level, so callers must guard on the SDK version.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutHelper {

    /**
     * Intent extra key that carries the deep link as a string, alongside the same URI set as
     * intent data.
     */
    private static final String PAGE = "page";
    /**
     * Each id ties a shortcut's intent, source value, labels and icon together, and the same id
     * matches pinned and dynamic copies later.
     */
    private static final String OPEN_POSITIONS_SHORTCUT_ID = "openPositionsShortCut";
    private static final String POPULAR_INSTRUMENTS_SHORTCUT_ID = "popularInstrumentsShortCut";
    private static final String FAVORITE_INSTRUMENTS_SHORTCUT_ID = "favoritesInstrumentsShortCut";
    private static final String MY_ACCOUNT_SHORTCUT_ID = "myAccountShortCut";
    /**
     * Value of the platform query parameter added to links built with platform set to true.
     */
    private static final String LIVE_PLATFORM = "live";

    private final Context context;
    private final ShortcutManager shortcutManager;

    public ShortcutHelper(Context context) {
        this.context = context;
        // Obtained once per helper; every publish, query and update below goes through it.
        this.shortcutManager = context.getSystemService(ShortcutManager.class);
    }

    private ShortcutInfo buildShortcut(String shortcutId, int uriStringId, boolean platform) {
        Intent shortcutIntent = new Intent(this.context, CosmosSplashscreenActivity.class);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        // getUrl is called twice here, building equal URIs for the intent data and for the PAGE
        // extra.
        shortcutIntent.setData(getUrl(uriStringId, platform));
        shortcutIntent.putExtra(PAGE, getUrl(uriStringId, platform).toString());

        // Adds the integer shortcut_source extra that identifies which shortcut launched the app.
        setShortcutSource(shortcutIntent, shortcutId);

        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this.context, shortcutId);
        builder.setIntent(shortcutIntent);
        setShortcutInformation(builder, shortcutId);
        return builder.build();
    }

    /**
     * Label text comes from the app's localization service rather than Android resources, so the
     * context's application must be a MarketsApplication.
     */
    private String getLabel(String key) {
        return ((MarketsApplication) context.getApplicationContext()).getLocalizationService().getTextForKey(key);
    }

    private Uri getUrl(int resId, boolean platform) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(context.getString(StringIds.deepLinkScheme)).authority(this.context.getString(resId));
        if (platform) {
            builder.appendQueryParameter(this.context.getString(StringIds.deepLinkPlatformParam), LIVE_PLATFORM);
        }
        return builder.build();
    }

    private void initCosmosShortcuts() {
        ShortcutInfo openPositions = buildShortcut(OPEN_POSITIONS_SHORTCUT_ID, StringIds.deepLinkOpenPositions, true);
        ShortcutInfo popularInstruments = buildShortcut(POPULAR_INSTRUMENTS_SHORTCUT_ID, StringIds.deepLinkPopularInstruments, true);
        ShortcutInfo favoriteInstruments = buildShortcut(FAVORITE_INSTRUMENTS_SHORTCUT_ID, StringIds.deepLinkFavoriteInstruments, true);
        // My Account is the only link built without the live platform parameter.
        ShortcutInfo myAccount = buildShortcut(MY_ACCOUNT_SHORTCUT_ID, StringIds.deepLinkMyAccount, false);
        // Replaces all existing dynamic shortcuts with these four, in this list order.
        this.shortcutManager.setDynamicShortcuts(Arrays.asList(myAccount, favoriteInstruments, popularInstruments, openPositions));
    }

    /**
     * An id that matches none of the four branches leaves the builder without labels or an icon.
     */
    private void setShortcutInformation(ShortcutInfo.Builder builder, String shortcutId) {
        if (shortcutId.equals(OPEN_POSITIONS_SHORTCUT_ID)) {
            builder.setShortLabel(this.context.getString(StringIds.openPositionsLabel));
            builder.setLongLabel(this.context.getString(StringIds.openPositionsLabel));
            builder.setIcon(Icon.createWithResource(this.context, DrawableRes.openPositionsIcon));
        } else if (shortcutId.equals(POPULAR_INSTRUMENTS_SHORTCUT_ID)) {
            // Popular and favorite labels use localization keys, while open positions and my
            // account use string resources.
            String popularInstruments = getLabel("tab_featured");
            builder.setShortLabel(popularInstruments);
            builder.setLongLabel(popularInstruments);
            builder.setIcon(Icon.createWithResource(this.context, DrawableRes.popularInstrumentsIcon));
        } else if (shortcutId.equals(FAVORITE_INSTRUMENTS_SHORTCUT_ID)) {
            String watchList = getLabel("tab_watchlist");
            builder.setShortLabel(watchList);
            builder.setLongLabel(watchList);
            builder.setIcon(Icon.createWithResource(this.context, DrawableRes.favoriteInstrumentsIcon));
        } else if (shortcutId.equals(MY_ACCOUNT_SHORTCUT_ID)) {
            builder.setShortLabel(this.context.getString(StringIds.myAccountLabel));
            builder.setLongLabel(this.context.getString(StringIds.myAccountLabel));
            builder.setIcon(Icon.createWithResource(this.context, DrawableRes.myAccountIcon));
        }
    }

    private void setShortcutSource(Intent shortcutIntent, String shortcutId) {
        // Stays -1 for an unknown id, so the extra is always present.
        int value = -1;
        if (shortcutId.equals(OPEN_POSITIONS_SHORTCUT_ID)) {
            value = StringIds.shortcutSourceOpenPositions;
        } else if (shortcutId.equals(POPULAR_INSTRUMENTS_SHORTCUT_ID)) {
            value = StringIds.shortcutSourcePopularInstruments;
        } else if (shortcutId.equals(FAVORITE_INSTRUMENTS_SHORTCUT_ID)) {
            value = StringIds.shortcutSourceFavoriteInstruments;
        } else if (shortcutId.equals(MY_ACCOUNT_SHORTCUT_ID)) {
            value = StringIds.shortcutSourceMyAccount;
        }

        shortcutIntent.putExtra("shortcut_source", value);
    }

    /**
     * Returns a list of all mutable {@link ShortcutInfo}s, both dynamic and pinned,
     * without duplicates.
     *
     * @return List of {@link ShortcutInfo}
     */
    public List<ShortcutInfo> getShortcuts() {
        List<ShortcutInfo> allShortcuts = new ArrayList<>();
        // Tracks ids seen so far; a pinned shortcut whose id already appeared among the dynamic
        // ones is skipped, so the dynamic copy is kept.
        Set<String> foundIds = new HashSet<>();

        List<ShortcutInfo> shortcuts = this.shortcutManager.getDynamicShortcuts();
        for (ShortcutInfo si : shortcuts) {
            // Immutable shortcuts cannot be updated, so they are left out.
            if (si.isImmutable()) continue;
            allShortcuts.add(si);
            foundIds.add(si.getId());
        }
        shortcuts = this.shortcutManager.getPinnedShortcuts();
        for (ShortcutInfo si : shortcuts) {
            if (si.isImmutable()) continue;
            if (foundIds.contains(si.getId())) continue;
            allShortcuts.add(si);
            foundIds.add(si.getId());
        }

        return allShortcuts;
    }

    /**
     * Updates the labels and icons of all mutable dynamic and pinned shortcuts in the background.
     */
    public void refreshShortcuts() {
        // The ShortcutManager calls run on a background thread through AsyncTask, and this method
        // returns before the update finishes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<ShortcutInfo> newShortcuts = new ArrayList<ShortcutInfo>();
                for (ShortcutInfo si : getShortcuts()) {
                    if (si.isImmutable()) continue;
                    // The new builder carries only the id, labels and icon; updateShortcuts
                    // changes those fields and keeps the existing intent.
                    ShortcutInfo.Builder b = new ShortcutInfo.Builder(context, si.getId());
                    setShortcutInformation(b, si.getId());
                    newShortcuts.add(b.build());
                }
                // The update call is skipped when no mutable shortcut exists.
                if (newShortcuts.size() > 0) {
                    shortcutManager.updateShortcuts(newShortcuts);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Recreates the dynamic shortcuts.
     */
    public void restoreDynamicShortcuts() {
        // Rebuilds and republishes all four dynamic shortcuts, discarding the current dynamic set.
        initCosmosShortcuts();
    }
}
