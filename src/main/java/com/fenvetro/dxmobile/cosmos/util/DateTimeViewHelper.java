package com.fenvetro.dxmobile.cosmos.util;

import android.content.Context;
import android.widget.TextView;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import java.text.DateFormat;
import java.util.Date;

/**
 * Writes into a text view when the application's countdown (the margin call grace period) ends,
 * through a format string with one placeholder, and keeps it current while started.
 */
public class DateTimeViewHelper implements CosmosApplication.TimeTickListener {

    private final Context context;
    private final int formatId;
    private TextView textView;
    private boolean started;

    public DateTimeViewHelper(Context context, TextView textView, int formatId) {
        this.context = context;
        this.textView = textView;
        this.formatId = formatId;
    }

    private CosmosApplication getApp() {
        return (CosmosApplication) context.getApplicationContext();
    }

    public void onStart() {
        if (!started) {
            started = true;
            getApp().subscribeTimeTick(this);
        }
        onTimeTick(getApp().getTimeHandler().getSecondsLeft());
    }

    public void onStop() {
        if (started) {
            started = false;
            getApp().unsubscribeTimeTick(this);
        }
    }

    /**
     * Stops and lets go of the view.
     */
    public void clear() {
        onStop();
        textView = null;
    }

    @Override
    public void onTimeTick(long secondsLeft) {
        if (textView != null) {
            Date end = new Date(System.currentTimeMillis() + secondsLeft * 1000);
            String time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(end);
            textView.setText(context.getString(formatId, time));
        }
    }
}
