/*
 * Requests the time zones the user can choose with a TimeZonesRequest that has no parameters. The
 * listener given to either constructor receives the outcome through the base action.
 */
package com.fenvetro.dxmobile.cosmos.platform.timezones.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZonesRequest;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZonesResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the time zones the user can choose (TimeZonesResponse).
 */
public class GetTimeZonesAction extends AtomicRequestAction {

    public GetTimeZonesAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public GetTimeZonesAction(Context context, LiveObjectListener listener) {
        // Builds the action context from an Android Context, passing null as the second
        // AndroidActionData argument.
        this(new AndroidActionData(context, null), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // There is nothing to configure, so each request is a new, empty one.
        return new TimeZonesRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return TimeZonesResponse.EMPTY;
    }
}
