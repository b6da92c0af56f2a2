package com.fenvetro.dxmobile.markets.model.lo;

import com.fenvetro.dxmobile.markets.api.sm.UserInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The signed-in user's info and registration state.
 */
public class UserInfoLO extends LiveObject {
    private UserInfoLO() {
        super(UserInfoRequest.EMPTY, UserInfoResponse.EMPTY);
    }

    public static UserInfoLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(UserInfoLO.class, r -> new UserInfoLO());
    }

    public UserInfoResponse getUserInfo() {
        return (UserInfoResponse) getCurrent();
    }

    /**
     * Sends the request again, so the server re-evaluates the user's state and answers.
     */
    public void requestStateMachineUpdate() {
        requestChange(newChangeRequest());
    }
}
