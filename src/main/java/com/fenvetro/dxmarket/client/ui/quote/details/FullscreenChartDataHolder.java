/*
 * Keeps a set of objects that block fullscreen chart mode. Fullscreen is allowed only while Utils
 * reports that accelerometer rotation is allowed and the set is empty. Entries are matched with
 * equals and hashCode, so adding the same object twice stores it once, and a single remove clears
 * it. showAndRegisterAsBlocker links a dialog's blocker entry to the time the dialog is shown.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import android.content.DialogInterface;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.util.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Consolidate state of fullscreen chart on data holder level for fullscreen chart.
 */
public class FullscreenChartDataHolder extends DataHolder {
    private final Set<Object> fullScreenBlockers = new HashSet<>();

    public FullscreenChartDataHolder(DXMarketApplication app) {
        super(app);
    }

    public void addFullScreenBlocker(Object obj) {
        fullScreenBlockers.add(obj);
    }

    public boolean hasFullScreenBlocker(Object obj) {
        return fullScreenBlockers.contains(obj);
    }

    /**
     * Both conditions must hold. Adding one blocker turns fullscreen off, even when rotation is
     * allowed.
     */
    public boolean isAllowFullScreen() {
        return Utils.isAccelerometerRotationAllowed(getApp()) && fullScreenBlockers.isEmpty();
    }

    public void removeFullScreenBlocker(Object obj) {
        fullScreenBlockers.remove(obj);
    }

    /**
     * Replaces any dismiss listener already set on the dialog. On dismiss, the dialog stops being
     * a blocker before the caller's listener runs, so that listener already sees the updated
     * fullscreen state. The listener may be null.
     */
    public void showAndRegisterAsBlocker(final androidx.appcompat.app.AlertDialog dialog, final DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                removeFullScreenBlocker(dialog);
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
            }
        });
        dialog.show();
        addFullScreenBlocker(dialog);
    }
}
