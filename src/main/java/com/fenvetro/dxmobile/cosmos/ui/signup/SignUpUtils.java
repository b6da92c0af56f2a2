package com.fenvetro.dxmobile.cosmos.ui.signup;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.util.ChangeStateListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext;
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionPerformer;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * Steps shared by the sign-up flows: the step number sent with a page, and what follows a
 * finished registration.
 */
public final class SignUpUtils {

    private SignUpUtils() {
    }

    /**
     * The page being sent, counted from 1.
     */
    public static int getStep(SignUpDataHolder dataHolder) {
        return dataHolder.getSignUpStep() + 1;
    }

    /**
     * Has the server re-evaluate the client after registering; the listener hears the next action
     * the state machine offers once the new user info arrives.
     */
    public static void updateAfterRegistrationState(Object source, CosmosApplication app, UIEventPerformer performer,
                                                    final ChangeStateListener listener) {
        UserInfoLO userInfoLO = UserInfoLO.getInstance(app.getRegistry());
        userInfoLO.addLiveObjectListener(new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                liveObject.removeLiveObjectListener(this);
                UserInfoResponse userInfo = (UserInfoResponse) liveObject.getCurrent();
                listener.onStateChanged(userInfo.getStateMachine().getBannerAction().getAction().name());
            }
        });
        userInfoLO.requestStateMachineUpdate();
    }

    /**
     * Opens what comes after registration: the action the registration was an intermediate step
     * of, or else the step the state machine now offers.
     */
    public static void openAfterRegistrationPage(Object source, CosmosApplication app, UIEventPerformer performer) {
        StateMachineActionPerformer next = app.getStateMachineActionPerformer();
        // A registration started for itself (startFullRegistration) is done: it does not open again.
        if (next == null || next.getAction().getAction() == StateMachineActionEnum.FULL_REGISTRATION) {
            UserInfoResponse userInfo = UserInfoLO.getInstance(app.getRegistry()).getUserInfo();
            next = new StateMachineActionPerformer(userInfo.getStateMachine().getBannerAction(), new StateMachineActionContext());
        }
        app.setStateMachineActionPerformer(null);
        UIEvent event = next.getPerformer();
        if (event != null) {
            performer.fireEvent(event);
        }
    }
}
