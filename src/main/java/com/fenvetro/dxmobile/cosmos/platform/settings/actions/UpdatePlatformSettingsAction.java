/*
 * Collects name-to-value pairs through addSettingUpdate and sends them all in one
 * UpdatePlatformSettingsRequest built by newRequest. The Context constructor builds the action
 * context for callers that have none.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.platform.settings.UpdatePlatformSettingsRequest;
import com.fenvetro.dxmarket.api.platform.settings.UpdatePlatformSettingsResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Changes platform settings of the user (name to new value).
 */
public class UpdatePlatformSettingsAction extends AtomicRequestAction {

    /**
     * Each action has one map, so every queued change goes out in the same request.
     */
    private final MapTO settings = new MapTO();

    public UpdatePlatformSettingsAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        UpdatePlatformSettingsRequest request = new UpdatePlatformSettingsRequest();
        // Uses the map as it stands when the request is built, so queue every change before that
        // point.
        request.setSettings(settings);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return UpdatePlatformSettingsResponse.EMPTY;
    }

    public UpdatePlatformSettingsAction(Context context, LiveObjectListener listener) {
        // Builds the action context from an Android Context, passing null as the second
        // AndroidActionData argument.
        this(new AndroidActionData(context, null), listener);
    }

    /**
     * Returns this, so several changes can be chained before the action runs.
     */
    public UpdatePlatformSettingsAction addSettingUpdate(String name, String value) {
        settings.put(name, value);
        return this;
    }
}
