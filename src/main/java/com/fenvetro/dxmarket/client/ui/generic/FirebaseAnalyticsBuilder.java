/*
 * Collects an event name and string parameters, then logs them to Firebase Analytics. One instance
 * is shared through AnalyticsManager, so logEvent clears the bundle and name for the next event;
 * calls should chain withName and withParam straight into logEvent, because these fields are not
 * synchronized and interleaved builds would mix their parameters.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsBuilder {
    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;
    private final Bundle bundle;

    private String name;
    private Activity activity;

    public FirebaseAnalyticsBuilder(final Context context) {
        this.context = context;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.bundle = new Bundle();
    }

    public void logEvent() {
        firebaseAnalytics.logEvent(name, bundle);

        bundle.clear();
        // The name is reset to empty, not null, so a logEvent without withName sends an empty
        // name.
        name = "";
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Deprecated
    public void setCurrentScreen() {
        // Uses the activity given to setActivity, which stays null until that is called; only the
        // name is reset, so any parameters remain for the next logEvent.
        firebaseAnalytics.setCurrentScreen(activity, name, null);
        name = "";
    }

    public FirebaseAnalyticsBuilder withName(int nameId) {
        this.name = context.getResources().getString(nameId);
        return this;
    }

    public FirebaseAnalyticsBuilder withName(String name){
        this.name = name;
        return this;
    }

    public FirebaseAnalyticsBuilder withParam(String key, String value){
        bundle.putString(key, value);
        return this;
    }

    public FirebaseAnalyticsBuilder withParam(String key, int valueId){
        // Resolves the string resource now, so the bundle stores the text and not the id.
        bundle.putString(key, context.getString(valueId));
        return this;
    }

}
