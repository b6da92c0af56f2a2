/*
 * Collects setting names through addSettingNames and sends them in a PlatformSettingsRequest when
 * the base action asks for one. The second constructor builds the action context from an Android
 * Context.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.platform.settings.PlatformSettingsRequest;
import com.fenvetro.dxmarket.api.platform.settings.PlatformSettingsResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;
import java.util.List;

/**
 * Fetches the user's platform settings, those named or all (PlatformSettingsResponse).
 */
public class GetPlatformSettingsAction extends AtomicRequestAction {

    /**
     * Grows with each addSettingNames call. Duplicate names are kept, and an empty list is sent
     * unchanged.
     */
    private final ListTO settingNames = new ListTO();

    public GetPlatformSettingsAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        PlatformSettingsRequest request = new PlatformSettingsRequest();
        // Passes the names gathered so far, so add all names before the request is built.
        request.setSettingNames(settingNames);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return PlatformSettingsResponse.EMPTY;
    }

    public GetPlatformSettingsAction(Context context, LiveObjectListener listener) {
        // Lets callers start from a Context; the second AndroidActionData argument is null here.
        this(new AndroidActionData(context, null), listener);
    }

    /**
     * Appends the names in the given order. A null list throws NullPointerException at the loop.
     */
    public GetPlatformSettingsAction addSettingNames(List<String> names) {
        for (String name : names) {
            settingNames.add(name);
        }
        return this;
    }
}
